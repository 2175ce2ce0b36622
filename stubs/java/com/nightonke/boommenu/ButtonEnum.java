// Stand-in for BoomMenu's ButtonEnum: the style of the buttons a BoomMenuButton shows.
package com.nightonke.boommenu;

/**
 * BoomMenu's ButtonEnum also has SimpleCircle, TextOutsideCircle and Unknown; this stub has only
 * these two.
 */
public enum ButtonEnum {
    /** Wide rows with image, text and sub text. */
    Ham,
    /** Circles with the image above the text. */
    TextInsideCircle
}
