// Stand-in for BoomMenu's ButtonEnum (c.e.a.l): the style of the buttons a BoomMenuButton shows.
package c.e.a;

public enum l {
    /** Wide rows with image, text and sub text. */
    Ham,
    /** Circles with the image above the text. */
    TextInsideCircle
}
