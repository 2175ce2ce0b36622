// Stand-in for BoomMenu's HamButton (c.e.a.c.f_2): a wide row button, with its builder b_2.
package c.e.a.c;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import c.e.a.x;

public class f_2 extends a_2 {

    f_2(Context context, b_2 builder) {
        super(context, builder, false);
        l0 = builder.W;
        g0 = builder.T;
        L();
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, x.a(60)));
    }

    public static class b_2 extends c_2 {
        /** Sub text colour. */
        public int W = Color.WHITE;
        /** Sub text under the text. */
        public String T;

        @Override
        a_2 create(Context context) {
            return new f_2(context, this);
        }
    }
}
