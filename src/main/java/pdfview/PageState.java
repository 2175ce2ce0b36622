package pdfview;

/**
 * Per-adapter page state of a SubsamplingPdfAdapter. Zoom and position live in each page's
 * SubsamplingScaleImageView, so nothing is kept here.
 */
public class PageState {
}
