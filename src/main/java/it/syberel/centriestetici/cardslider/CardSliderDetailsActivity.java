/*
 * Shows one SectionItem, received as the "SectionItem" extra, as an image with title and
 * description, and closes at once if the item is missing. From API 21 it watches the window's
 * shared-element enter transition: the first end animates the card's corners square, and any later
 * start sets the radius back to 25. Tapping the image triggers back navigation.
 */
package it.syberel.centriestetici.cardslider;

import androidx.appcompat.app.AppCompatActivity;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.catalog.AppUtility;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.SectionItem;
import app.catalog.cardslider.DetailsHost;

public class CardSliderDetailsActivity extends AppCompatActivity implements DetailsHost {
    public ImageView imageView;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dettaglio_title_section_item);

        Bundle extras = getIntent().getExtras();

        SectionItem item = (SectionItem)extras.get("SectionItem");

        // finish does not end onCreate, so the return is what keeps the code below from using the
        // null item.
        if(item==null)
        {
            finish();
            return;
        }

        imageView=findViewById(IdRes.imageDett);
        AppUtility.loadImage(this, imageView, null, null, item.detailImageUrl);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onImageClick(CardSliderDetailsActivity.this);
            }
        });

        TextView labelTitle=findViewById(IdRes.labelTitle);
        TextView labelDesc=findViewById(IdRes.labelDesc);
        labelTitle.setText(item.title);
        labelDesc.setText(item.description);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();

            window.getSharedElementEnterTransition()
                    .addListener(new Transition.TransitionListener() {
                        // The flag tells the first run of the transition apart from any later run
                        // of the same listener.
                        public boolean ended = false;
                        @Override
                        public void onTransitionStart(Transition transition) {
                            // Before the first end nothing is reset; afterwards each new start
                            // restores the rounded corners before the card animates again.
                            if (ended) {
                                resetCardRadius(CardSliderDetailsActivity.this);
                            }
                        }

                        @Override
                        public void onTransitionEnd(Transition transition) {
                            // Shrinking happens once; later ends leave the radius as it is.
                            if (!ended) {
                                ended = true;
                                shrinkCardRadius(CardSliderDetailsActivity.this);
                            }
                        }

                        @Override
                        public void onTransitionCancel(Transition transition) {

                        }

                        @Override
                        public void onTransitionPause(Transition transition) {

                        }

                        @Override
                        public void onTransitionResume(Transition transition) {

                        }
                    });
        }
    }

    public static void shrinkCardRadius(final CardSliderDetailsActivity activity) {
        final CardView cardView = activity.findViewById(IdRes.card);
        // ObjectAnimator drives the "radius" property through the card's setRadius, reaching 0 in
        // 50 ms.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(cardView, "radius", 0f);
        animator.setDuration(50);
        animator.start();
    }

    public static void resetCardRadius(final CardSliderDetailsActivity activity) {
        final CardView cardView = activity.findViewById(IdRes.card);
        // Applied at once with no animation; the value is in pixels.
        cardView.setRadius(25.0F);
    }

    public static void onImageClick(CardSliderDetailsActivity activity) {
        // Goes through the back dispatcher so registered callbacks run first; with none, the
        // activity's default back handling applies.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
