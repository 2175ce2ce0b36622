/*
 * Shows one fidelity card: a grid of ten point images, the card number with its expiry date, and a
 * title and description. The card is a CustomerFidelityItem from the extras. Each image is first
 * made faint or invisible according to points, then pointLevel makes the first N images fully
 * opaque, and level 0 hides both rows. The title and description come from the card's overrides
 * and fall back to the first ContentItem in the "fidelityCards" extra that has the same
 * categoryId.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.catalog.ContentItem;
import app.catalog.CustomerFidelityItem;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.ResourceIds;

import java.util.ArrayList;

public class SchedaPuntiActivity extends AppCompatActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(LayoutRes.scheda_punti);

        //Prendo la cardItem
        Bundle extras = getIntent().getExtras();

        // The extras bundle is read with no check. The card comes from "customerfidelityItem" and
        // the category list from the serializable "fidelityCards" extra.
        CustomerFidelityItem cardFidelity = (CustomerFidelityItem) extras.get("customerfidelityItem");
        ArrayList<ContentItem> fidelityCards = (ArrayList<ContentItem>) getIntent().getSerializableExtra("fidelityCards");

        // Without a card, the layout is left exactly as inflated.
        if (cardFidelity == null)
            return;

        final ImageView punti1 = findViewById(IdRes.punti1);
        final ImageView punti2 = findViewById(IdRes.punti2);
        final ImageView punti3 = findViewById(IdRes.punti3);
        final ImageView punti4 = findViewById(IdRes.punti4);
        final ImageView punti5 = findViewById(IdRes.punti5);

        final ImageView punti6 = findViewById(IdRes.punti6);
        final ImageView punti7 = findViewById(IdRes.punti7);
        final ImageView punti8 = findViewById(IdRes.punti8);
        final ImageView punti9 = findViewById(IdRes.punti9);
        final ImageView punti10 = findViewById(IdRes.punti10);




        //Setto l'alpha a tutti
        punti1.setAlpha((cardFidelity.points > 0?0.15f:0.f));
        // Image n is drawn at 0.15 alpha when points exceeds n-1, otherwise it is invisible.
        // Example: points 3 makes images 1 to 3 faint and images 4 to 10 invisible.
        punti2.setAlpha((cardFidelity.points > 1?0.15f:0.f));
        punti3.setAlpha((cardFidelity.points > 2?0.15f:0.f));
        punti4.setAlpha((cardFidelity.points > 3?0.15f:0.f));
        punti5.setAlpha((cardFidelity.points > 4?0.15f:0.f));
        punti6.setAlpha((cardFidelity.points > 5?0.15f:0.f));
        punti7.setAlpha((cardFidelity.points > 6?0.15f:0.f));
        punti8.setAlpha((cardFidelity.points > 7?0.15f:0.f));
        punti9.setAlpha((cardFidelity.points > 8?0.15f:0.f));
        punti10.setAlpha((cardFidelity.points > 9?0.15f:0.f));

        final LinearLayout puntilayout1 = findViewById(IdRes.punti1_5);
        final LinearLayout puntilayout2 = findViewById(IdRes.punti6_10);

        // pointLevel sets the first N images to full alpha regardless of points. Level 0 hides
        // both rows, and values outside 0 to 10 keep the faint or invisible state.
        switch (cardFidelity.pointLevel){
            case 0:
                puntilayout1.setVisibility(View.GONE);
                puntilayout2.setVisibility(View.GONE);
                break;
            case 1:
                punti1.setAlpha(1.f);
                break;
            case 2:
                punti1.setAlpha(1.f);
                punti2.setAlpha(1.f);
                break;
            case 3:
                punti1.setAlpha(1.f);
                punti2.setAlpha(1.f);
                punti3.setAlpha(1.f);
                break;
            case 4:
                punti1.setAlpha(1.f);
                punti2.setAlpha(1.f);
                punti3.setAlpha(1.f);
                punti4.setAlpha(1.f);
                break;
            case 5:
                punti1.setAlpha(1.f);
                punti2.setAlpha(1.f);
                punti3.setAlpha(1.f);
                punti4.setAlpha(1.f);
                punti5.setAlpha(1.f);
                break;
            case 6:
                punti1.setAlpha(1.f);
                punti2.setAlpha(1.f);
                punti3.setAlpha(1.f);
                punti4.setAlpha(1.f);
                punti5.setAlpha(1.f);
                punti6.setAlpha(1.f);
                break;
            case 7:
                punti1.setAlpha(1.f);
                punti2.setAlpha(1.f);
                punti3.setAlpha(1.f);
                punti4.setAlpha(1.f);
                punti5.setAlpha(1.f);
                punti6.setAlpha(1.f);
                punti7.setAlpha(1.f);
                break;
            case 8:
                punti1.setAlpha(1.f);
                punti2.setAlpha(1.f);
                punti3.setAlpha(1.f);
                punti4.setAlpha(1.f);
                punti5.setAlpha(1.f);
                punti6.setAlpha(1.f);
                punti7.setAlpha(1.f);
                punti8.setAlpha(1.f);
                break;
            case 9:
                punti1.setAlpha(1.f);
                punti2.setAlpha(1.f);
                punti3.setAlpha(1.f);
                punti4.setAlpha(1.f);
                punti5.setAlpha(1.f);
                punti6.setAlpha(1.f);
                punti7.setAlpha(1.f);
                punti8.setAlpha(1.f);
                punti9.setAlpha(1.f);
                break;
            case 10:
                punti1.setAlpha(1.f);
                punti2.setAlpha(1.f);
                punti3.setAlpha(1.f);
                punti4.setAlpha(1.f);
                punti5.setAlpha(1.f);
                punti6.setAlpha(1.f);
                punti7.setAlpha(1.f);
                punti8.setAlpha(1.f);
                punti9.setAlpha(1.f);
                punti10.setAlpha(1.f);
                break;

        }


        //Scadenza numero scheda
        TextView scadenzaNumeroScheda;
        scadenzaNumeroScheda = findViewById(IdRes.labelScadenzaNumero);
        String cardText = "N° "+cardFidelity.cardNumber;
        // The expiry date is appended only when it is non-empty, giving for example "N° 12
        // <Scadeil text> <date>".
        if (!cardFidelity.expiryDate.equals(""))
            cardText+= "  "+getString(ResourceIds.Scadeil)+" "+cardFidelity.expiryDate;

        scadenzaNumeroScheda.setText(cardText);

        //titolo e descrizione

        String titolo ="";
        String desc ="";

        // An override is used only when non-empty; otherwise the field stays empty for the lookup
        // below.
        if (!cardFidelity.titleOverride.equals(""))
            titolo = cardFidelity.titleOverride;

        if (!cardFidelity.descOverride.equals(""))
            desc = cardFidelity.descOverride;


        // The list is searched only when a value is still missing. The first entry with the same
        // categoryId fills only the empty fields, then the search stops. With no match, the empty
        // fields stay empty.
        if (titolo.equals("") || desc.equals("")) {
            //cerco il titolo per categoryid
            for (ContentItem item : fidelityCards){
                if (item.categoryId == cardFidelity.categoryId){
                    if (titolo.equals(""))
                        titolo = item.label;
                    if (desc.equals(""))
                        desc = item.description;
                    break;
                }

            }

        }


        ((TextView) findViewById(IdRes.labelTitle)).setText(titolo);
        ((TextView) findViewById(IdRes.labelDesc)).setText(desc);

    }



}
