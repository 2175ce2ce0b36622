package it.syberel.centriestetici;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.catalog.AppUtility;
import app.catalog.NavigationState;
import app.catalog.Resource;

import java.util.ArrayList;

/**
 * Round menu: a button per item on a circle of the given distance around a centre button that opens
 * and closes it. A tap on a button sweeps a ring of its colour around the circle (RingEffectView),
 * closes the menu and then reports the button to the listener.
 */
public class CircleMenuView extends FrameLayout {

    /** What the menu reports. */
    public interface EventListener {
        /** The menu has opened. */
        void onMenuOpenAnimationEnd(CircleMenuView view);

        /** The menu starts opening. */
        void onMenuOpenAnimationStart(CircleMenuView view);

        /** The menu starts closing. */
        void onMenuCloseAnimationStart(CircleMenuView view);

        /** The menu has closed. */
        void onMenuCloseAnimationEnd(CircleMenuView view);

        /** The ring of the tapped button i has run: the button is chosen. */
        void onButtonClickAnimationEnd(CircleMenuView view, int index);

        /** Button i was tapped and its ring starts. */
        void onButtonClickAnimationStart(CircleMenuView view, int index);
    }

    public final RingEffectView ring;
    public final View centre;
    public final ArrayList<ImageView> buttons = new ArrayList<>();
    public final ArrayList<Integer> colors = new ArrayList<>();
    public float distance;
    public boolean opened;
    public EventListener listener;

    public CircleMenuView(Context context) {
        this(context, null);
    }

    public CircleMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        ring = new RingEffectView(context);
        // Added first, so FrameLayout draws it beneath the centre and the buttons.
        addView(ring, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        centre = new View(context);
        centre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opened) {
                    close();
                } else {
                    open(true);
                }
            }
        });
        // Same size as the buttons and added before them, so the buttons added in bindItems draw
        // on top of it.
        addView(centre, new LayoutParams(buttonSize(), buttonSize(), Gravity.CENTER));
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** Distance in pixels from the centre to each button's centre. */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * One round button per item: background colour from author and date, the drawable named by
     * title tinted with the time colour, name as its description. The buttons wait closed; the
     * centre button takes the site's theme colour.
     */
    public void bindItems(Context context, ArrayList<Resource> items) {
        // Rebinding replaces every button and its colour, but the ring and the centre stay. The
        // menu counts as closed afterwards.
        for (ImageView button : buttons) {
            removeView(button);
        }
        buttons.clear();
        colors.clear();
        opened = false;
        centre.setBackground(circle(NavigationState.current.backgroundColor));
        for (int i = 0; i < items.size(); i++) {
            // Each listener keeps its own copy of the index.
            final int index = i;
            Resource item = items.get(i);
            // The colour falls back to #555555. colors keeps it at the same index as its button,
            // for the ring.
            int color = AppUtility.parseHexColor(item.author, item.date, "#555555");
            ImageView button = new ImageView(context);
            button.setBackground(circle(color));
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            button.setContentDescription(item.name);
            // getIdentifier returns 0 for an unknown name, and a null title skips the lookup;
            // either way the button has no icon.
            int drawableId = item.title == null ? 0 : context.getResources().getIdentifier(item.title, "drawable", context.getPackageName());
            if (drawableId > 0) {
                // mutate() keeps the tint from changing the shared drawable state that other users
                // of the same resource see.
                Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId).mutate());
                DrawableCompat.setTint(drawable, AppUtility.parseHexColor(item.time, "FF", "#FFFFFF"));
                button.setImageDrawable(drawable);
            }
            // Buttons wait hidden at the centre until open() spreads them.
            button.setVisibility(INVISIBLE);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                }
            });
            addView(button, new LayoutParams(buttonSize(), buttonSize(), Gravity.CENTER));
            buttons.add(button);
            colors.add(color);
        }
    }

    /** Spreads the buttons on the circle, the first at the top, clockwise. */
    public void open(boolean animate) {
        if (listener != null) listener.onMenuOpenAnimationStart(this);
        opened = true;
        for (int i = 0; i < buttons.size(); i++) {
            double angle = Math.toRadians(angle(i));
            ImageView button = buttons.get(i);
            button.setVisibility(VISIBLE);
            // A running move is cancelled, so the new one starts from the centre rather than
            // midway.
            button.animate().cancel();
            button.setTranslationX(0);
            button.setTranslationY(0);
            // For example, with distance 200 and button 0 of 4 the angle is -90°, giving (0,
            // -200): straight up. A duration of 0 makes the buttons jump there.
            button.animate().translationX((float) (Math.cos(angle) * distance)).translationY((float) (Math.sin(angle) * distance)).setDuration(animate ? 300 : 0);
        }
        // The end callback waits the same delay and is tied to no button's animation, so it also
        // fires with no buttons. With 0 it still runs only on a later loop turn.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onMenuOpenAnimationEnd(CircleMenuView.this);
            }
        }, animate ? 300 : 0);
    }

    /** Shows the menu again and opens it. */
    public void showAndOpen(boolean animate) {
        setVisibility(VISIBLE);
        open(animate);
    }

    /** Brings the buttons back to the centre and hides them. */
    public void close() {
        // Closing has no animation: both callbacks run back to back.
        if (listener != null) listener.onMenuCloseAnimationStart(this);
        opened = false;
        hideButtons();
        if (listener != null) listener.onMenuCloseAnimationEnd(this);
    }

    /** The ring of button i sweeps the circle; then the menu closes and the button is reported. */
    public void choose(final int index) {
        if (listener != null) listener.onButtonClickAnimationStart(this, index);
        // The radius is distance plus half a button, e.g. 200 + 28 = 228 px for 56 px buttons. The
        // stroke is one button wide.
        ring.setRadius((int) (distance + buttonSize() / 2f));
        ring.setStrokeWidth(buttonSize());
        ring.setStrokeColor(colors.get(index));
        // The sweep starts at the tapped button's own angle.
        ring.setStartAngle(angle(index));
        ring.setAlpha(1f);
        // ObjectAnimator calls RingEffectView's setAngle(float) through reflection, so that setter
        // has to exist under this name.
        ObjectAnimator sweep = ObjectAnimator.ofFloat(ring, "angle", 0f, 360f).setDuration(400);
        sweep.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The ring is hidden and the menu closed before reporting, so the listener sees a
                // closed menu.
                ring.setAlpha(0f);
                opened = false;
                hideButtons();
                if (listener != null) listener.onButtonClickAnimationEnd(CircleMenuView.this, index);
            }
        });
        sweep.start();
    }

    /**
     * Buttons snap back without animation, and any move still running is cancelled.
     */
    public void hideButtons() {
        for (ImageView button : buttons) {
            button.animate().cancel();
            button.setTranslationX(0);
            button.setTranslationY(0);
            button.setVisibility(INVISIBLE);
        }
    }

    public float angle(int i) {
        // Button i sits at -90 + 360·i/n degrees. With 4 buttons that is -90, 0, 90 and 180: top,
        // right, bottom, left, since screen y grows downward.
        return -90f + 360f * i / buttons.size();
    }

    public int buttonSize() {
        // 56 dp in pixels, e.g. 56 × 2.0 density = 112 px.
        return Math.round(56 * getResources().getDisplayMetrics().density);
    }

    public static GradientDrawable circle(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        return shape;
    }
}
