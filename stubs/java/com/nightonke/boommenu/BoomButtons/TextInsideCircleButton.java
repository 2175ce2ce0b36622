// Stand-in for BoomMenu's TextInsideCircleButton: a round button, with its Builder.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.widget.LinearLayout;

import com.nightonke.boommenu.Util;

/**
 * A round button sized twice buttonRadius, drawn without the shadow that BoomMenu's buttons show
 * by default.
 */
public class TextInsideCircleButton extends BoomButton {

    TextInsideCircleButton(Context context, Builder builder) {
        super(context, builder, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(builder.buttonRadius * 2, builder.buttonRadius * 2);
        params.setMargins(Util.dp2px(6), Util.dp2px(6), Util.dp2px(6), Util.dp2px(6));
        setLayoutParams(params);
    }

    public static class Builder extends BoomButtonBuilder {
        /** Radius in pixels. */
        public int buttonRadius = Util.dp2px(40);

        /** Sets the radius in pixels. */
        public void buttonRadius(int radius) {
            buttonRadius = radius;
        }

        @Override
        BoomButton create(Context context) {
            return new TextInsideCircleButton(context, this);
        }
    }
}
