/*
 * Lists the search options of one section, where position 0 is a header entry that stands for no
 * specific choice. On create it reads the labels saved earlier in a private preferences file under
 * the section key, marks the matching options selected and clears the header when any label was
 * saved. Each click toggles a row and keeps the header and the items consistent, with one rule set
 * for the section equal to the Eventi string and another for every other section. On back, the
 * labels of the selected non-header options are written back under the same key.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import app.catalog.AnimRes;
import app.catalog.ColorRes;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.NavigationState;
import app.catalog.ResourceIds;
import app.catalog.SearchOption;
import app.catalog.SectionItemAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Shows the options of a search section; the first item is the header,
 * the selected options are saved in the shared preferences on back.
 */
public class RicercaOrariDettaglio extends AppCompatActivity  {

    /**
     * Read from the "keyRicerca" extra and used three ways: as the preferences key for saved
     * labels, as the title text, and in the comparison with the Eventi string that picks the click
     * rules.
     */
    public String sectionKey;
    /**
     * Position 0 is the header. The list is handed to the adapter, and its selected flags are the
     * state that clicks change and that onBackPressed saves.
     */
    public List<SearchOption> options = new ArrayList<SearchOption>();
    public SectionItemAdapter adapter;

    @Override
    public void onBackPressed() {
        // The file name is the app package plus the preference_file_key string, the same name
        // onCreate reads from.
        SharedPreferences.Editor editor = getSharedPreferences(NavigationState.appPackage + "." + getString(ResourceIds.preference_file_key), Context.MODE_PRIVATE).edit();
        // A TreeSet keeps the labels sorted and drops duplicates. Index 0 is skipped so the header
        // is never stored, which means an empty set stands for header only. Example: [header, A
        // selected, B] saves {A}.
        Set<String> selectedItems = new TreeSet<String>();
        for (int i = 0; i < options.size(); i++)
            if (i>0)if (options.get(i).selected)
                selectedItems.add(options.get(i).label);
        // This replaces the whole set stored for this section, so labels that were deselected drop
        // out.
        editor.putStringSet(sectionKey, selectedItems);


        // apply queues the write asynchronously, so finishing the activity does not wait on
        // storage.
        editor.apply();

        // The preferences are queued before the activity is finished.
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(LayoutRes.title_section_item_list);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        Bundle extras = getIntent().getExtras();

        // The extras bundle is read with no check, and the "keyRicerca" value is cast to String.
        sectionKey = (String) extras.get("keyRicerca");

        List<SearchOption> newOptions = (List<SearchOption>) getIntent().getExtras().get("OpzioniRicerca");

        // addAll copies references, so options holds the very SearchOption objects received in the
        // extra.
        if (newOptions != null)
            options.addAll(newOptions);

        // Defaults to an empty set when nothing has been saved. In that case the header keeps
        // whatever selected flag it arrived with.
        Set<String> savedItems = getSharedPreferences(NavigationState.appPackage + "." + getString(ResourceIds.preference_file_key), Context.MODE_PRIVATE).getStringSet(sectionKey,new HashSet<String>());

        for (int i = 0; i < options.size(); i++) {

            // When any label was saved, the header is cleared. Items whose label is in the set
            // become selected, and items not in the set keep their incoming flag.
            if (i==0){      //primo elemento della lista
                if (savedItems.size()>0)
                    options.get(i).selected=false;

            }else {
                SearchOption option = options.get(i);
                // Matching is by label, so two options with the same label are both selected.
                if (savedItems.contains(option.label))
                    option.selected = true;
            }
        }

        TextView title = findViewById(IdRes.list_item_section_text);
        title.setText(sectionKey);
        title.setTextColor(ContextCompat.getColor(this, ColorRes.coloreSecondo));
        title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);




        PinnedSectionListView listView = findViewById(IdRes.basic_list_view);


        adapter=new SectionItemAdapter(this, sectionKey, options);
        listView.setAdapter(adapter);

        // In CHOICE_MODE_NONE the list keeps no checked positions of its own, so the selected
        // flags in options carry the state that is later saved.
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                adapter.isEnabled(position);



                // The tapped row's check view is toggled first, and its new state drives every
                // branch below.
                CheckedTextView checkedView = view.findViewById(IdRes.labelSectionItem2);
                checkedView.toggle();

                ListView list = (ListView)parent;

                list.setItemChecked(position, checkedView.isChecked());

                //Prendo l' elemento selezionato;
                SearchOption clickedOption = options.get(position);
                clickedOption.selected=checkedView.isChecked();


                // Eventi section: the header and the items act as inverses of each other.
                if (getString(ResourceIds.Eventi).equals(sectionKey)){
                    // Clicking the header sets every item to the opposite of the header's new
                    // state. For example, unchecking the header selects all items.
                    if (position==0){   ///--> header , de-seleziono tutto
                        for (int i=0; i<options.size(); i++){
                            if (i==0)
                                continue;
                            list.setItemChecked(i,!checkedView.isChecked());
                            // Relies on the adapter returning the same SearchOption objects as
                            // options at each position.
                            SearchOption searchOption = (SearchOption) list.getItemAtPosition(i);
                            searchOption.selected= !checkedView.isChecked();
                        }

                    } else { //->elemento spuntato o deselezionato
                        //svuoto l'header

                        for (int i=0; i<options.size(); i++){
                            // Clicking an item sets the header to the opposite of that item's new
                            // state. Checking an item unchecks the header, and unchecking an item
                            // checks the header even if other items are still selected.
                            if (i==0){
                                list.setItemChecked(i,!checkedView.isChecked());


                                SearchOption searchOption = (SearchOption) list.getItemAtPosition(i);
                                searchOption.selected= !checkedView.isChecked();
                            }
                        }

                    }
                }else {

                    // Other sections: the header is an exclusive "no filter" choice.
                    if (position==0){   //header

                        // The header cannot be unchecked. A shake plays and the view is toggled
                        // back, so the header ends checked.
                        if (!checkedView.isChecked()) {
                            // ANIMAZIONE shake
                            Animation shake = AnimationUtils.loadAnimation(RicercaOrariDettaglio.this, AnimRes.shake);
                            findViewById(IdRes.basic_list_view).startAnimation(shake);
                            checkedView.toggle();
                            list.setItemChecked(position, checkedView.isChecked());
                            clickedOption.selected = checkedView.isChecked();
                        }

                        // A header click always clears every item.
                        for (int i=0; i<options.size(); i++){
                            if (i==0)
                                continue;
                            list.setItemChecked(i,false);
                            SearchOption searchOption = (SearchOption) list.getItemAtPosition(i);
                            searchOption.selected= false;
                        }


                    }else {   // elemento della lista

                        //de-seleziono l'header
                        options.get(0).selected=false;
                        // Any item click clears the header first; the two checks below may set it
                        // again.
                        list.setItemChecked(0,false);


                        if (checkedView.isChecked()){        // l'elemento è stato selezionato quindi, se ci sono tutti lascia solo l'header


                            // Stays false when options holds only the header. It becomes true only
                            // if every option after the header is selected.
                            boolean setHeaderChecked= false;  //rende l'header true
                            // Example with [header, A, B]: if A and B are both selected after this
                            // click, the header is checked and A and B are cleared.
                            for (int i=0;i<options.size(); i++){
                                if (i==0)
                                    continue;
                                else if (!options.get(i).selected){
                                    setHeaderChecked=false;
                                    break;
                                }else setHeaderChecked=true;
                            }

                            if (setHeaderChecked){
                                for (int i=0; i<options.size(); i++){
                                    if (i==0){
                                        list.setItemChecked(i,true);

                                        SearchOption searchOption = (SearchOption) list.getItemAtPosition(i);
                                        searchOption.selected= true;
                                    } else {
                                        list.setItemChecked(i,false);

                                        SearchOption searchOption = (SearchOption) list.getItemAtPosition(i);
                                        searchOption.selected= false;
                                    }
                                }

                            }



                        }else{         //l'elemento è stato deselezionato, quindi se non ci sono elementi seleziona header

                            //verifico se seleziona l'header (se è vuoto)
                            boolean setHeaderChecked= true;  //rende l'header true
                            // This loop includes the header, which was just cleared, so the header
                            // is checked again only when no item is selected.
                            for (SearchOption option : options){
                                if (option.selected){
                                    setHeaderChecked=false;
                                    break;
                                }
                            }

                            if (setHeaderChecked){
                                list.setItemChecked(0,true);
                                SearchOption searchOption = (SearchOption) list.getItemAtPosition(0);
                                searchOption.selected= true;
                            }
                        }

                    }



                }


                // Asks the adapter to redraw its rows after the selected flags have been changed.
                adapter.notifyDataSetChanged();

            }
        });

    }

}
