// Stand-in for BoomMenu's HamButton: a wide row button, with its Builder.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.nightonke.boommenu.Util;

public class HamButton extends BoomButton {

    HamButton(Context context, Builder builder) {
        super(context, builder, false);
        subNormalTextColor = builder.subNormalTextColor;
        subNormalText = builder.subNormalText;
        updateSubText();
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dp2px(60)));
    }

    public static class Builder extends BoomButtonBuilder {
        /** Sub text colour. */
        public int subNormalTextColor = Color.WHITE;
        /** Sub text under the text. */
        public String subNormalText;

        @Override
        BoomButton create(Context context) {
            return new HamButton(context, this);
        }
    }
}
