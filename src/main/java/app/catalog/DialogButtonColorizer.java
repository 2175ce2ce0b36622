package app.catalog;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Tints the dialog buttons with the theme accent once the dialog is shown, when the buttons exist.
 */
public final class DialogButtonColorizer implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public DialogButtonColorizer(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // -2 is BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE. The neutral button keeps its colour.
        this.dialog.getButton(-2).setTextColor(NavigationState.current.accentColor);
        this.dialog.getButton(-1).setTextColor(NavigationState.current.accentColor);
    }
}
