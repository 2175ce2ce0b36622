package app.catalog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

/**
 * The notification topics list: rows and saved answers as in QuestionnaireAdapter, and each toggle
 * subscribes to its topic (the item's answer) when switched on, unsubscribes when switched off.
 */
public class TopicQuestionnaireAdapter extends QuestionnaireAdapter {

    public TopicQuestionnaireAdapter(Context context, ArrayList<ListItem> items, int questionnaireId) {
        super(context, items, questionnaireId);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // a recycled row is rebound without its previous topic being switched
        Switch recycled = convertView == null ? null : ((QuestionnaireViewHolder) convertView.getTag()).toggle;
        // super restores the saved answer onto the toggle, and with the old listener still
        // attached that would subscribe or unsubscribe the previous row's topic.
        if (recycled != null) recycled.setOnCheckedChangeListener(null);
        View rowView = super.getView(position, convertView, parent);
        // Only rows of view type 1 carry a toggle; other rows get no listener.
        if (getItemViewType(position) == 1) {
            // The topic is captured at each bind, so every listener switches the topic of the row
            // it was bound for.
            final String topic = ((QuestionItem) items.get(position)).answer;
            ((QuestionnaireViewHolder) rowView.getTag()).toggle.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    FirebaseMessaging.getInstance().subscribeToTopic(topic);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
                }
            });
        }
        return rowView;
    }
}
