// Stand-in for BoomMenu's BoomMenuButton: a round button that keeps its builders and, when it booms,
// shows one real tappable button per builder over the screen; a tap calls the builder's listener.
// No animations: booming and hiding happen at once (the listener hears of a hide HIDE_MS later). The
// buttons are laid out by count, in the order added: Ham buttons one under the other, round ones in
// rows of three; the piece and button place enums and the order enum are kept as set.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nightonke.boommenu.Animation.OrderEnum;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceAlignmentEnum;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;

public class BoomMenuButton extends FrameLayout {

    /** Milliseconds between hiding the buttons and telling the listener. */
    public static final long HIDE_MS = 300;

    private final ArrayList<BoomButtonBuilder> builders = new ArrayList<>();
    private OnBoomListener listener;
    private ButtonEnum buttonEnum = ButtonEnum.TextInsideCircle;
    private PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.DOT_1;
    private ButtonPlaceEnum buttonPlaceEnum = ButtonPlaceEnum.SC_1;
    private ButtonPlaceAlignmentEnum alignment = ButtonPlaceAlignmentEnum.Center;
    private OrderEnum orderEnum = OrderEnum.DEFAULT;
    private float buttonBottomMargin;
    private boolean autoBoom;
    private boolean cancelable = true;
    private boolean buildersChanged;
    private int normalColor = Color.DKGRAY;
    private int highlightedColor = Color.GRAY;
    /** The dim layer holding the shown buttons, null while hidden. */
    private FrameLayout shown;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> boom());
        paint();
    }

    /** Removes all builders. */
    public void clearBuilders() {
        builders.clear();
        buildersChanged = true;
        requestLayout();
    }

    /** Adds a builder: one more button. */
    public void addBuilder(BoomButtonBuilder builder) {
        builders.add(builder);
        buildersChanged = true;
        requestLayout();
    }

    /** Booms: shows a button per builder over the activity's content (again, if shown). */
    public void boom() {
        ViewGroup content = getRootView().findViewById(android.R.id.content);
        if (content == null || builders.isEmpty()) return;
        if (listener != null) listener.onBoomWillShow();
        if (shown != null) content.removeView(shown);
        shown = new FrameLayout(getContext());
        shown.setBackgroundColor(0x66000000);
        shown.setOnClickListener(v -> {
            if (listener != null) listener.onBackgroundClick();
            if (cancelable) reboom();
        });
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            final BoomButtonBuilder builder = builders.get(i);
            BoomButton button = builder.build(getContext());
            button.setOnClickListener(v -> {
                if (builder.listener != null) builder.listener.onBoomButtonClick(index);
                reboom();
            });
            if (buttonEnum == ButtonEnum.Ham) {
                column.addView(button);
                ((LinearLayout.LayoutParams) button.getLayoutParams()).topMargin = Util.dp2px(8);
            } else {
                if (i % 3 == 0) column.addView(row = new LinearLayout(getContext()));
                row.addView(button);
            }
        }
        LayoutParams params = new LayoutParams(buttonEnum == ButtonEnum.Ham ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, alignment.gravity);
        params.setMargins(Util.dp2px(24), Util.dp2px(24), Util.dp2px(24), Util.dp2px(24) + (alignment == ButtonPlaceAlignmentEnum.Center || alignment == ButtonPlaceAlignmentEnum.Top ? 0 : Math.round(buttonBottomMargin)));
        shown.addView(column, params);
        content.addView(shown, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Booms at once (the stand-in never animates, so the same as boom()). */
    public void boomImmediately() {
        boom();
    }

    /**
     * Hides the shown buttons at once; the listener hears of it after HIDE_MS, the time the
     * library's hiding takes, so a screen started by the tap comes first.
     */
    public void reboom() {
        if (shown == null) return;
        ((ViewGroup) shown.getParent()).removeView(shown);
        shown = null;
        if (listener != null) new Handler(Looper.getMainLooper()).postDelayed(listener::onBoomDidHide, HIDE_MS);
    }

    /** Whether the buttons are shown. */
    public boolean isBoomed() {
        return shown != null;
    }

    /** Whether the buttons are hidden. */
    public boolean isReBoomed() {
        return shown == null;
    }

    /** Whether a tap on the background hides the buttons. */
    public boolean isCancelable() {
        return cancelable;
    }

    /** With auto boom, the buttons show on the first layout after the builders changed. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (autoBoom && buildersChanged && !builders.isEmpty()) {
            buildersChanged = false;
            post(this::boom);
        }
    }

    public void setOnBoomListener(OnBoomListener listener) {
        this.listener = listener;
    }

    public void setButtonEnum(ButtonEnum buttonEnum) {
        this.buttonEnum = buttonEnum;
    }

    public ButtonEnum getButtonEnum() {
        return buttonEnum;
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        this.buttonPlaceEnum = buttonPlaceEnum;
    }

    public void setButtonPlaceAlignmentEnum(ButtonPlaceAlignmentEnum alignment) {
        this.alignment = alignment;
    }

    public float getButtonBottomMargin() {
        return buttonBottomMargin;
    }

    /** Extra space under the shown buttons (pixels) when they sit at the bottom. */
    public void setButtonBottomMargin(float margin) {
        buttonBottomMargin = margin;
    }

    public void setAutoBoom(boolean autoBoom) {
        this.autoBoom = autoBoom;
    }

    public void setOrderEnum(OrderEnum orderEnum) {
        this.orderEnum = orderEnum;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setNormalColor(int color) {
        normalColor = color;
        paint();
    }

    public void setHighlightedColor(int color) {
        highlightedColor = color;
        paint();
    }

    /** The button itself: a circle in the normal colour, the highlighted one while pressed. */
    private void paint() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, BoomButton.shape(highlightedColor, true));
        background.addState(new int[0], BoomButton.shape(normalColor, true));
        setBackground(background);
    }
}
