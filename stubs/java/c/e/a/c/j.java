// Stand-in for BoomMenu's TextInsideCircleButton (c.e.a.c.j): a round button, with its builder b_2.
package c.e.a.c;

import android.content.Context;
import android.widget.LinearLayout;

import c.e.a.x;

public class j extends a_2 {

    j(Context context, b_2 builder) {
        super(context, builder, true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(builder.u0 * 2, builder.u0 * 2);
        params.setMargins(x.a(6), x.a(6), x.a(6), x.a(6));
        setLayoutParams(params);
    }

    public static class b_2 extends c_2 {
        /** Radius in pixels. */
        public int u0 = x.a(40);

        /** Sets the radius in pixels. */
        public void f(int radius) {
            u0 = radius;
        }

        @Override
        a_2 create(Context context) {
            return new j(context, this);
        }
    }
}
