// Stand-in for BoomMenu's TextInsideCircleButton: a round button, with its Builder.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.widget.LinearLayout;

import com.nightonke.boommenu.Util;

public class TextInsideCircleButton extends BoomButton {

    TextInsideCircleButton(Context context, Builder builder) {
        super(context, builder, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(builder.u0 * 2, builder.u0 * 2);
        params.setMargins(Util.a(6), Util.a(6), Util.a(6), Util.a(6));
        setLayoutParams(params);
    }

    public static class Builder extends BoomButtonBuilder {
        /** Radius in pixels. */
        public int u0 = Util.a(40);

        /** Sets the radius in pixels. */
        public void f(int radius) {
            u0 = radius;
        }

        @Override
        BoomButton create(Context context) {
            return new TextInsideCircleButton(context, this);
        }
    }
}
