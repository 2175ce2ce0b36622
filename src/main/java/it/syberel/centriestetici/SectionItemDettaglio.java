/*
 * Shows one catalog item full screen: its image (sized to a third of the screen height), title,
 * description and at most one action button. The item arrives as the "SectionItem" extra; when the
 * extras or the item are null, nothing past the layout is set up. Tapping the image opens the
 * full-screen gallery, which calls back into loadFullScreenImage because onCreate registers this
 * activity as the gallery's static image loader and onDestroy removes it. Both action buttons call
 * handleItemAction, which reads the item again from the intent and picks an action by the prefix
 * of its link.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;

import app.catalog.AppUtility;
import app.catalog.SectionItem;

import java.util.ArrayList;

public class SectionItemDettaglio extends AppCompatActivity implements FullScreenImageGalleryAdapter.FullScreenImageLoader {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content, or Android
        // throws, so this runs right after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen: the flag is set before setting the layout!
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dettaglio_title_section_item);

        if (this.getIntent().getExtras() != null) {
            final SectionItem sectionItem = (SectionItem)this.getIntent().getExtras().get("SectionItem");
            if (sectionItem != null) {
                ButterKnife.bind(this);
                // The gallery reads this static field to load its images, so this activity must be
                // set here before the gallery is opened, and onDestroy has to clear it again.
                FullScreenImageGalleryActivity.fullScreenImageLoader = this;
                final ImageView image = findViewById(R.id.imageDett);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gallery gets a one-entry list holding only this item's image URL,
                        // opened at index 0.
                        Intent intent = new Intent(SectionItemDettaglio.this, FullScreenImageGalleryActivity.class);
                        Bundle extras = new Bundle();
                        ArrayList<String> imageUrls = new ArrayList<>();
                        imageUrls.add(sectionItem.imageUrl);
                        extras.putStringArrayList("KEY_IMAGES", imageUrls);
                        extras.putInt("KEY_POSITION", 0);
                        intent.putExtras(extras);
                        SectionItemDettaglio.this.startActivity(intent);
                    }
                });

                Resources resources = getResources();
                Configuration config = resources.getConfiguration();
                DisplayMetrics dm = resources.getDisplayMetrics();
                // screenWidthDp times density gives the width in pixels, and multiplying by the
                // height/width pixel ratio turns that into a height. For example, 360 dp at
                // density 3 gives 1080, and 1080 * 2340 / 1080 gives 2340, so the image below
                // becomes 780 px tall.
                double screenHeight = (double)config.screenWidthDp * dm.density * dm.heightPixels / dm.widthPixels;

                image.getLayoutParams().height= (int)(screenHeight/3d);
                // Setting the height on the existing LayoutParams does not redraw by itself, so
                // requestLayout is needed for the new height to show.
                image.requestLayout();

                final View scrollView = findViewById(R.id.srollViewID);
                final TextView title = findViewById(R.id.labelTitle);
                title.setText(sectionItem.title);
                TextView descrizione = findViewById(R.id.labelDesc);
                descrizione.setText(sectionItem.description);

                // Both colors are parsed only when each one is non-null and starts with "#".
                // Otherwise no color is parsed here, and the scroll view and title go to loadImage
                // in place of the two nulls.
                if (sectionItem.textColor != null && sectionItem.textColor.startsWith("#")
                        && sectionItem.backgroundColor != null && sectionItem.backgroundColor.startsWith("#")) {
                    AppUtility.loadImage(this, image, null, null, sectionItem.imageUrl);
                    scrollView.setBackgroundColor(android.graphics.Color.parseColor(sectionItem.backgroundColor));
                    title.setTextColor(android.graphics.Color.parseColor(sectionItem.textColor));
                } else {
                    AppUtility.loadImage(this, image, scrollView, title, sectionItem.imageUrl);
                }
                // The description copies the title's colors, so this must follow both branches
                // above. In the first branch it picks up the parsed text color.
                descrizione.setTextColor(title.getTextColors());

                TextView actionbtntop = findViewById(R.id.actiombtntop);

                // At most one of the two action buttons is shown. This top one appears when
                // hasAction is set and the bottom one otherwise. Neither appears when the label
                // or the URL is null or empty.
                if (sectionItem.hasAction && sectionItem.link != null && sectionItem.actionLabel != null
                        && !sectionItem.actionLabel.equals("") && !sectionItem.link.equals("") ) {
                    actionbtntop.setText(sectionItem.actionLabel);

                    actionbtntop.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            handleItemAction(SectionItemDettaglio.this);
                        }
                    });
                }
                else{
                    actionbtntop.setVisibility(View.GONE);
                }

                TextView actionbtn = findViewById(R.id.actiombtn);
                if (!sectionItem.hasAction && sectionItem.link != null
                        && sectionItem.actionLabel != null
                        && !sectionItem.actionLabel.equals("") && !sectionItem.link.equals("")) {

                    actionbtn.setText(sectionItem.actionLabel);

                    actionbtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            handleItemAction(SectionItemDettaglio.this);
                        }
                    });
                } else{
                    actionbtn.setVisibility(View.GONE);
                }
            }
        }
    }

    // this is the action we perform when the action button is tapped
    public static void handleItemAction(SectionItemDettaglio context) {
        // The item is read again from the intent instead of being passed in. So the extras and the
        // item must be non-null, which holds because onCreate wires the buttons only after
        // checking both.
        SectionItem selItem = (SectionItem)context.getIntent().getExtras().get("SectionItem");
        // Prefixes are tested in this order and only the first match acts. A link that
        // matches none of them does nothing. Because "http" is tested first, both http and https
        // links open inside WebActivity.
        if (selItem.link != null && (selItem.link.startsWith("http") || selItem.link.startsWith("www"))) {
            // when the action link is a web page, we open
            // WebActivity to display it within the App
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("newUrl", selItem.link.trim());
            context.startActivity(intent);
        } else if (selItem.link != null && selItem.link.startsWith("tel://")) {
            String[] values = selItem.link.trim().split("://");
            // Tablets, per the isTablet resource, show the number in an alert rather than starting
            // the dialer.
            if(context.getResources().getBoolean(R.bool.isTablet)) {
                AppUtility.showAlert(context, context.getString(R.string.Phone), values[1].trim(), false);
            }
            else{
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + values[1].trim()));
                try {
                    context.startActivity(dialIntent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        } else if (selItem.link != null && selItem.link.startsWith("mail://")) {
            String[] values = selItem.link.trim().split("://");
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            // EXTRA_EMAIL expects an array of addresses, so the single address is wrapped. The
            // chooser's title is the empty string.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { values[1].trim() });
            context.startActivity(Intent.createChooser(emailIntent, ""));
        } else if (selItem.link != null && selItem.link.startsWith("openinstore:")) {
            // The link starts with the separator, so "openinstore:com.example" splits into ["",
            // "com.example"], and values[1] is the package name.
            String[] values = selItem.link.trim().split("openinstore:");
            try {
                Intent storeIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + values[1]));
                context.startActivity(storeIntent);
            } catch (android.content.ActivityNotFoundException e) {
                // When no app handles market: links, the same package id is opened as a Play Store
                // web page.
                Intent storeIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + values[1]));
                context.startActivity(storeIntent);
            }

        } else if (selItem.link != null && selItem.link.startsWith("openinbrowser:")) {
            // The split works as for openinstore above, and the remainder is opened as-is by
            // whatever app handles ACTION_VIEW for it.
            String[] values = selItem.link.trim().split("openinbrowser:");
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(values[1])));
        }
    }

    @Override
    public void loadFullScreenImage(ImageView imageView, String imageUrl, int size, LinearLayout mainLayout) {
        // The gallery's layout is painted with the coloreNero color before each image loads.
        mainLayout.setBackgroundColor(getResources().getColor(R.color.coloreNero));

        if (!TextUtils.isEmpty(imageUrl)) {
            // Passes the size the gallery requests, with 0 as the last argument to loadSizedImage.
            AppUtility.loadSizedImage(imageView.getContext(), imageView, imageUrl, size, 0);
        } else {
            // A null or empty URL clears the view, so it does not keep showing an earlier image.
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void onDestroy() {
        // the full-screen gallery stops holding this screen as its image loader
        if (FullScreenImageGalleryActivity.fullScreenImageLoader == this) FullScreenImageGalleryActivity.fullScreenImageLoader = null;
        super.onDestroy();
    }
}
