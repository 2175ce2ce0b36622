/*
 * Listener for a boom-menu button. On any click, whatever the button index, it asks the stored
 * MiniappActivity to open the stored Resource with its MiniappItem, exactly as
 * MiniappAltTapListener does.
 */
package app.catalog;

import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import it.syberel.centriestetici.MiniappActivity;

public class MiniappTapListener implements OnBMClickListener {
    public final Resource item;
    public final MiniappItem entry;
    public final MiniappActivity activity;

    public MiniappTapListener(MiniappActivity activity, Resource item, MiniappItem entry) {

        this.activity = activity;
        this.item = item;
        this.entry = entry;
    }


    @Override
    public void onBoomButtonClick(int button) {

        // The fields are final and set once, so every click opens the same resource and entry.
        this.activity.openMenuItem(item, entry);
    }
}
