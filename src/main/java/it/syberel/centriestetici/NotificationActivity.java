/*
 * A full-screen screen, opened from the notification, that shows the title, body and image carried
 * in its intent extras. Tapping the image opens a full-screen gallery, and this screen also serves
 * as that gallery's image loader. onCreate reads the extras, sizes and fills the views, and
 * registers this instance in the gallery's static fullScreenImageLoader field, which onDestroy
 * clears again. onBackPressed chooses between normal back navigation and launching MainActivity,
 * depending on whether another of the app's activities is on top of a running task.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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
import app.catalog.ColorRes;
import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends AppCompatActivity implements FullScreenImageGalleryAdapter.FullScreenImageLoader {

    /**
     * OnBackPressed
     * al tocco del tasto BACK se nessuna activity dell'App sombra essere aperta torna all'HOME (MainActivity)
     */
    @Override
    public void onBackPressed() {
        String ownClassName = NotificationActivity.class.getName();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Looks at up to 10 running tasks. A task counts when its top activity's class name starts
        // with "it.syberel" and is not this class.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(10);

        boolean hasActivityRunning = false;
        for (int i = 0; i < tasks.size(); i++) {
            Log.i(NotificationActivity.class.getSimpleName(), tasks.get(i).topActivity.getClassName());
            String topClassName = tasks.get(i).topActivity.getClassName();
            if (topClassName.startsWith("it.syberel") && !topClassName.equals(ownClassName)) {
                hasActivityRunning = true;
                break;
            }
        }

        // For example, when this screen was opened from the notification with nothing else of the
        // app open, no task matches and MainActivity is launched instead of simply going back.
        if (hasActivityRunning) {
            super.onBackPressed();
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            // With CLEAR_TOP, if MainActivity is already in the target task, the activities above
            // it are removed and that existing instance is brought forward.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
        }

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras none of the code below runs, so no layout is set.
        if (extras != null) {
            String type = extras.getString("type", "");
            String title = extras.getString("title", getString(ResourceIds.app_name));
            String subtitle = extras.getString("subtitle", "");
            String body = extras.getString("body", "");
            String mediaUrl = extras.getString("mediaUrl", "");
            String color = extras.getString("color", "#9e9e9e");
            String icon = extras.getString("icon", "");
            String badge = extras.getString("badge", "0");
            Log.d(NotificationActivity.class.getSimpleName(), "Message Notification type: " + type);
            Log.d(NotificationActivity.class.getSimpleName(), "Message Notification title: " + title);
            Log.d(NotificationActivity.class.getSimpleName(), "Message Notification subtitle: " + subtitle);
            Log.d(NotificationActivity.class.getSimpleName(), "Message Notification body: " + body);
            Log.d(NotificationActivity.class.getSimpleName(), "Message Notification mediaUrl: " + mediaUrl);
            Log.d(NotificationActivity.class.getSimpleName(), "Message Notification color: " + color);
            Log.d(NotificationActivity.class.getSimpleName(), "Message Notification icon: " + icon);
            Log.d(NotificationActivity.class.getSimpleName(), "Message Notification badge: " + badge);

            // requestWindowFeature must be called before setContentView; Android throws if a
            // window feature is requested after content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(LayoutRes.notification_activity);
            ButterKnife.bind(this);

            // The gallery uses a static field, so it calls loadFullScreenImage on whichever
            // NotificationActivity instance registered last.
            FullScreenImageGalleryActivity.fullScreenImageLoader = this;
            final NotificationActivity activity = this;
            ImageView imageNotifica = findViewById(IdRes.imageNotifica);
            imageNotifica.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent galleryIntent = new Intent(activity, FullScreenImageGalleryActivity.class);
                    Bundle extras = new Bundle();
                    ArrayList<String> images = new ArrayList<>();
                    // The gallery receives a one-item list holding mediaUrl and opens at position
                    // 0. The list item is "" when no mediaUrl was sent.
                    images.add(mediaUrl);
                    extras.putStringArrayList("KEY_IMAGES", images);
                    extras.putInt("KEY_POSITION", 0);
                    galleryIntent.putExtras(extras);
                    startActivity(galleryIntent);
                }
            });

            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            double screenWidthDp = configuration.screenWidthDp;
            double density = displayMetrics.density;
            double heightPixels = displayMetrics.heightPixels;
            double widthPixels = displayMetrics.widthPixels;
            // The width in dp times the density gives roughly the width in pixels. Scaling that by
            // the height-to-width ratio gives the screen height, and a third of it is used. For
            // example, 360 dp at density 3 on a 1080×2160 screen gives 1080 × 2160 / 1080 / 3 =
            // 720 pixels.
            int height = (int) ((screenWidthDp * density * heightPixels / widthPixels) / 3);
            imageNotifica.getLayoutParams().height = height;
            imageNotifica.requestLayout();

            View scrollView = findViewById(IdRes.srollViewIDNotifica);
            TextView labelTitle = findViewById(IdRes.labelTitleNotifica);
            labelTitle.setText(title);
            TextView labelBody = findViewById(IdRes.labelBodyNotifica);
            labelBody.setText(body);
            AppUtility.loadImage(this, imageNotifica, scrollView, labelTitle, mediaUrl);
            // Runs after AppUtility.loadImage, which is handed the title label, and copies
            // whatever text colours the title label has at this point onto the body label.
            labelBody.setTextColor(labelTitle.getTextColors());

        }
    }

    @Override
    public void loadFullScreenImage(ImageView imageView, String url, int width, LinearLayout container) {
        // The container background is set whether or not there is a URL. An empty or null URL
        // clears the image; otherwise the image is loaded at the given width.
        container.setBackgroundColor(getResources().getColor(ColorRes.coloreNero));
        if (!TextUtils.isEmpty(url)) {
            AppUtility.loadSizedImage(imageView.getContext(), imageView, url, width, 0);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * The identity check leaves the static field untouched when a newer instance has already
     * registered itself, so destroying an older screen does not unhook the current one.
     */
    @Override
    public void onDestroy() {
        // the full-screen gallery stops holding this screen as its image loader
        if (FullScreenImageGalleryActivity.fullScreenImageLoader == this) FullScreenImageGalleryActivity.fullScreenImageLoader = null;
        super.onDestroy();
    }
}
