// Stand-in for BoomMenu's OrderEnum (c.e.a.a.e_2): the buttons show in the order they were added.
package c.e.a.a;

public enum e_2 {
    DEFAULT
}
