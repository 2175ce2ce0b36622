/*
 * Listener for a boom-menu button. On any click, whatever the button index, it asks the stored
 * MiniappActivity to open the stored Resource together with its MiniappItem.
 */
package app.catalog;

import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import it.syberel.centriestetici.MiniappActivity;

public class MiniappAltTapListener implements OnBMClickListener {
    public final Resource item;
    public final MiniappItem entry;
    public final MiniappActivity activity;

    public MiniappAltTapListener(MiniappActivity activity, Resource item, MiniappItem entry) {

        this.activity = activity;
        this.item = item;
        this.entry = entry;
    }


    @Override
    public void onBoomButtonClick(int button) {

         // The three fields are final and set in the constructor, so every click opens the same
         // pair.
         this.activity.openMenuItem(item, entry);
    }
}
