/*
 * Colours an AlertDialog's negative and positive buttons with the shared accent colour at the
 * moment the dialog appears. It acts on the dialog passed to its constructor, not on the one given
 * to onShow, so it must be set as that same dialog's show listener.
 */
package app.catalog;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DialogButtonColorizer implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public DialogButtonColorizer(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The neutral button keeps its colour.
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(NavigationState.current.accentColor);
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(NavigationState.current.accentColor);
    }
}
