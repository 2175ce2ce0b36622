/*
 * Shows the sections of one group as a card carousel, with the group title above and an animated
 * subtitle for the current card. onCreate collects from NavigationState.current.treatments the
 * sections whose groupId equals the "codMen" extra, may reorder them and copies them into
 * cardItems, the list handed to the adapter. showItemAt swaps the subtitle, and the click listener
 * either opens CardSliderDetailsActivity for the active card or scrolls to a card right of it.
 */
package it.syberel.centriestetici.cardslider;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ramotion.cardslider.CardSliderLayoutManager;
import com.ramotion.cardslider.CardSnapHelper;

import app.catalog.AnimRes;
import app.catalog.DimenRes;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.ListItem;
import app.catalog.ListSection;
import app.catalog.NavigationState;
import app.catalog.StyleRes;
import app.catalog.cardslider.CardSliderAdapter;
import app.catalog.cardslider.CardSliderScrollListener;

import java.util.ArrayList;
import java.util.Collections;

public class CardSliderActivity extends AppCompatActivity {

    /**
     * Position whose title placeSwitcher shows; it starts at 0 and is compared with the next
     * position to choose the slide direction.
     */
    public int currentPosition;

    public ArrayList<ListSection> matchingItems = new ArrayList<>();
    public ArrayList<ListItem> cardItems = new ArrayList<>();
    public final CardSliderAdapter adapter = new CardSliderAdapter(this, cardItems, new CardSliderActivity.CardItemClickListener());
    public TextSwitcher placeSwitcher;
    public RecyclerView recyclerView;

    public CardSliderLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.cardslider_activity);

        // Starts true so that with no match no sort happens; each match overwrites it.
        boolean active=true;
        // Without the extra the group is -1, so only sections whose groupId is -1 are collected.
        int codMen=getIntent().getIntExtra("codMen",-1);

        // Raccolgo le sezioni che hanno lo stesso groupId
        for (ListSection section : NavigationState.current.treatments) {
            if(section.groupId==codMen) {
                matchingItems.add(section);
                active=section.expanded;
            }
        }

        //Se la sezione non è attiva riordino le sezioni
        if(!active) {
            // Sorting happens only when that last matching section is not expanded. Otherwise the
            // order of NavigationState.current.treatments is kept.
            Collections.sort(matchingItems, ListSection.descendingByOrder);
        }

        // Only ListSection objects enter cardItems, and the casts back to ListSection in this
        // class depend on that.
        cardItems.addAll(matchingItems);

        recyclerView = findViewById(IdRes.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.addOnScrollListener(new CardSliderScrollListener(this));

        // The cast holds only if the layout gives the RecyclerView a CardSliderLayoutManager.
        layoutManager = (CardSliderLayoutManager) recyclerView.getLayoutManager();

        //collego l'helper delle card al RecyclerView
        new CardSnapHelper().attachToRecyclerView(recyclerView);

        //Mostro il titolo del gruppo
        TextView titleView = findViewById(IdRes.tv_country_1);
        titleView.setX(getResources().getDimensionPixelSize(DimenRes.left_offset));
        titleView.setText(getIntent().getStringExtra("title"));

        //Inizializzo l'oggetto per la visualizzazione del titolo del sotto gruppo
        placeSwitcher = findViewById(IdRes.ts_place);
        // setFactory asks the factory for the TextViews the switcher alternates between; false
        // leaves them uncentred.
        placeSwitcher.setFactory(new CardSliderActivity.CardTextViewFactory(StyleRes.PlaceTextView, false));

        // At least one section must match: with an empty list get(0) throws.
        ListSection item = (ListSection) cardItems.get(0);
        placeSwitcher.setCurrentText(item.title);
    }

    public final void showItemAt(int activePosition) {
        int[] ids = {AnimRes.slide_in_top, AnimRes.slide_out_bottom};
        // Moving to a lower position slides the new title in from the bottom, an equal or higher
        // one from the top; going from 3 to 1 uses slide_in_bottom.
        if (activePosition < currentPosition) {
            ids = new int[]{AnimRes.slide_in_bottom, AnimRes.slide_out_top};
        }

        placeSwitcher.setInAnimation(this, ids[0]);
        placeSwitcher.setOutAnimation(this, ids[1]);

        // The modulo wraps positions past the end: with 4 cards, position 6 shows index 2.
        ListSection item = (ListSection) cardItems.get(activePosition%cardItems.size());
        placeSwitcher.setText(item.title);
        // Stored after the animation choice so the next call compares against this position.
        currentPosition = activePosition;
    }

    public class CardTextViewFactory implements ViewSwitcher.ViewFactory {

        public final int textAppearance;
        public final boolean centered;

        public CardTextViewFactory(int textAppearance, boolean centered) {
            this.textAppearance = textAppearance;
            this.centered = centered;
        }

        @Override
        public View makeView() {
            TextView textView = new TextView(CardSliderActivity.this);
            if (centered) {
                textView.setGravity(Gravity.CENTER);
            }

            // Before API 23 only the Context-taking setTextAppearance exists; from 23 the
            // single-argument form is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                textView.setTextAppearance(CardSliderActivity.this, textAppearance);
            } else {
                textView.setTextAppearance(textAppearance);
            }

            return textView;
        }
    }

    public class CardItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            final CardSliderLayoutManager lm =  (CardSliderLayoutManager) recyclerView.getLayoutManager();

            // Clicks during a smooth scroll are ignored, as are clicks while no card is active.
            if (lm.isSmoothScrolling()) {
                return;
            }

            final int activeCardPosition = lm.getActiveCardPosition();
            if (activeCardPosition == RecyclerView.NO_POSITION) {
                return;
            }

            final int clickedPosition = recyclerView.getChildAdapterPosition(view);
            // Only the active card opens the details; a card right of it is scrolled to and its
            // title shown, and a card left of it does nothing.
            if (clickedPosition == activeCardPosition) {
                final Intent intent = new Intent(CardSliderActivity.this, CardSliderDetailsActivity.class);

                ListSection section = (ListSection)cardItems.get(activeCardPosition%cardItems.size());

                // Only the first sub-item is passed, so the section must have at least one.
                intent.putExtra("SectionItem", section.subItems.get(0));

                // Scene transitions exist from API 21, so older versions start the activity
                // without one.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(intent);
                } else {
                    final CardView cardView = (CardView) view;
                    // The card's last child is the shared element, matched to the view with
                    // transition name "shared" in the started activity.
                    final View sharedView = cardView.getChildAt(cardView.getChildCount() - 1);
                    final ActivityOptions options = ActivityOptions
                            .makeSceneTransitionAnimation(CardSliderActivity.this, sharedView, "shared");
                    startActivity(intent, options.toBundle());
                }
            }
            //Permetto lo scorrere tra i vari elementi senza mostrare il dettaglio...
            else if (clickedPosition > activeCardPosition) {
                recyclerView.smoothScrollToPosition(clickedPosition);
                showItemAt(clickedPosition);
            }
        }
    }
}
