/*
 * Feeds the card slider's RecyclerView, with one card per entry of items. Each card's image is
 * loaded from the section's imageUrl. One shared click listener is set on the card view when its
 * holder is created, so a tap reaches the listener with the card view only and no position.
 */
package app.catalog.cardslider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.AppUtility;
import app.catalog.ListItem;
import app.catalog.ListSection;
import app.catalog.R;

import java.util.ArrayList;

/**
 * One CardView per ListSection of items, showing the section image. Every card reports its taps
 * to listener. It may be built before the activity's onCreate, so the constructor only keeps its
 * arguments.
 */
public class CardSliderAdapter extends RecyclerView.Adapter<CardSliderAdapter.CardHolder> {
    public final Context context;
    public final ArrayList<ListItem> items;
    public final View.OnClickListener listener;

    public CardSliderAdapter(Context context, ArrayList<ListItem> items, View.OnClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardslider_card, parent, false);
        // The listener is attached once per holder rather than on each bind, so a recycled card
        // keeps it.
        card.setOnClickListener(listener);
        return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        // Every entry of items must be a ListSection, because any other ListItem throws
        // ClassCastException here.
        ListSection section = (ListSection) items.get(position);
        AppUtility.loadSizedImage(context, holder.image, section.imageUrl, 0, 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public CardHolder(View card) {
            super(card);
            // The image view is looked up once per holder, so binding does not search the card
            // again.
            image = card.findViewById(R.id.card_image);
        }
    }
}
