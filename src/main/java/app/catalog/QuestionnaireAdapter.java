/*
 * Feeds a pinned-section list that shows a questionnaire from one shared list of items.
 * getItemViewType maps each entry to a row kind (intro row, on/off question, result button or
 * pinned header), and getView inflates and binds the matching layout. Toggling a switch writes the
 * checked flag back into items and saves every question's state to preferences under
 * questionnaireId. Pressing the result button reads those same flags to build an alert. The last
 * entry must be a QuestionItem.
 */
package app.catalog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import it.syberel.centriestetici.PinnedSectionListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class QuestionnaireAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Shared with every listener built in getView: switch clicks write checked flags here, and the
     * result button reads them at click time.
     */
    public ArrayList<ListItem> items;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Names both the preferences file and the key that the answers are saved under.
     */
    public int questionnaireId;

    public QuestionnaireAdapter(Context context, ArrayList<ListItem> items, int questionnaireId) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.questionnaireId = questionnaireId;
    }

    public static class QuestionnaireViewHolder {
        public TextView name;
        public TextView subtitle;
        public Button resultButton;
        public Switch toggle;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping by QuestionItem.type: 0 gives 2, 999 gives 3, any other value such as 5 gives 1,
        // and any entry that is not a QuestionItem gives 4. The value 0 is never returned.
        int type = 0;
        Object item = items.get(position);
        if (item instanceof QuestionItem) {
            type = ((QuestionItem) item).type;
            if (type == 0) {
                type = 2;
            } else if (type == 999) {
                type = 3;
            } else {
                type = 1;
            }
        } else {
            type = 4;
        }
        return type;
    }

    /**
     * Row types 1 to 4 index the list's recycled views, so five slots are needed.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1; // Tutti gli altri non sono cliccabili (anche i pinned)
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return (viewType == 4);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = null;
        int type = getItemViewType(position);
        // Filled only when a row is inflated; for a recycled row it is replaced by the holder in
        // the view's tag, which matches the same view type.
        QuestionnaireViewHolder holder = new QuestionnaireViewHolder();
        if (convertView == null) {
            // Each branch fills only the holder fields that its own layout has, so binding below
            // must touch only the fields of the same type.
            if (type == 1) {
                rowView = inflater.inflate(R.layout.questionario_cell1, parent, false);
                holder.toggle = rowView.findViewById(R.id.titleLabelQuestionario);
                rowView.setTag(holder);
            } else if (type == 2) {
                rowView = inflater.inflate(R.layout.questionario_cell2, parent, false);
                holder.name = rowView.findViewById(R.id.nomeQuestionario);
                holder.subtitle = rowView.findViewById(R.id.titoloQuestionario);
                rowView.setTag(holder);
            } else if (type == 3) {
                rowView = inflater.inflate(R.layout.questionario_cell3, parent, false);
                holder.resultButton = rowView.findViewById(R.id.esito_questionario);
                // Set once per inflated row; it reads items when clicked, not when created, so it
                // sees any flags toggled since.
                holder.resultButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String message = "";
                        // For example, checked items with codes "2" and "4" give count1=0,
                        // count2=2 and count3=1.
                        int count1 = 0, count2 = 0, count3 = 0;
                        // Conta le risposte selezionate per codice (il 4 vale sia per il 2 sia per il 3)
                        for (int i = 0; i < items.size(); i++) {
                            // Skips the first and last items and the pinned headers between them.
                            if (i != 0 && i != (items.size() - 1) && items.get(i) instanceof QuestionItem) {
                                QuestionItem qItem = (QuestionItem) items.get(i);
                                // Only checked entries count. An answer code outside 1 to 4 adds
                                // to no counter, and a null answer makes the switch throw
                                // NullPointerException.
                                if (qItem.checked == true) {
                                    switch (qItem.answer) {
                                        case "1":
                                            count1++;
                                            break;
                                        case "2":
                                            count2++;
                                            break;
                                        case "3":
                                            count3++;
                                            break;
                                        case "4":
                                            count2++;
                                            count3++;
                                            break;
                                    }
                                }
                            }
                        }
                        // Each block below appends the text of the first entry carrying that code,
                        // whether or not that entry is checked, in the order 1, then 3, then 2.
                        if (count1 > 0) {
                            message = "";
                            for (int i = 0; i < items.size(); i++) {
                                if (i != 0 && i != (items.size() - 1) && items.get(i) instanceof QuestionItem) {
                                    QuestionItem qItem = (QuestionItem) items.get(i);
                                    if (qItem.answer.equals("1")) {
                                        message = message + qItem.text;
                                        break;
                                    }
                                }
                            }
                        }
                        if (count3 > 0) {
                            for (int i = 0; i < items.size(); i++) {
                                if (i != 0 && i != (items.size() - 1) && items.get(i) instanceof QuestionItem) {
                                    QuestionItem qItem = (QuestionItem) items.get(i);
                                    if (qItem.answer.equals("3")) {
                                        message = message + qItem.text;
                                        break;
                                    }
                                }
                            }
                        }
                        // Code 2 alone adds nothing: if all checked answers are coded 2, message
                        // stays empty. Checked codes 2 and 4 give the first code-3 text followed
                        // by the first code-2 text.
                        if (count2 > 0 && (count1 > 0 || count3 > 0)) {
                            for (int i = 0; i < items.size(); i++) {
                                if (i != 0 && i != (items.size() - 1) && items.get(i) instanceof QuestionItem) {
                                    QuestionItem qItem = (QuestionItem) items.get(i);
                                    if (qItem.answer.equals("2")) {
                                        message = message + qItem.text;
                                        break;
                                    }
                                }
                            }
                        }
                        // The last entry must be a QuestionItem. Its text is passed along with the
                        // built message, or with its own title when nothing was built.
                        QuestionItem endItem = (QuestionItem) items.get(items.size() - 1);
                        String title = message;
                        if (message.equals("")) {
                            title = endItem.title;
                        }
                        AppUtility.showAlert(context, endItem.text, title, false);
                    }
                });
                rowView.setTag(holder);
            } else if (type == 4) {
                rowView = inflater.inflate(R.layout.section_table, parent, false);
                holder.name = rowView.findViewById(R.id.list_item_section_text);
                rowView.setTag(holder);
            }
        } else {
            rowView = convertView;
            holder = (QuestionnaireViewHolder) rowView.getTag();
        }
        // Binding runs for new and recycled rows alike, so every shown field must be set here each
        // time.
        if (type == 1) {
            final QuestionItem item = (QuestionItem) (items.get(position));
            holder.toggle.setText(item.title);
            // setChecked does not fire the click listener, so rebinding a recycled switch saves
            // nothing; only a user click does.
            holder.toggle.setChecked(item.checked);
            // A new listener replaces the old one on each bind, so a recycled switch saves against
            // the position it now shows.
            holder.toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((QuestionItem) items.get(position)).checked = ((Switch) view).isChecked();
                    /* Salvataggio nelle preferenze */
                    String fileAppartenenza = NavigationState.appPackage + ".questionario" + questionnaireId;
                    // There is one preferences file per questionnaire id.
                    SharedPreferences.Editor editor = context.getSharedPreferences(fileAppartenenza, Context.MODE_PRIVATE).edit();
                    // The stored set is removed and applied before the full set is rebuilt and put
                    // again below. Every click therefore rewrites all answers, not just the
                    // toggled one.
                    editor.remove("questionario" + questionnaireId);
                    editor.apply();
                    // Every QuestionItem gets an entry, including the intro and result rows, and
                    // numbering starts at zero, so the first one is "00".
                    Set<String> appartenenze = new LinkedHashSet<String>();
                    // Questions are numbered in order, pinned headers skipped, as the questionnaire
                    // screen reads them back. Question 3 checked becomes "03S" and question 12
                    // unchecked becomes "12N". Numbers past 99 get three digits.
                    int n = 0;
                    for (int i = 0; i < items.size(); i++) {
                        // Headers are skipped without advancing n, so the numbers stay consecutive
                        // across sections.
                        if (!(items.get(i) instanceof QuestionItem)) continue;
                        QuestionItem question = (QuestionItem) items.get(i);
                        String numerazione = "";
                        if (n < 10) numerazione = "0";
                        numerazione = numerazione + n++;
                        if (question.checked == true) numerazione = numerazione + "S";
                        else numerazione = numerazione + "N";
                        appartenenze.add(numerazione);
                    }
                    // The set replaces the value removed above; apply writes it to disk in the
                    // background.
                    editor.putStringSet("questionario" + questionnaireId, appartenenze);
                    editor.apply();
                }
            });
        } else if (type == 2) {
            QuestionItem item = (QuestionItem) (items.get(position));
            holder.name.setText(item.text);
            holder.subtitle.setText(item.title);
        } else if (type == 3) {
            QuestionItem item = (QuestionItem) (items.get(position));
            // The result row's button is labelled with the entry's text.
            holder.resultButton.setText(item.text);
        } else if (items.get(position) instanceof SectionHeader) {
            holder.name.setText(((SectionHeader) items.get(position)).title);
        }
        return rowView;
    }
}
