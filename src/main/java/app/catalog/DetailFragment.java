/*
 * Shows one SectionItem on a detail screen: tapping the image opens the full-screen gallery, the
 * description sits in a colored or image-styled scroll view, and an action button can open the
 * item's link. The caller must set item before the view is created, or the view stays unfilled.
 * The fragment registers itself as the gallery's static image loader, so the gallery calls
 * loadFullScreenImage back on it, and onDestroy drops that registration. openItemLink chooses how
 * to open the link from its prefix.
 */
package app.catalog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;

import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;

import it.syberel.centriestetici.WebActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class DetailFragment extends Fragment implements FullScreenImageGalleryAdapter.FullScreenImageLoader {
    public SectionItem item = null;

    public DetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dettaglio_title_section_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (item != null) {
            ButterKnife.bind(this.getActivity());
            // Stores this fragment in a static field of the gallery activity. It stays referenced
            // there until another detail screen replaces it or this fragment is destroyed.
            FullScreenImageGalleryActivity.fullScreenImageLoader = this;
            final ImageView imageDett = view.findViewById(R.id.imageDett);
            final Context context = this.getActivity();
            imageDett.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FullScreenImageGalleryActivity.class);
                    Bundle extras = new Bundle();
                    // The gallery receives a one-image list and starts at its first entry.
                    extras.putStringArrayList("KEY_IMAGES", new ArrayList<>(Arrays.asList(item.imageUrl)));
                    extras.putInt("KEY_POSITION", 0);
                    intent.putExtras(extras);
                    startActivity(intent, null);
                }
            });

            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // screenWidthDp times density gives the width in pixels, and heightPixels /
            // widthPixels scales it by the aspect ratio. For example 360 dp at density 3 is 1080
            // px; on a 1080 x 2160 display that becomes 2160, and the image gets a third of it,
            // 720 px.
            double screenWidthDynamic = (double) configuration.screenWidthDp * displayMetrics.density * displayMetrics.heightPixels / displayMetrics.widthPixels;
            imageDett.getLayoutParams().height = (int) (screenWidthDynamic / 3);
            imageDett.requestLayout();

            View scrollView = view.findViewById(R.id.srollViewID);
            TextView labelTitle = view.findViewById(R.id.labelTitle);
            // The title label stays hidden; it still holds the text color that is later copied to
            // the description.
            labelTitle.setText("");
            labelTitle.setVisibility(View.GONE);
            TextView labelDesc = view.findViewById(R.id.labelDesc);
            labelDesc.setText(item.description);

            // Both colors must be present and start with '#' before Color.parseColor runs, since
            // it throws IllegalArgumentException on strings it can't read. Otherwise no colors are
            // set here and the scroll view and title label go to AppUtility.loadImage instead.
            if (item.textColor != null && item.textColor.startsWith("#") && item.backgroundColor != null && item.backgroundColor.startsWith("#")) {
                AppUtility.loadImage(context, imageDett, null, null, item.imageUrl);
                scrollView.setBackgroundColor(Color.parseColor(item.backgroundColor));
                labelTitle.setTextColor(Color.parseColor(item.textColor));
            }
            else {
                AppUtility.loadImage(context, imageDett, scrollView, labelTitle, item.imageUrl);
            }

            // text color
            labelDesc.setTextColor(labelTitle.getTextColors());


            TextView btnVisitaWebTop = view.findViewById(R.id.actiombtntop);
            // The top button is used when hasAction is set and the bottom one when it is not, so
            // at most one of the two shows; both need a non-empty label and link.
            if (item.hasAction && item.link != null && item.actionLabel != null && !item.actionLabel.equals("") && !item.link.equals("")) {
                btnVisitaWebTop.setText(item.actionLabel);
                btnVisitaWebTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openItemLink(DetailFragment.this);
                    }
                });
            }
            else {
                btnVisitaWebTop.setVisibility(View.GONE);
            }

            TextView btnVisitaWeb = view.findViewById(R.id.actiombtn);
            if (!item.hasAction && item.link != null && item.actionLabel != null && !item.actionLabel.equals("") && !item.link.equals("")) {
                btnVisitaWeb.setText(item.actionLabel);
                btnVisitaWeb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openItemLink(DetailFragment.this);
                    }
                });
            }
            else {
                btnVisitaWeb.setVisibility(View.GONE);
            }
        }
    }

    public static void openItemLink(DetailFragment dettaglio) {
        Intent intent = null;
        if (dettaglio.item.link != null && (dettaglio.item.link.startsWith("http") || dettaglio.item.link.startsWith("www"))) {
            intent = new Intent(dettaglio.getContext(), WebActivity.class);
            intent.putExtra("newUrl", dettaglio.item.link.trim());
        } else if (dettaglio.item.link != null && dettaglio.item.link.startsWith("tel://")) {
            String[] splitted = dettaglio.item.link.trim().split("://");
            // Tablets get an alert showing the number instead of the dialer.
            if (dettaglio.getResources().getBoolean(R.bool.isTablet)) {
                AppUtility.showAlert(dettaglio.getContext(), dettaglio.getContext().getString(R.string.Phone), splitted[1].trim(), false);
                return;
            }
            intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+splitted[1].trim()));
            try {
                dettaglio.startActivity(intent, null);
            }
            catch (SecurityException e) {
                e.printStackTrace();
            }
            return;
        } else if (dettaglio.item.link != null && dettaglio.item.link.startsWith("mail://")) {
            String[] splitted = dettaglio.item.link.trim().split("://");
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { splitted[1].trim() });
            intent = Intent.createChooser(intent, "");
        } else if (dettaglio.item.link != null && dettaglio.item.link.startsWith("openinstore:")) {
            // Splitting on the prefix leaves an empty first part and the store id second, so
            // openinstore:com.x gives com.x in splitted[1].
            String[] splitted = dettaglio.item.link.trim().split("openinstore:");
            try {
                dettaglio.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + splitted[1])), null);
            } catch (ActivityNotFoundException anfe) {
                dettaglio.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + splitted[1])), null);
            }
            return;
        } else if (dettaglio.item.link != null && dettaglio.item.link.startsWith("openinbrowser:")) {
            String[] splitted = dettaglio.item.link.trim().split("openinbrowser:");
            dettaglio.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(splitted[1])), null);
            return;
        } else {
           return;
        }
        dettaglio.startActivity(intent, null);
    }

    @Override
    public void loadFullScreenImage(ImageView imageView, String imageUrl, int width, LinearLayout container) {
        // Called by the gallery for each image it shows; the container behind the image is painted
        // black, and an empty or null address clears the image.
        container.setBackgroundColor(getResources().getColor(R.color.coloreNero));
        if (!TextUtils.isEmpty(imageUrl)) {
            AppUtility.loadSizedImage(imageView.getContext(), imageView, imageUrl, width, 0);
        }
        else {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the gallery's static loader only while it still points here, so a newer detail
        // fragment that registered since keeps its registration.
        if (FullScreenImageGalleryActivity.fullScreenImageLoader == this) FullScreenImageGalleryActivity.fullScreenImageLoader = null;
        super.onDestroy();
    }
}
