/*
 * Shows the main screen for one navigation level, keeping all data in the shared
 * NavigationState.current plus a few static NavigationState fields. onCreate picks the layout from
 * circleMenuEnabled, reads any requested menu id from the intent, builds the menu and wires the
 * boom and circle menu listeners. It then either starts a JsonFetcher on a new thread, whose
 * result comes back through onDataLoaded, or calls showStartupContent directly. onDataLoaded fills
 * the state's lists from the JSON and then calls showStartupContent, which opens a requested item
 * or the last popup. onBackPressed either restores a saved menu or pops a level with
 * NavigationState.pop().
 */
package it.syberel.centriestetici;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nightonke.boommenu.OnBoomListener;

import app.catalog.IdRes;
import app.catalog.LayoutRes;
import app.catalog.ResourceIds;
import app.catalog.NavigationState;
import app.catalog.ListSection;
import app.catalog.JsonFetcher;
import app.catalog.AppUtility;
import app.catalog.Place;
import app.catalog.Resource;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends MenuActivity implements JsonFetcher.JsonListener  {

    /**
     * A null or empty response changes nothing and shows nothing. A JSONException thrown midway stops
     * parsing, keeps whatever lists were already filled, and skips showStartupContent.
     */
    @Override
    public void onDataLoaded(String response) {
        if (response != null && !response.equals("")) {
            try {
                JSONObject json = new JSONObject(response);
                // Every section sits under the "dati" object, and each getJSONObject or
                // getJSONArray throws JSONException when its key is missing, which ends the whole
                // parse.
                json = json.getJSONObject("dati");
                AppUtility.parseAppInfos(json.getJSONArray("cliente").toString(), NavigationState.current.appInfos);

                // The theme is applied straight after the app infos are parsed, before any other
                // section is read.
                NavigationState.current.applyTheme();

                AppUtility.parsePopups(json.getJSONArray("webpage").toString(), NavigationState.current.popups);
                // The popup code later reads the last element of popups, so which entry is used
                // depends on this sort order.
                Collections.sort(NavigationState.current.popups, Place.ascendingByOrder);

                AppUtility.parseMenuItems(json.getJSONArray("menu").toString(), NavigationState.current.menuItems, this);
                // Entries with linkedId -1 feed shownMenuItems, which the circle menu indexes by button
                // position. All others go to submenuItems. The lists are appended to and never cleared
                // here, so a second response would duplicate entries.
                for (Resource item : NavigationState.current.menuItems) {
                    if (item.linkedId == -1) {
                        NavigationState.current.shownMenuItems.add(item);
                    } else {
                        NavigationState.current.submenuItems.add(item);
                    }
                }
                AppUtility.parseLocations(json.getJSONArray("info").toString(), NavigationState.current.infoItems);

                AppUtility.parseLoyaltyCardTypes(json.getJSONArray("fidelitycard").toString(), NavigationState.current.loyaltyCardTypes);
                AppUtility.parseGalleryItems(json.getJSONArray("gallery").toString(), NavigationState.current.galleryItems);
                AppUtility.parseEvents(json.getJSONArray("folding").toString(), NavigationState.current.foldingEvents);
                AppUtility.parsePagerTabs(json.getJSONArray("pager").toString(), NavigationState.current.pagerTabs);
                AppUtility.parseMiniapps(json.getJSONArray("miniapp").toString(), NavigationState.current.miniapps);
                AppUtility.parseQuestions(json.getJSONArray("questionario").toString(), NavigationState.current.questions);
                // Teachers must be parsed before the two calendar calls below, because those calls
                // receive the teachers list.
                AppUtility.parseTeachers(json.getJSONArray("insegnanti").toString(), NavigationState.current.teachers);
                // "orari" and "eventi" both feed the same calendarDays list; the last argument is
                // false for the first and true for the second.
                AppUtility.parseCalendarDays(json.getJSONArray("orari").toString(), NavigationState.current.calendarDays, NavigationState.current.teachers, false);
                AppUtility.parseCalendarDays(json.getJSONArray("eventi").toString(), NavigationState.current.calendarDays, NavigationState.current.teachers, true);

                AppUtility.parseSections(json.getJSONArray("corsi").toString(), NavigationState.current.courses);
                // Unlike the other lists, treatments is filled only when empty, so a repeated
                // response does not add its sections twice. The sections are sorted in a temporary
                // list and then appended in that order.
                if (NavigationState.current.treatments.isEmpty()) {
                    ArrayList<ListSection> sections = new ArrayList<>();
                    AppUtility.parseSectionsWithSubsections(json.getJSONArray("servizi").toString(), sections);
                    Collections.sort(sections, ListSection.ascendingByOrder);
                    NavigationState.current.treatments.addAll(sections);
                }

                // Reached only when every section parsed, so a failed parse leaves the screen
                // without startup content.
                showStartupContent();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A non-empty savedMenuItems holds a menu saved earlier. Back restores it into shownMenuItems instead
        // of leaving the level.
        if ((NavigationState.current.savedMenuItems != null) && !NavigationState.current.savedMenuItems.isEmpty()) {
            // Closes the boom menu if it is open before the menu items are swapped.
            if (NavigationState.current.menuButton.isBoomed()) {
                NavigationState.current.menuButton.reboom();
            }
            NavigationState.current.shownMenuItems.clear();

            NavigationState.current.shownMenuItems.addAll(NavigationState.current.savedMenuItems);
            NavigationState.current.savedMenuItems.clear();

            setupMenu();
            // The circle menu is reopened only when circleMenuEnabled is on and the menu was in use or is
            // still visible.
            if (NavigationState.circleMenuEnabled && (NavigationState.current.openedFromCircleMenu || (NavigationState.current.circleMenu.getVisibility() == View.VISIBLE))) {
                NavigationState.current.circleMenu.showAndOpen(true);
            }
        } else {
            // Only levels above the root are popped; at level 1 the platform back behaviour runs.
            if (NavigationState.current.level > 1) {
                // Resets the menu build counter for the level that is being left.
                NavigationState.current.menuBuildCount = 0;
                NavigationState.current.menuButton.reboom();

                // Read before pop(), since pop() replaces NavigationState.current and the flag
                // belongs to the level being left.
                boolean repeatBack = NavigationState.current.repeatBackOnPop;
                NavigationState.pop();

                if (repeatBack) {
                    final ImageView image = findViewById(IdRes.myImage);
                    // Follows the rule used in onCreate: the site image is hidden at the root when
                    // the circle menu is on, and reloaded otherwise.
                    if ((NavigationState.current.level == 1) && NavigationState.circleMenuEnabled) {
                        image.setVisibility(View.GONE);
                    } else {
                        AppUtility.loadSizedImage(this, image, NavigationState.current.siteName + ".jpg", 0, 0);
                    }
                    // The recursive call runs the back logic for the level just revealed. The
                    // return makes sure super.onBackPressed() runs once, not twice.
                    onBackPressed();
                    return;
                }
            } else {
                // At the root level only itemOpened is reset before the back handler runs.
                NavigationState.current.itemOpened = false;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NavigationState.circleMenuEnabled ? LayoutRes.main_activity : LayoutRes.main_activity2);

        // Allows every operation on the calling thread without StrictMode violations.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // The notification channel and topic subscription are set up only at root level and only
        // with a non-blank rootSiteName, which names both.
        if ((NavigationState.current.level == 1) && (NavigationState.rootSiteName != null) && !NavigationState.rootSiteName.trim().equals("")) {
            // NotificationChannel exists only from API 26, so older devices skip channel creation
            // but still subscribe to the topic.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getString(ResourceIds.default_notification_channel_id);
                NotificationChannel channel = new NotificationChannel( channelId, NavigationState.rootSiteName, NotificationManager.IMPORTANCE_LOW);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }

            new AppUtility().subscribeToTopic(NavigationState.rootSiteName);
        }

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // When both keys are present only "codMen" is read; "nextCodMen" is used only when
                // "codMen" is absent.
                if (extras.keySet().contains("codMen")) {
                    // The extra is read as a string and converted: "12" gives 12, a missing value
                    // gives -1. A non-numeric string throws NumberFormatException, which the catch
                    // below handles.
                    NavigationState.requestedItemId = Integer.valueOf(extras.getString("codMen", "-1"));
                    Log.d("MainActivity", "CODICE MENU: >>>>>>>>>:" + NavigationState.requestedItemId);
                } else if (extras.keySet().contains("nextCodMen")) {
                    NavigationState.requestedNextItemId = Integer.valueOf(extras.getString("nextCodMen", "-1"));
                    Log.d("MainActivity", "NEXT CODICE MENU: >>>>>>>>>:" + NavigationState.requestedNextItemId);
                }
            }
        } catch (Exception e) {
            Log.d("MainActivity", "COD_MEN ERROR PARSE");
            // Resets both requested ids, so after a parse error showStartupContent opens no
            // requested item.
            NavigationState.requestedNextItemId = NavigationState.requestedItemId = -1;
        }

        // For example, level 2 shows the image whatever the circle menu setting, while level 1
        // with the circle menu on hides it.
        boolean showSiteImage = (NavigationState.current.level > 1) || !NavigationState.circleMenuEnabled;
        final ImageView image = findViewById(IdRes.myImage);
        if (showSiteImage) {
            image.setVisibility(View.VISIBLE);
            AppUtility.loadSizedImage(this, image, NavigationState.current.siteName + ".jpg", 0, 0);
        } else {
            image.setVisibility(View.GONE);
        }

        // A menu passed by the launching activity replaces shownMenuItems, so the fetch below is skipped
        // for it.
        @SuppressWarnings("unchecked") ArrayList<Resource> serialized = (ArrayList<Resource>)getIntent().getSerializableExtra("menu");
        if ((serialized != null) && !serialized.isEmpty()) {
            NavigationState.current.shownMenuItems = serialized;
        }

        // Builds the menu from shownMenuItems, which may have just been replaced by the serialized
        // extra.
        setupMenu();

        // onBoomDidHide() starts the pending launchIntent only while itemOpened is still true and an
        // intent is set. onBackgroundClick() clears itemOpened.
        NavigationState.current.menuButton.setOnBoomListener(new OnBoomListener() {
            @Override
            public void onBackgroundClick() {
                NavigationState.current.itemOpened = false;
                // The menu button stays visible after a background tap only when it is cancelable.
                NavigationState.current.menuButton.setVisibility(NavigationState.current.menuButton.isCancelable() ? View.VISIBLE : View.INVISIBLE);
            }
            @Override
            public void onBoomWillShow() {
                try {
                    // The menu button is hidden while the boom menu shows and made visible again
                    // in onBoomDidHide.
                    NavigationState.current.menuButton.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    Log.d("MainActivity", "ERROR ON onBoomWillShow");
                }
            }
            @Override
            public void onBoomDidHide() {
                if (NavigationState.current.itemOpened && (NavigationState.current.launchIntent != null)) {
                    MainActivity.this.startActivity(NavigationState.current.launchIntent);
                }
                NavigationState.current.menuButton.setVisibility(View.VISIBLE);
            }
        });

        // The circle menu listener is registered only when the circle menu layout is in use.
        if (NavigationState.circleMenuEnabled) {
            final Context activity = this;
            NavigationState.current.circleMenu.setEventListener(new CircleMenuView.EventListener() {
                @Override
                public void onMenuOpenAnimationEnd(CircleMenuView menuView) {
                    // Popups are checked only at the root level, each time the open animation
                    // finishes. An alert takes precedence over opening a URL.
                    if (NavigationState.current.level == 1) {
                        if (Place.shouldShowAlert(false, true, activity)) {
                            Place place = NavigationState.current.popups.get(NavigationState.current.popups.size() - 1);
                            AppUtility.showAlert(activity, place.title, place.message, false);
                        } else if (Place.shouldOpenUrl(false, true, activity)) {
                            Place place = NavigationState.current.popups.get(NavigationState.current.popups.size() - 1);
                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("newUrl", place.url);
                            // The web page opens in a new task and clears activities above an
                            // existing WebActivity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            MainActivity.this.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onMenuOpenAnimationStart(CircleMenuView menuView) {

                }

                @Override
                public void onMenuCloseAnimationStart(CircleMenuView menuView) {

                }

                @Override
                public void onMenuCloseAnimationEnd(CircleMenuView menuView) {

                }

                @Override
                public void onButtonClickAnimationStart(CircleMenuView menuView, int buttonIndex) {

                }

                /* Opens the menu item at the clicked button's position */
                @Override
                public void onButtonClickAnimationEnd(CircleMenuView menuView, int buttonIndex) {
                    // buttonIndex is used directly as an index into shownMenuItems.
                    NavigationState.current.openedFromCircleMenu = true;
                    Resource item = NavigationState.current.shownMenuItems.get(buttonIndex);
                    // Uses the same author, date and "#555555" arguments as showStartupContent
                    // when it opens an item.
                    final int color = AppUtility.parseHexColor(item.author, item.date, "#555555");

                    // The circle menu is hidden before the item opens; onBackPressed reopens it
                    // because openedFromCircleMenu is now true.
                    menuView.setVisibility(View.INVISIBLE);

                    openMenuItem(color, item);
                }
            });
        }

        boolean internetAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo network = cm.getActiveNetworkInfo();
                // A network that is still connecting also counts as available.
                internetAvailable = (network != null) && (network.isConnectedOrConnecting());
            }
        } catch (Exception e) {
            // A failure while checking connectivity leaves internetAvailable false, so the offline
            // path below runs.
            e.printStackTrace();
        }

        // A fetch starts only when no menu is present. Its result arrives through onDataLoaded, since
        // this activity is the listener.
        if (internetAvailable) {
            if ((NavigationState.current.shownMenuItems == null) || NavigationState.current.shownMenuItems.isEmpty()) {
                // The fetcher receives this activity, and its response is delivered through
                // onDataLoaded.
                new Thread(new JsonFetcher(this)).start();
            } else {
                showStartupContent();
            }
        } else {
            // Offline, the alert is shown and startup content still runs with whatever state is
            // already present.
            AppUtility.showAlert(this, getString(ResourceIds.NoInternetConnection), getString(ResourceIds.TryToConnectYourPhoneToInternet), false);
            showStartupContent();
        }
    }

    /**
     * Sets the logo for the current level and rebuilds the menu. Then, unless the activity is
     * finishing, it does at most one of these, in priority order: open the item matching
     * requestedItemId, open the item matching requestedNextItemId, show the last popup as an
     * alert, or open the last popup's URL.
     */
    public void showStartupContent() {
        ImageView logo = findViewById(IdRes.logoSybeRel);
        if (NavigationState.current.level <= 1) {
            logo.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.GONE);
        }
        setupMenu();
        Place place;

        if (NavigationState.current.level == 1) {
            // The logo task is posted only at the root level and runs after 2000 ms.
            logo.postDelayed(new LogoTask(this, logo), 2000);
        }

        if (!isFinishing()) {
            if (NavigationState.requestedItemId > -1) {
                // The search runs over all menuItems, including submenu entries, not only
                // shownMenuItems. The id is reset on the first match, so the request is used once,
                // and the loop does not stop at the match.
                for (Resource item : NavigationState.current.menuItems) {
                    if (item.id == NavigationState.requestedItemId) {
                        NavigationState.requestedItemId = -1;
                        final int color = AppUtility.parseHexColor(item.author, item.date, "#555555");
                        openMenuItem(color, item);
                    }
                }
            } else if (NavigationState.requestedNextItemId > -1) {
                for (Resource item : NavigationState.current.menuItems) {
                    if (item.id == NavigationState.requestedNextItemId) {
                        NavigationState.requestedNextItemId = -1;
                        final int color = AppUtility.parseHexColor(item.author, item.date, "#555555");
                        openMenuItem(color, item);
                    }
                }
            } else if (Place.shouldShowAlert(false, false, this)) {
                // Takes the last element of popups after the sort done in onDataLoaded.
                place = NavigationState.current.popups.get(NavigationState.current.popups.size() - 1);
                if (!isFinishing()) {
                    AppUtility.showAlert(this, place.title, place.message, false);
                }
            } else if (Place.shouldOpenUrl(false, false, this)) {
                place = NavigationState.current.popups.get(NavigationState.current.popups.size() - 1);
                // Checked again just before the web page is started.
                if (!isFinishing()) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("newUrl", place.url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        }
    }
}
