package app.catalog.cardslider;

/**
 * Marks the screen that receives a card of CardSliderActivity through the "shared" element
 * transition.
 */
public interface DetailsHost {
}
