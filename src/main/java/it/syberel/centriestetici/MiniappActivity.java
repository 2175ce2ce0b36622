/*
 * Shows one mini-app entry full screen and offers its links as a boom menu of round or ham
 * buttons. onCreate reads the MiniappItem extra and fills either one full image taken from the
 * booking URL or the item image with an optional title. It then passes the item to setupMenu,
 * which turns each filled-in field into a named Resource, picks a button layout for that count and
 * attaches tap listeners built from the activity, the Resource and the item. openMenuItem handles
 * a chosen name by launching an external app, WebActivity, SectionItemDettaglio or MappaActivity.
 * It raises pendingExternalLaunch, which decides whether hiding the menu also closes the screen
 * and lets onResume reopen the menu.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nightonke.boommenu.Animation.OrderEnum;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceAlignmentEnum;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.OnBoomListener;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import com.nightonke.boommenu.Util;

import com.nightonke.boommenu.BoomMenuButton;

import app.catalog.AppUtility;
import app.catalog.AttrIds;
import app.catalog.Course;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.MiniappAltTapListener;
import app.catalog.MiniappItem;
import app.catalog.MiniappTapListener;
import app.catalog.NavigationState;
import app.catalog.ResourceIds;
import app.catalog.Resource;
import app.catalog.SectionItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for a single MiniappItem; it leaves itself through onBackPressed when the boom menu
 * hides without an entry having been opened.
 */
public class MiniappActivity extends AppCompatActivity {

    // Boom Menu Button
    public BoomMenuButton boomMenu;

    // Set when a menu item has been opened, so a background click does not
    // close the activity. Reset in onResume() once the menu is closed again.
    public boolean pendingExternalLaunch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because Android rejects window features once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(LayoutRes.miniapp_activity);

        Intent originalIntent = getIntent();
        // With no extras, or no MiniappItem under that key, the layout stays blank and setupMenu
        // never runs, so boomMenu stays null.
        Bundle bundle = originalIntent.getExtras();
        if (bundle != null)
        {
            MiniappItem item = (MiniappItem) originalIntent.getExtras().get("MiniappItem");
            if (item != null)
            {
                View miniappView = findViewById(IdRes.miniappp);
                miniappView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ImageView imageView = findViewById(IdRes.imageMiniapp);
                TextView tvTitle = findViewById(IdRes.labelTitle);
                ImageView fullImageView = findViewById(IdRes.myFullImage);

                // A booking value that starts with "http" after trimming switches to image-only
                // mode: that URL is loaded into the full-size image and the title and small image
                // are hidden. The same value still adds a booking button in setupMenu.
                if (item.booking != null && item.booking.trim().startsWith("http"))
                {
                    tvTitle.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);

                    AppUtility.loadSizedImage(this,fullImageView,item.booking.trim(),0,0);

                } else
                {
                    fullImageView.setVisibility(View.GONE);

                    AppUtility.loadImage(this,imageView, miniappView, tvTitle, item.image);

                    // showTitle decides only the title; the small image is loaded in either case.
                    if (item.showTitle)
                        tvTitle.setText(item.title);
                    else
                        tvTitle.setVisibility(View.GONE);
                }

                // Reached only when an item was found, so the menu always has an item to read
                // from.
                setupMenu(item);

            }
        }

    }

    /**
     * Builds the boom menu from the item. It collects a Resource for each non-blank link field,
     * chooses piece and button layouts for that count and style, adds one builder per piece and
     * installs the hide listener. clearBuilders runs first so that builders already on the view
     * are dropped before new ones are added.
     */
    public void setupMenu(final MiniappItem item)
    {
        boomMenu = findViewById(IdRes.bmbMiniapp);
        boomMenu.clearBuilders();


        ButtonEnum buttonStyle;
        // menuStyle 1 gives full-width Ham buttons; any other value, including 0, gives round
        // TextInsideCircle buttons.
        if (item.menuStyle == 1)
            buttonStyle = ButtonEnum.Ham;
        else
            buttonStyle = ButtonEnum.TextInsideCircle;

        boomMenu.setButtonEnum(buttonStyle);
        boomMenu.setButtonPlaceAlignmentEnum(ButtonPlaceAlignmentEnum.Bottom);
        boomMenu.setAutoBoom(true);
        boomMenu.setOrderEnum(OrderEnum.DEFAULT);
        boomMenu.setCancelable(false);
        boomMenu.setButtonBottomMargin(Util.dp2px(80.0F));

        // The order of additions is the order of the buttons: facebook, instagram, website,
        // dettaglio, mappa, prenotazioni, email, phone. A field counts only if it is non-null and
        // not blank after trimming. The names set here are the keys that the label switch and
        // openMenuItem dispatch on.
        List<Resource> sources   = new ArrayList<>();

        String field;

        field = item.facebook;
        if (field != null && !field.trim().equals(""))
        {

            Resource res = new Resource();
            res.name = "facebook";
            sources.add(res);

        }
        field = item.instagram;
        if (field != null && !field.trim().equals(""))
        {

            Resource res = new Resource();
            res.name = "instagram";
            sources.add(res);
        }
        field = item.website;
        if (field != null && !field.trim().equals(""))
        {
            Resource res = new Resource();
            res.name = "website";
            sources.add(res);
        }
        field = item.detail;
        if (field != null && !field.trim().equals(""))
        {
            Resource res = new Resource();
            res.name = "dettaglio";
            sources.add(res);
        }
        // The map entry needs address, latitude and longitude all non-blank, and it is dropped if
        // any one is missing; field is reused for each of the three checks.
        field = item.address;
        if (field != null && !field.trim().equals(""))
        {
            field = item.latitude;
            if (field != null && !field.trim().equals(""))
            {
                field = item.longitude;
                if (field != null && !field.trim().equals(""))
                {
                    Resource res = new Resource();
                    res.name = "mappa";
                    sources.add(res);
                }
            }


        }
        // booking adds a button even when onCreate already used it as the full image URL.
        field = item.booking;
        if (field != null && !field.trim().equals(""))
        {
            Resource res = new Resource();
            res.name = "prenotazioni";
            sources.add(res);
        }
        field = item.email;
        if (field != null && !field.trim().equals(""))
        {
            Resource res = new Resource();
            res.name = "email";
            sources.add(res);
        }
        field = item.phone;
        if (field != null && !field.trim().equals(""))
        {
            Resource res = new Resource();
            res.name = "phone";
            sources.add(res);
        }


        // The layout follows the entry count; for example, four entries in circle style use
        // DOT_4_2 and SC_4_2. Ham layouts stop at six, so seven to nine entries still use HAM_6.
        // At most eight entries can be collected above, so the default branch is reached only with
        // zero entries, and there it hides the menu.
        switch (sources.size()) {
            case 1:
                if(buttonStyle == ButtonEnum.Ham){
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.HAM_1);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.HAM_1);
                } else {
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_1);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_1);
                }
                break;
            case 2:
                if(buttonStyle == ButtonEnum.Ham){
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.HAM_2);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.HAM_2);
                } else {
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_2_1);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_2_1);
                }
                break;
            case 3:
                if(buttonStyle == ButtonEnum.Ham){
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.HAM_3);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.HAM_3);
                } else {
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_3_4);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_3_4);
                }
                break;
            case 4:
                if(buttonStyle == ButtonEnum.Ham){
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.HAM_4);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.HAM_4);
                } else {
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_4_2);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_4_2);
                }
                break;
            case 5:
                if(buttonStyle == ButtonEnum.Ham){
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.HAM_5);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.HAM_5);
                } else {
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_5_3);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_5_3);
                }
                break;
            case 6:
                if(buttonStyle == ButtonEnum.Ham){
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.HAM_6);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.HAM_6);
                } else {
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_6_5);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_6_5);
                }
                break;
            case 7:
                if(buttonStyle == ButtonEnum.Ham){
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.HAM_6);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.HAM_6);
                } else {
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_7_3);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_7_3);
                }
                break;
            case 8:
                if(buttonStyle == ButtonEnum.Ham){
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.HAM_6);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.HAM_6);
                } else {
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_8_1);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_8_1);
                }
                break;
            case 9:
                if(buttonStyle == ButtonEnum.Ham){
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.HAM_6);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.HAM_6);
                } else {
                    boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_9_1);
                    boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_9_1);
                }
                break;

            default:
                boomMenu.setVisibility(View.GONE);
                break;
        }

        // The loop runs over the pieces of the chosen layout, not over sources, so the button
        // count follows the layout and any entries past the piece count get no button.
        for (int i = 0; i < boomMenu.getPiecePlaceEnum().pieceNumber(); i++) {
            TextInsideCircleButton.Builder textBuilder;

            BoomButtonBuilder builder;
            final Resource res = sources.get(i);
            // Fallbacks for a name not matched below: a black background, with white used as both
            // the icon tint and the text colour.
            int color = Color.parseColor("#000000");
            int colorTextButton = Color.parseColor("#FFFFFF");


            String label = "";
            // The drawable name defaults to the entry name, so facebook, instagram, website,
            // prenotazioni, email and phone need drawables with exactly those names. Only mappa
            // and dettaglio are remapped.
            String drawableName = res.name.trim();

            switch (res.name.trim()) {

                case "mappa":
                    color = Color.parseColor("#f7b527");
                    // Labels for mappa, prenotazioni, website and phone come from string
                    // resources; all labels are upper-cased.
                    label = getResources().getString(ResourceIds.Mappa).toUpperCase();
                    drawableName = "placeholder";
                    break;

                case "dettaglio":
                    color = Color.parseColor("#E74C3C");
                    label = "INFO";
                    drawableName = "info";
                    break;

                case "facebook":
                    color = Color.parseColor("#3B5998");
                    label = "Facebook".toUpperCase();

                    break;

                case "instagram":
                    color = Color.parseColor("#CD486B");
                    label = "Instagram".toUpperCase();

                    break;

                case "prenotazioni":
                    color = Color.parseColor("#80C3A8");
                    label = getResources().getString(ResourceIds.Prenotazioni).toUpperCase();

                    break;

                case "website":
                    color = Color.parseColor("#4f7f54");

                    label = getResources().getString(ResourceIds.Website).toUpperCase();

                    break;

                case "email":
                    color = Color.parseColor("#f48942");
                    label = "Email".toUpperCase();

                    break;

                case "phone":
                    color = Color.parseColor("#afaf00");
                    label = getResources().getString(ResourceIds.Phone).toUpperCase();

                    break;

                default:;
            }

            // Resolves the drawable by name in this package at runtime, then wraps and tints it
            // white to match the label text.
            Drawable drawable = getResources().getDrawable(getResources().getIdentifier(drawableName, "drawable", getPackageName()));
            Drawable icon = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(icon, colorTextButton);

            // Ham buttons get a 32dp icon square inset 14dp, text size 16 and MiniappTapListener.
            // Circle buttons get an icon area 32dp wide and 56dp tall, text size 10, a 40dp radius
            // and MiniappAltTapListener.
            if (boomMenu.getButtonEnum() == ButtonEnum.Ham) {
                builder = new HamButton.Builder();
                builder.normalImageRes(getResources().getIdentifier(drawableName, "drawable", getPackageName()));
                builder.normalImageDrawable = icon;
                builder.imageRect(new Rect(Util.dp2px(14.0F),Util.dp2px(14.0F),Util.dp2px(46.0F),Util.dp2px(46.0F)));
                builder.normalText(label);
                builder.normalTextColor(colorTextButton);
                builder.textSize = 16;
                builder.normalColor(color);
                builder.typeface(NavigationState.current.typeface);
                builder.listener = new MiniappTapListener(MiniappActivity.this, res, item);


            }
            else {
                textBuilder = new TextInsideCircleButton.Builder();
                builder = textBuilder;
                builder.normalImageRes(getResources().getIdentifier(drawableName, "drawable", getPackageName()));
                builder.normalImageDrawable = icon;
                builder.imageRect(new Rect(Util.dp2px(24.0F),Util.dp2px(0.0F),Util.dp2px(56.0F),Util.dp2px(56.0F)));
                builder.normalText(label);
                builder.normalTextColor(colorTextButton);
                builder.textSize = 10;
                textBuilder.buttonRadius(Util.dp2px(40.0F));
                builder.normalColor(color);
                builder.typeface(NavigationState.current.typeface);
                builder.listener = new MiniappAltTapListener(MiniappActivity.this, res, item);

            }

            // Builders are added in sources order, so button positions match the collection order
            // above.
            boomMenu.addBuilder(builder);


        }

        final Activity activity = this;

        // When the menu hides and no entry was opened, onBackPressed closes this screen.
        // Dismissing the menu therefore leaves the activity, which is why openMenuItem raises the
        // flag before doing anything else.
        boomMenu.setOnBoomListener(new OnBoomListener() {
            @Override
            public void onBoomDidHide() {

                if (!pendingExternalLaunch)
                    activity.onBackPressed();

            }
        });

    }

    // Handles a tap on a boom-menu item.
    public void openMenuItem(Resource res, MiniappItem item)
    {
        // Raised before any branch, including those that only show an alert or return without
        // launching, so the hide listener will not call onBackPressed.
        pendingExternalLaunch = true;

        String which = res.name;

        Intent intent = null;
        Serializable extra = null;
        String extraKey = "";

        if ("facebook".equals(which))
        {

            // Facebook opening is left entirely to AppUtility, using the trimmed field.
            AppUtility.openFacebookPage(this, item.facebook.trim());
            return;

        } else if ("instagram".equals(which)) {

            String url = item.instagram;
            String username = url;

            if (url.startsWith("https://instagram.com/")) {
                username = url.substring(22, url.length());
            }

            // The URI is aimed at the com.instagram.android package. If no activity can handle it,
            // the catch opens the plain profile URL in WebActivity instead.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + username));
            intent.setPackage("com.instagram.android");

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

                intent = new Intent(this, WebActivity.class);
                intent.putExtra("newUrl", "http://instagram.com/" + username);
                startActivity(intent);

            }
            return;

        } else if ("prenotazioni".equals(which)) {

            // The booking URL is trimmed and shown in WebActivity under "newUrl", the same key the
            // website branch uses.
            intent = new Intent(this, WebActivity.class);
            intent.putExtra("newUrl", item.booking.trim());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;

        } else if ("website".equals(which)) {

            intent = new Intent(this, WebActivity.class);
            intent.putExtra("newUrl", item.website.trim());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;

        } else if ("email".equals(which)) {

            // Only the recipient is filled in; the user picks the mail app from a chooser.
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { item.email });
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(Intent.createChooser(emailIntent, ""));
            return;

        } else if ("dettaglio".equals(which)) {

            // The item's title, detail text and image are repackaged as a SectionItem so the
            // generic detail screen can show them.
            SectionItem sectionItem = new SectionItem();
            sectionItem.title = item.title;
            sectionItem.description = item.detail;
            sectionItem.imageUrl = item.image;

            intent = new Intent(this, SectionItemDettaglio.class);
            extraKey = "SectionItem";
            extra = sectionItem;

        } else if ("phone".equals(which))
        {

            // Tablets show the number in an alert instead of dialing; the number is not validated
            // in either path.
            if (getResources().getBoolean(AttrIds.isTablet))
            {
                // tablet

                AppUtility.showAlert(this, getString(ResourceIds.Phone), item.phone.trim(), true);

                return;
            }

            // ACTION_DIAL only opens the dialer with the number filled in. A SecurityException is
            // caught and printed, so the screen stays open.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + item.phone.trim()));

            try {
                startActivity(dialIntent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            return;

        } else if ("mappa".equals(which))
        {
            // The coordinates travel as strings in Course.notes and Course.details, with the
            // address in key, and are sent under "InfoItem".
            Course place = new Course();
            place.name = item.title;
            place.key = item.address;
            place.notes = item.latitude;
            place.details = item.longitude;


            intent = new Intent(this, MappaActivity.class);
            extraKey = "InfoItem";
            extra = place;


        }
        else
        {
            // An unknown name returns here with pendingExternalLaunch still set.
            return;
        }

        // Only "dettaglio" and "mappa" reach this point, so intent, extraKey and extra are always
        // set here.
        intent.putExtra(extraKey, extra);
        // The shared launch for the dettaglio and mappa branches uses the same NEW_TASK and
        // CLEAR_TOP flags as the web branches.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    // Back after an item was opened: reset the menu.
    @Override
    public void onResume() {
        super.onResume();

        // boomMenu is null when onCreate found no item. The flag is cleared only together with
        // boomMenu.boom() when boomMenu.isReBoomed() holds; otherwise it stays set for the next resume.
        if (pendingExternalLaunch && boomMenu != null
                && boomMenu.getPiecePlaceEnum() != null
                && boomMenu.getPiecePlaceEnum().pieceNumber() > 0) {
            // boom() opens the menu again, so coming back from an opened entry shows the buttons
            // rather than a bare background.
            if (boomMenu.isReBoomed()) {
                pendingExternalLaunch = false;
                boomMenu.boom();
            }
        }

    }



}
