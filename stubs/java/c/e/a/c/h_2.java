// Stand-in for BoomMenu's OnBMClickListener (c.e.a.c.h_2): a tap on a shown button.
package c.e.a.c;

public interface h_2 {
    /** The button at index was tapped. */
    void a(int index);
}
