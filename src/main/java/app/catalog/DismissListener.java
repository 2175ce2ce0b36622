package app.catalog;

import android.content.DialogInterface;

/**
 * Closes the dialog, then notifies the shared menu button. NavigationState.current.menuButton must be set
 * before any click.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NavigationState.current.menuButton.boom();
    }
}
