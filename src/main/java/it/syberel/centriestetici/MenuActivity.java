package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.nightonke.boommenu.Animation.OrderEnum;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceAlignmentEnum;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import com.nightonke.boommenu.Util;

import com.nightonke.boommenu.BoomMenuButton;

import app.catalog.AppConfig;
import app.catalog.AppUtility;
import app.catalog.AttrIds;
import app.catalog.CustomerFidelityItem;
import app.catalog.Course;
import app.catalog.DialogButtonColorizer;
import app.catalog.DismissListener;
import app.catalog.FidelityFetcher;
import app.catalog.FidelityFetcher.FidelityListener;
import app.catalog.IdRes;
import app.catalog.ListSection;
import app.catalog.NavigationState;
import app.catalog.PagerEntry;
import app.catalog.ResourceIds;
import app.catalog.Resource;
import app.catalog.SectionItem;
import app.catalog.core.SettingsClickListener;

import it.syberel.centriestetici.cardslider.CardSliderActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class MenuActivity extends AppCompatActivity implements FidelityListener {

    /**
     * Adds the button for shownMenuItems[i] to the menu button. Indices above 8 are ignored, so there are
     * at most nine buttons. A tap clears openedFromCircleMenu and opens the item with this button's colour.
     */
    public final void addMenuButton(final int i, ButtonEnum buttonStyle) {
        Drawable drawable;
        BoomButtonBuilder builder;
        if (i > 8) {
            return;
        }
        final Resource resource = NavigationState.current.shownMenuItems.get(i);
        final int parseHexColor = AppUtility.parseHexColor(resource.author, resource.date, "#555555");
        final int parseHexColor2 = AppUtility.parseHexColor(resource.time, "FF", "#FFFFFF");
        // getIdentifier returns 0 when title names no drawable, and the button then has no image.
        int identifier = getResources().getIdentifier(resource.title, "drawable", getPackageName());
        if (identifier > 0) {
            drawable = DrawableCompat.wrap(getResources().getDrawable(identifier).mutate());
            DrawableCompat.setTint(drawable, parseHexColor2);
        } else {
            drawable = null;
        }
        if (buttonStyle == ButtonEnum.Ham) {
            HamButton.Builder hamBuilder = new HamButton.Builder();
            // a button that is already built gets the new image as well
            if (hamBuilder.normalImageDrawable != drawable) {
                hamBuilder.normalImageDrawable = drawable;
                BoomButton build = hamBuilder.button();
                if (build != null) {
                    build.normalImageDrawable = drawable;
                    build.updateImage();
                }
            }
            // The image box spans 14 to 46 on both axes, a 32 by 32 square before Util.dp2px.
            hamBuilder.imageRect(new Rect(Util.dp2px(14.0f), Util.dp2px(14.0f), Util.dp2px(46.0f), Util.dp2px(46.0f)));
            hamBuilder.normalText(resource.name);
            hamBuilder.normalTextColor(parseHexColor2);
            if (hamBuilder.subNormalTextColor != parseHexColor2) {
                hamBuilder.subNormalTextColor = parseHexColor2;
                BoomButton build = hamBuilder.button();
                if (build != null) {
                    build.subNormalTextColor = parseHexColor2;
                    build.updateSubText();
                }
            }
            hamBuilder.textSize = 16;
            String str = resource.icon;
            String str2 = hamBuilder.subNormalText;
            if (str2 == null || !str2.equals(str)) {
                hamBuilder.subNormalText = str;
                BoomButton build = hamBuilder.button();
                if (build != null) {
                    build.subNormalText = str;
                    build.updateSubText();
                }
            }
            hamBuilder.normalColor(parseHexColor);
            hamBuilder.highlightedColor(NavigationState.current.accentColor);
            hamBuilder.listener = button -> {
                // Clearing openedFromCircleMenu makes setupMenu show the button as INVISIBLE unless the menu is
                // a first, unlinked one.
                NavigationState.current.openedFromCircleMenu = false;
                openMenuItem(parseHexColor, resource);
            };
            builder = hamBuilder;
        } else {
            TextInsideCircleButton.Builder textBuilder = new TextInsideCircleButton.Builder();
            // a button that is already built gets the new image as well
            if (textBuilder.normalImageDrawable != drawable) {
                textBuilder.normalImageDrawable = drawable;
                BoomButton build = textBuilder.button();
                if (build != null) {
                    build.normalImageDrawable = drawable;
                    build.updateImage();
                }
            }
            // For the text style the image box spans 24 to 56 horizontally and 0 to 56 vertically.
            textBuilder.imageRect(new Rect(Util.dp2px(24.0f), Util.dp2px(0.0f), Util.dp2px(56.0f), Util.dp2px(56.0f)));
            textBuilder.normalText(resource.name);
            textBuilder.normalTextColor(parseHexColor2);
            textBuilder.textSize = 10;
            textBuilder.buttonRadius = Util.dp2px(40.0f);
            textBuilder.normalColor(parseHexColor);
            textBuilder.highlightedColor(NavigationState.current.accentColor);
            textBuilder.listener = button -> {
                NavigationState.current.openedFromCircleMenu = false;
                openMenuItem(parseHexColor, resource);
            };
            builder = textBuilder;
        }
        NavigationState.current.menuButton.addBuilder(builder);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupMenu() {
        ArrayList<Resource> arrayList = NavigationState.current.shownMenuItems;
        // When shownMenuItems is empty, the list passed in the "menu" extra is used
        // instead.
        if ((arrayList == null || arrayList.isEmpty())) {
            ArrayList arrayList2 = (ArrayList) getIntent().getSerializableExtra("menu");
            if (arrayList2 != null && !arrayList2.isEmpty()) {
                NavigationState.current.shownMenuItems = arrayList2;
            }
        }
        ArrayList<Resource> arrayList3 = NavigationState.current.shownMenuItems;
        if (arrayList3 != null && !arrayList3.isEmpty()) {
            // Sorting must come first because index 0 then decides the whole layout.
            Collections.sort(NavigationState.current.shownMenuItems, Resource.bySortOrder);
        }
        NavigationState.current.menuButton = null;
        NavigationState.current.menuButton = (BoomMenuButton) findViewById(IdRes.bmb);
        NavigationState.current.menuButton.clearBuilders();
        // circleMenu is looked up only with circleMenuEnabled, and every later use of it sits
        // behind the same check.
        if (NavigationState.circleMenuEnabled) {
            NavigationState.current.circleMenu = null;
            NavigationState.current.circleMenu = (CircleMenuView) findViewById(IdRes.circle_menu);
        }
        ArrayList<Resource> arrayList4 = NavigationState.current.shownMenuItems;
        if (arrayList4 != null && !arrayList4.isEmpty()) {
            Resource resource = NavigationState.current.shownMenuItems.get(0);
            // menuLayout stores the layout choice; onResume reads it to decide which view to show
            // again.
            NavigationState.current.menuLayout = resource.sortOrder;
            NavigationState.current.savedMenuItems.clear();
            AppConfig appConfig = NavigationState.current;
            ArrayList<Resource> arrayList5 = appConfig.savedMenuItems;
            ArrayList<Resource> arrayList6 = appConfig.menuItems;
            ArrayList arrayList7 = new ArrayList();
            // first page linked to this menu, followed by the pages sharing its link
            if (arrayList6 != null && !arrayList6.isEmpty()) {
                Iterator<Resource> it2 = arrayList6.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    Resource next = it2.next();
                    if (next.id != resource.id && resource.linkedId == next.id) {
                        arrayList7.add(next);
                        Iterator<Resource> it3 = arrayList6.iterator();
                        while (true) {
                            if (!it3.hasNext()) {
                                break;
                            }
                            Resource next2 = it3.next();
                            if (next2.id != resource.id && next.id != next2.id && next.linkedId == next2.linkedId) {
                                arrayList7.add(next2);
                            }
                        }
                        break;
                    }
                }
            }
            arrayList5.addAll(arrayList7);
            // z is true when this menu has linked pages. It selects menuBuildCount 1 and the
            // submenuColor colour below.
            boolean z = NavigationState.current.savedMenuItems.size() > 0;
            if (NavigationState.circleMenuEnabled && resource.sortOrder == 2) {
                float f = getResources().getDisplayMetrics().density;
                // The scale depends on item count: up to 6 gives 1.0, 7 gives 0.9, 8 gives 0.8, 9
                // gives 0.65, and more gives 0.5.
                float f2 = (NavigationState.current.shownMenuItems.size() <= 6 ? 1.0f : NavigationState.current.shownMenuItems.size() <= 7 ? 0.9f : NavigationState.current.shownMenuItems.size() <= 8 ? 0.8f : NavigationState.current.shownMenuItems.size() <= 9 ? 0.65f : 0.5f);
                // the more items, the smaller the item radius kept off the screen edge
                float f3 = 74.0f * f * f2;
                Configuration configuration = getResources().getConfiguration();
                // This is half the screen width in pixels. With density 2, 8 items and a 360 dp
                // width: f3 = 74 × 2 × 0.8 = 118.4, f4 = 360, so the distance is 241.6 px.
                float f4 = configuration.screenWidthDp * f * 0.5f;
                NavigationState.current.circleMenu.setDistance(f4 - f3);
                AppConfig appConfig2 = NavigationState.current;
                appConfig2.circleMenu.bindItems(this, appConfig2.shownMenuItems);
                NavigationState.current.menuButton.setVisibility(4);
                NavigationState.current.circleMenu.setVisibility(0);
                AppConfig appConfig3 = NavigationState.current;
                // With linked pages menuBuildCount restarts at 1; otherwise each rebuild adds one.
                // onResume shows the menu again while the value is above 0.
                if (z) {
                    appConfig3.menuBuildCount = 1;
                } else {
                    appConfig3.menuBuildCount++;
                }
                int i2 = resource.priority;
                float f6 = resource.size;
                AppConfig appConfig4 = NavigationState.current;
                // menuBaseMargin caches the view's original top margin once, with 0 meaning unset, so
                // it is never read back from an already shifted view.
                if (appConfig4.menuBaseMargin == 0.0f) {
                    appConfig4.menuBaseMargin = ((ConstraintLayout.LayoutParams) appConfig4.circleMenu.getLayoutParams()).topMargin;
                }
                if (f6 != 0.0f) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) NavigationState.current.circleMenu.getLayoutParams();
                }
                NavigationState.current.circleMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the menu opens only once, after
                        // the first layout pass, when the view has its size.
                        NavigationState.current.circleMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        NavigationState.current.circleMenu.open(true);
                    }
                });
            } else {
                if (NavigationState.circleMenuEnabled) {
                    NavigationState.current.circleMenu.setVisibility(4);
                }
                // 0 is VISIBLE and 4 is INVISIBLE. The button shows for a first, unlinked menu or
                // when openedFromCircleMenu is set. This check reads menuBuildCount before it is updated below.
                int i = (!z && NavigationState.current.menuBuildCount <= 0) || NavigationState.current.openedFromCircleMenu ? 0 : 4;
                NavigationState.current.menuButton.setVisibility(i);
                AppConfig appConfig5 = NavigationState.current;
                if (z) {
                    appConfig5.menuBuildCount = 1;
                } else {
                    appConfig5.menuBuildCount++;
                }
                ButtonEnum buttonStyle = resource.sortOrder == 1 ? ButtonEnum.Ham : ButtonEnum.TextInsideCircle;
                ButtonPlaceAlignmentEnum buttonAlign = ButtonPlaceAlignmentEnum.Center;
                int i3 = resource.priority;
                // priority 0 to 4 maps to Center, Top, Bottom, BL and BR; any other value keeps
                // Center.
                if (i3 == 0) {
                    buttonAlign = ButtonPlaceAlignmentEnum.Center;
                } else if (i3 == 1) {
                    buttonAlign = ButtonPlaceAlignmentEnum.Top;
                } else if (i3 == 2) {
                    buttonAlign = ButtonPlaceAlignmentEnum.Bottom;
                } else if (i3 == 3) {
                    buttonAlign = ButtonPlaceAlignmentEnum.BL;
                } else if (i3 == 4) {
                    buttonAlign = ButtonPlaceAlignmentEnum.BR;
                }
                float f7 = resource.size;
                AppConfig appConfig6 = NavigationState.current;
                // The base bottom margin is cached once. The margin is always set as base plus
                // offset, so repeated rebuilds do not stack offsets.
                if (appConfig6.menuBaseMargin == 0.0f) {
                    appConfig6.menuBaseMargin = appConfig6.menuButton.getButtonBottomMargin();
                }
                NavigationState.current.menuButton.setButtonPlaceAlignmentEnum(buttonAlign);
                if (f7 != 0.0f) {
                    // sortOrder 2 reaches this branch only without circleMenuEnabled. With priority 2 the
                    // offset becomes 50 whatever size holds, but only when size is non-zero.
                    if (!NavigationState.circleMenuEnabled && resource.sortOrder == 2 && resource.priority == 2) {
                        f7 = 50.0f;
                    }
                    AppConfig appConfig7 = NavigationState.current;
                    appConfig7.menuButton.setButtonBottomMargin(appConfig7.menuBaseMargin + Util.dp2px(f7));
                }
                NavigationState.current.menuButton.setButtonEnum(buttonStyle);
                NavigationState.current.menuButton.setAutoBoom(true);
                // gridColumns holds a colour here, set by openMenuItem from the parent item's
                // author.
                if (z) {
                    NavigationState.current.menuButton.setNormalColor(NavigationState.current.submenuColor);
                    NavigationState.current.menuButton.setHighlightedColor(NavigationState.current.submenuColor);
                } else {
                    NavigationState.current.menuButton.setNormalColor(NavigationState.current.backgroundColor);
                    NavigationState.current.menuButton.setHighlightedColor(NavigationState.current.backgroundColor);
                }
                NavigationState.current.menuButton.setOrderEnum(OrderEnum.DEFAULT);
                NavigationState.current.menuButton.setCancelable(false);
                // One to nine shownMenuItems each pick a matching layout; from 6 up the Ham style stays at
                // the six-button layout. More than nine hide the button (8 is GONE).
                switch (NavigationState.current.shownMenuItems.size()) {
                    case 1:
                        if (buttonStyle == ButtonEnum.Ham) {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_1);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.HAM_1);
                            break;
                        } else {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_1);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_1);
                            break;
                        }
                    case 2:
                        if (buttonStyle == ButtonEnum.Ham) {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_2);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.HAM_2);
                            break;
                        } else {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_2_1);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_2_1);
                            break;
                        }
                    case 3:
                        if (buttonStyle == ButtonEnum.Ham) {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_3);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.HAM_3);
                            break;
                        } else {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_3_4);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_3_4);
                            break;
                        }
                    case 4:
                        if (buttonStyle == ButtonEnum.Ham) {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_4);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.HAM_4);
                            break;
                        } else {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_4_2);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_4_2);
                            break;
                        }
                    case 5:
                        if (buttonStyle == ButtonEnum.Ham) {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_5);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.HAM_5);
                            break;
                        } else {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_5_3);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_5_3);
                            break;
                        }
                    case 6:
                        if (buttonStyle == ButtonEnum.Ham) {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_6);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.HAM_6);
                            break;
                        } else {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_6_5);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_6_5);
                            break;
                        }
                    case 7:
                        if (buttonStyle == ButtonEnum.Ham) {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_6);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.HAM_6);
                            break;
                        } else {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_7_3);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_7_3);
                            break;
                        }
                    case 8:
                        if (buttonStyle == ButtonEnum.Ham) {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_6);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.HAM_6);
                            break;
                        } else {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_8_1);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_8_1);
                            break;
                        }
                    case 9:
                        if (buttonStyle == ButtonEnum.Ham) {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_6);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.HAM_6);
                            break;
                        } else {
                            NavigationState.current.menuButton.setPiecePlaceEnum(PiecePlaceEnum.DOT_9_1);
                            NavigationState.current.menuButton.setButtonPlaceEnum(ButtonPlaceEnum.SC_9_1);
                            break;
                        }
                    default:
                        NavigationState.current.menuButton.setVisibility(8);
                        break;
                }
                for (int i4 = 0; i4 < NavigationState.current.menuButton.getPiecePlaceEnum().pieceNumber(); i4++) {
                    // Ham style adds at most six buttons (indices 0 to 5), matching the HAM_6 cap
                    // above.
                    if (buttonStyle != ButtonEnum.Ham || i4 <= 5) {
                        addMenuButton(i4, buttonStyle);
                    }
                }
            }
        } else {
            // With no shownMenuItems both menus are hidden (8 is GONE).
            NavigationState.current.menuButton.setVisibility(8);
            if (NavigationState.circleMenuEnabled) {
                NavigationState.current.circleMenu.setVisibility(8);
            }
        }
    }

    /**
     * Param i is only forwarded as the "color" extra of the launch intent. Routing goes by
     * resource.label. A resource with linked submenuItems instead becomes a submenu in place.
     */
    public void openMenuItem(final int i, Resource resource) {
        // Subscribes to the rootSiteName topic only when it is non-blank.
        boolean z = NavigationState.rootSiteName != null && !NavigationState.rootSiteName.trim().equals("");
        if (z) {
            new AppUtility().subscribeToTopic(NavigationState.rootSiteName);
        }
        NavigationState.current.itemOpened = true;
        NavigationState.current.launchIntent = null;
        SectionItem sectionItem = null;
        ArrayList<Resource> findLinked = resource.findLinked(NavigationState.current.submenuItems);
        // Linked submenuItems replace the shownMenuItems and the menu is rebuilt from them. author
        // must be a colour string that Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        if (findLinked.size() > 0) {
            NavigationState.current.shownMenuItems.clear();
            NavigationState.current.shownMenuItems.addAll(findLinked);
            NavigationState.current.submenuColor = Color.parseColor(resource.author);
            if (resource.tag != null && resource.tag.trim().length() > 0) {
                int identifier = getResources().getIdentifier(resource.tag.trim(), "drawable", getPackageName());
                if (identifier > 0) {
                    // The root background is cast to LayerDrawable. mutate() keeps the layer swap
                    // from reaching other drawables that share its constant state.
                    LayerDrawable layerDrawable = (LayerDrawable) findViewById(android.R.id.content).getRootView().getBackground();
                    layerDrawable.mutate();
                    layerDrawable.setDrawableByLayerId(IdRes.image_launchscreen, ContextCompat.getDrawable(this, identifier));
                    layerDrawable.invalidateSelf();
                }
            }
            setupMenu();
        } else {
            Intent intent;
            if ("altro".equals(resource.label)) {
                Iterator<ListSection> it2 = NavigationState.current.treatments.iterator();
                int i2 = 0;
                // Counts the sections of this group and stops at the second. One section with
                // exactly one sub item opens that item directly, two or more open a list screen,
                // and none returns without starting anything.
                while (it2.hasNext()) {
                    ListSection next = it2.next();
                    if (next.groupId == resource.id) {
                        if (next.subItems != null && next.subItems.size() > 0 && next.subItems.size() == 1) {
                            sectionItem = next.subItems.get(0);
                        }
                        i2++;
                        if (i2 > 1) {
                            break;
                        }
                    }
                }
                if (i2 == 1 && sectionItem != null) {
                    // Links starting with "http" or "www" open in WebActivity and "app:" links
                    // jump to a screen. Anything else, including null, shows the item detail.
                    if (sectionItem.link == null || (!sectionItem.link.startsWith("http") && !sectionItem.link.startsWith("www"))) {
                        String str = sectionItem.link;
                        if (str == null || !str.startsWith("app:")) {
                            intent = new Intent(this, SectionItemDettaglio.class);
                            intent.putExtra("SectionItem", sectionItem);
                        } else {
                            // "app:name" pushes the screen by name, and "app:name:3" pushes it at
                            // index 3. A non-numeric third part throws NumberFormatException.
                            String[] split = sectionItem.link.trim().split(":");
                            NavigationState.current.savedMenuItems.clear();
                            NavigationState.current.savedMenuItems.addAll(NavigationState.current.shownMenuItems);
                            // savedMenuItems keeps a copy of shownMenuItems. menuBuildCount goes back by
                            // one, while setupMenu moves it forward by one on each rebuild without
                            // linked pages.
                            NavigationState.current.menuBuildCount--;
                            if (split.length == 2) {
                                NavigationState.pushScreen(split[1].trim());
                            } else {
                                NavigationState.pushScreenAt(split[1].trim(), Integer.valueOf(split[2]).intValue());
                            }
                            NavigationState.current.repeatBackOnPop = true;
                            intent = new Intent(this, MainActivity.class);
                        }
                    } else {
                        intent = new Intent(this, WebActivity.class);
                        intent.putExtra("newUrl", sectionItem.link.trim());
                    }
                } else if (i2 <= 0) {
                    return;
                } else {
                    if (resource.category.equals("cardslider")) {
                        Intent intent2 = new Intent(this, CardSliderActivity.class);
                        intent2.putExtra("title", resource.name);
                        intent = intent2;
                    } else {
                        intent = new Intent(this, ServiziActivity.class);
                    }
                    intent.putExtra("codMen", resource.id);
                }
                // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP (0x10000000 |
                // 0x04000000). The same value recurs on the other intents in this method.
                intent.addFlags(335544320);
            } else if ("cardslider".equals(resource.label)) {
                intent = new Intent(this, CardSliderActivity.class);
                intent.putExtra("title", resource.name);
                intent.putExtra("codMen", resource.id);
                intent.addFlags(335544320);
            } else if ("pager".equals(resource.label)) {
                ArrayList arrayList = new ArrayList();
                for (PagerEntry next2 : NavigationState.current.pagerTabs) {
                    // Only pager entries whose menuId equals this resource's id are passed on;
                    // with none, nothing starts. Both paths return, so the launch-intent extras at
                    // the end are skipped.
                    if (next2.menuId == resource.id) {
                        arrayList.add(next2);
                    }
                }
                if (arrayList.size() > 0) {
                    intent = new Intent(this, PagerTabActivity.class);
                    intent.putExtra("pagerTitle", resource.name);
                    intent.putExtra("PagerItems", arrayList);
                    // The new-task and clear-top flags are added only at the root level (level 1).
                    if (NavigationState.current.level == 1) {
                        intent.addFlags(335544320);
                    }
                    startActivity(intent);
                    return;
                }
                return;
            } else {
                if ("immagini".equals(resource.label)) {
                    intent = new Intent(this, ImmaginiActivity.class);
                    intent.putExtra("codMen", resource.id);
                    // ordAsc is true only when category is exactly "1".
                    intent.putExtra("ordAsc", "1".equals(resource.category));
                    intent.addFlags(335544320);
                } else if ("video".equals(resource.label)) {
                    intent = new Intent(this, VideoActivity.class);
                    intent.putExtra("codMen", resource.id);
                    intent.putExtra("ordAsc", "1".equals(resource.category));
                    intent.addFlags(335544320);
                } else if ("folding".equals(resource.label) || "scheduler".equals(resource.label)) {
                    intent = new Intent(this, FoldingActivity.class);
                    intent.putExtra("FoldingItems", NavigationState.current.foldingEvents);
                    intent.putExtra("codiceFolding", Integer.valueOf(resource.category));
                    // Both labels open FoldingActivity, but manageExpiredEvent is true only for
                    // "folding". category must parse as an integer.
                    intent.putExtra("manageExpiredEvent", "folding".equals(resource.label));
                    intent.addFlags(335544320);
                } else if ("questionario".equals(resource.label)) {
                    intent = new Intent(this, QuestionarioActivity.class);
                    intent.putExtra("cod", Integer.valueOf(resource.category));
                    intent.putExtra("argomenti", false);
                } else if ("argomenti".equals(resource.label)) {
                    // topics need notifications
                    NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(this);
                    boolean checkNotificationEnabled = notificationHelper.areNotificationsEnabled();
                    if (checkNotificationEnabled) {
                        intent = new Intent(this, QuestionarioActivity.class);
                        intent.putExtra("cod", Integer.valueOf(resource.category));
                        intent.putExtra("argomenti", true);
                    } else {
                        AlertDialog showMessageDialog = AppUtility.showMessageDialog(this, getString(ResourceIds.NotificationDisabled), getString(ResourceIds.EnableNotificationForFuncionality));
                        // -2 is BUTTON_NEGATIVE and carries the Settings label. -1 is
                        // BUTTON_POSITIVE and carries Cancel.
                        showMessageDialog.setButton(-2, getString(ResourceIds.Settings), new SettingsClickListener(this));
                        showMessageDialog.setButton(-1, getString(ResourceIds.Cancel), new DismissListener());
                        showMessageDialog.setOnShowListener(new DialogButtonColorizer(showMessageDialog));
                        showMessageDialog.show();
                        return;
                    }
                } else if ("miniapp".equals(resource.label)) {
                    intent = new Intent(this, MiniappListActivity.class);
                    intent.putExtra("MiniappItems", NavigationState.current.miniapps);
                    intent.putExtra("codice", Integer.valueOf(resource.category));
                    intent.addFlags(335544320);
                } else if ("facebook".equals(resource.label)) {
                    AppUtility.openFacebookPage(this, resource.category);
                    return;
                } else if ("browser".equals(resource.label)) {
                    Uri parse = Uri.parse(resource.category);
                    intent = new Intent("android.intent.action.VIEW", parse);
                } else if ("email".equals(resource.label)) {
                    Intent intent3 = new Intent("android.intent.action.SEND");
                    intent3.setType("text/plain");
                    intent3.putExtra("android.intent.extra.EMAIL", new String[]{resource.category});
                    intent = Intent.createChooser(intent3, "");
                } else if ("instagram".equals(resource.label) || ("website".equals(resource.label) && resource.category.startsWith("https://instagram.com/"))) {
                    String str2 = resource.category;
                    if (str2.startsWith("https://instagram.com/")) {
                        str2 = str2.substring(22, str2.length());
                    }
                    Uri parse2 = Uri.parse("http://instagram.com/_u/" + str2);
                    Intent intent4 = new Intent("android.intent.action.VIEW", parse2);
                    // setPackage targets the installed app. When that app is absent, startActivity
                    // throws ActivityNotFoundException and the profile opens in WebActivity
                    // instead. Pinterest, Twitter and YouTube below follow the same pattern.
                    intent4.setPackage("com.instagram.android");
                    try {
                        startActivity(intent4);
                        return;
                    } catch (ActivityNotFoundException unused) {
                        intent = new Intent(this, WebActivity.class);
                        intent.putExtra("newUrl", new StringBuilder("http://instagram.com/").append(str2).toString());
                    }
                } else if ("pinterest".equals(resource.label)) {
                    Uri parse3 = Uri.parse(new StringBuilder("http://pinterest.com/").append(resource.category).toString());
                    Intent intent5 = new Intent("android.intent.action.VIEW", parse3);
                    intent5.setPackage("com.pinterest.android");
                    try {
                        startActivity(intent5);
                        return;
                    } catch (ActivityNotFoundException unused2) {
                        intent = new Intent(this, WebActivity.class);
                        intent.putExtra("newUrl", new StringBuilder("http://pinterest.com/").append(resource.category).toString());
                    }
                } else if ("twitter".equals(resource.label)) {
                    Uri parse4 = Uri.parse(new StringBuilder("twitter://user?screen_name=").append(resource.category).toString());
                    Intent intent6 = new Intent("android.intent.action.VIEW", parse4);
                    intent6.setPackage("com.twitter.android");
                    try {
                        startActivity(intent6);
                        return;
                    } catch (ActivityNotFoundException unused3) {
                        intent = new Intent(this, WebActivity.class);
                        intent.putExtra("newUrl", new StringBuilder("http://twitter.com/").append(resource.category).toString());
                    }
                } else if ("youtube".equals(resource.label)) {
                    Uri parse5 = Uri.parse(new StringBuilder("vnd.youtube://user/").append(resource.category).toString());
                    Intent intent7 = new Intent("android.intent.action.VIEW", parse5);
                    intent7.setPackage("com.google.android.youtube");
                    try {
                        startActivity(intent7);
                        return;
                    } catch (ActivityNotFoundException unused4) {
                        intent = new Intent(this, WebActivity.class);
                        intent.putExtra("newUrl", new StringBuilder("https://www.youtube.com/").append(resource.category).toString());
                    }
                } else if (!"prenotazioni".equals(resource.label) && !"website".equals(resource.label) && !"browsable".equals(resource.label)) {
                    if ("phone".equals(resource.label)) {
                        // On tablets the number is shown in an alert instead of being dialled.
                        if (getResources().getBoolean(AttrIds.isTablet)) {
                            AppUtility.showAlert(this, getString(ResourceIds.Phone), resource.category, true);
                            return;
                        }
                        Intent intent8 = new Intent("android.intent.action.DIAL");
                        intent8.setData(Uri.parse(new StringBuilder("tel:").append(resource.category).toString()));
                        try {
                            startActivity(intent8);
                            return;
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            return;
                        }
                    } else if ("info".equals(resource.label)) {
                        Iterator<Course> it3 = NavigationState.current.infoItems.iterator();
                        while (true) {
                            if (it3.hasNext()) {
                                Course next3 = it3.next();
                                // category must hold an integer. The first place with that
                                // position opens, and no match returns without starting anything.
                                // "mappa" below follows the same rule.
                                if (next3.position == Integer.valueOf(resource.category.trim()).intValue()) {
                                    intent = new Intent(this, InfoActivity.class);
                                    intent.putExtra("InfoItem", next3);
                                    intent.addFlags(335544320);
                                    break;
                                }
                            } else {
                                return;
                            }
                        }
                    } else if ("mappa".equals(resource.label)) {
                        Iterator<Course> it4 = NavigationState.current.infoItems.iterator();
                        while (true) {
                            if (it4.hasNext()) {
                                Course next4 = it4.next();
                                if (next4.position == Integer.valueOf(resource.category.trim()).intValue()) {
                                    intent = new Intent(this, MappaActivity.class);
                                    intent.putExtra("InfoItem", next4);
                                    intent.addFlags(335544320);
                                    break;
                                }
                            } else {
                                return;
                            }
                        }
                    } else if ("fidelity".equals(resource.label)) {
                        // category picks the fidelity program. The fetch runs on its own thread,
                        // and its result arrives in onLoaded, which starts the next screen.
                        new AppUtility().loadFidelityCards(this);
                        NavigationState.current.fidelityProgram = Integer.valueOf(resource.category).intValue();
                        new Thread(new FidelityFetcher(this)).start();
                        return;
                    } else if ("orari".equals(resource.label)) {
                        intent = new Intent(this, OrariActivity.class);
                        intent.addFlags(335544320);
                    } else if ("insegnanti".equals(resource.label)) {
                        intent = new Intent(this, InsegnantiActivity.class);
                        intent.putExtra("codMen", resource.id);
                        intent.addFlags(335544320);
                    } else if ("corsi".equals(resource.label)) {
                        intent = new Intent(this, CorsiActivity.class);
                        intent.addFlags(335544320);
                    } else if ("applink".equals(resource.label) && (resource.category != null && !resource.category.trim().equals(""))) {
                        try {
                            Intent intent9 = new Intent("android.intent.action.SEND");
                            intent9.setType("text/plain");
                            intent9.putExtra("android.intent.extra.SUBJECT", getString(ResourceIds.app_name));
                            intent9.putExtra("android.intent.extra.TEXT", "\n" + getString(ResourceIds.recommendApp) + "\n\n" + resource.category.trim() + "\n\n");
                            startActivity(Intent.createChooser(intent9, getString(ResourceIds.chooseOne)));
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    } else if (resource.category != null && resource.label.equals("app")) {
                        // category is either "screen" or "screen:index", and the index must parse
                        // as an integer.
                        NavigationState.current.savedMenuItems.clear();
                        NavigationState.current.savedMenuItems.addAll(NavigationState.current.shownMenuItems);
                        NavigationState.current.menuBuildCount--;
                        String[] split2 = resource.category.trim().split(":");
                        if (split2.length == 1) {
                            NavigationState.pushScreen(split2[0].trim());
                        } else {
                            NavigationState.pushScreenAt(split2[0].trim(), Integer.valueOf(split2[1]).intValue());
                        }
                        intent = new Intent(this, MainActivity.class);
                        // repeatBackOnPop and the new-task/clear-top flags are set only when
                        // the push made the first nested level (level 2).
                        if (NavigationState.current.level == 2) {
                            NavigationState.current.repeatBackOnPop = true;
                            intent.addFlags(335544320);
                        }
                    } else {
                        // launchIntent is prepared only outside MainActivity. Inside MainActivity
                        // this label opens nothing.
                        if (!(this instanceof MainActivity)) {
                            NavigationState.current.launchIntent = new Intent(this, MainActivity.class);
                        }
                        // nothing to start here, only the launch intent is prepared
                        intent = null;
                    }
                } else {
                    intent = new Intent(this, WebActivity.class);
                    intent.putExtra("newUrl", resource.category);
                    intent.putExtra("browsable", "browsable".equals(resource.label));
                    intent.addFlags(335544320);
                }
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
        // launchIntent is cleared at the top of this method and only the final fallback branch
        // sets it again, so these extras are added only in that case. The "menu" key matches the
        // one setupMenu reads from its own intent when shownMenuItems is empty.
        if (NavigationState.current.launchIntent != null) {
            NavigationState.current.launchIntent.putExtra("menu", NavigationState.current.shownMenuItems);
            NavigationState.current.launchIntent.putExtra("color", i);
        }
    }

    @Override
    public void onLoaded(String str) {
        Intent intent;
        NavigationState.current.loyaltyCards = new ArrayList<>();
        if (str != null && !str.equals("")) {
            try {
                AppUtility.parseLoyaltyCards(new org.json.JSONObject(str).getJSONObject("fidelity").getJSONArray("fidelity").toString(), NavigationState.current.loyaltyCards);
                int i = 0;
                // fidelityProgram 1 to 4 picks which stored card number to look for (fidelityCode1 to
                // fidelityCode4); 0 means none is stored.
                int i2 = NavigationState.current.fidelityProgram == 1 ? NavigationState.current.fidelityCode1 : NavigationState.current.fidelityProgram == 2 ? NavigationState.current.fidelityCode2 : NavigationState.current.fidelityProgram == 3 ? NavigationState.current.fidelityCode3 : NavigationState.current.fidelityProgram == 4 ? NavigationState.current.fidelityCode4 : 0;
                CustomerFidelityItem customerFidelityItem = null;
                if (i2 > 0) {
                    Iterator<CustomerFidelityItem> it2 = NavigationState.current.loyaltyCards.iterator();
                    while (it2.hasNext()) {
                        CustomerFidelityItem next = it2.next();
                        if (NavigationState.current.fidelityProgram == next.programNumber && next.fidelityCode == i2) {
                            // a card with status "A" is dropped from the stored cards
                            if ("A".equals(next.status)) {
                                // Mode 0 is MODE_PRIVATE. The removed key is "fidelity" followed
                                // by the program number.
                                SharedPreferences.Editor edit = getSharedPreferences(NavigationState.appPackage + "." + getString(ResourceIds.preference_file_fidelity), 0).edit();
                                edit.remove("fidelity" + NavigationState.current.fidelityProgram);
                                edit.apply();
                                if (NavigationState.current.fidelityProgram == 1) {
                                    NavigationState.current.fidelityCode1 = 0;
                                } else if (NavigationState.current.fidelityProgram == 2) {
                                    NavigationState.current.fidelityCode2 = 0;
                                } else if (NavigationState.current.fidelityProgram == 3) {
                                    NavigationState.current.fidelityCode3 = 0;
                                } else if (NavigationState.current.fidelityProgram == 4) {
                                    NavigationState.current.fidelityCode4 = 0;
                                }
                            } else {
                                customerFidelityItem = next;
                                i = 1;
                            }
                            break;
                        }
                    }
                }
                // A matching card that is still kept opens its points sheet. Otherwise
                // CodiceActivity gets all cards and the program number.
                if (i != 0) {
                    intent = new Intent(this, SchedaPuntiActivity.class);
                    intent.putExtra("customerfidelityItem", customerFidelityItem);
                    intent.putExtra("fidelityCards", NavigationState.current.loyaltyCardTypes);
                } else {
                    intent = new Intent(this, CodiceActivity.class);
                    intent.putExtra("fidelitys", NavigationState.current.loyaltyCards);
                    intent.putExtra("prgFid", NavigationState.current.fidelityProgram);
                    intent.putExtra("fidelityCards", NavigationState.current.loyaltyCardTypes);
                }
                intent.addFlags(335544320);
                startActivity(intent);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is FEATURE_NO_TITLE and 1024 is FLAG_FULLSCREEN. requestWindowFeature must run before
        // any content is set.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
    }

    @Override
    public void onResume() {
        super.onResume();
        FrameLayout frameLayout = null;
        // Shows again whichever view setupMenu used: circleMenu when circleMenuEnabled is on and menuLayout
        // is 2, otherwise menuButton.
        if (NavigationState.current.menuBuildCount > 0) {
            if (!NavigationState.circleMenuEnabled || NavigationState.current.menuLayout != 2) {
                frameLayout = NavigationState.current.menuButton;
            } else {
                frameLayout = NavigationState.current.circleMenu;
            }
            frameLayout.setVisibility(0);
        }
        // openMenuItem sets itemOpened, so this part runs when coming back from an opened item.
        if (NavigationState.current.itemOpened) {
            if (NavigationState.circleMenuEnabled && NavigationState.current.menuLayout == 2) {
                NavigationState.current.circleMenu.open(true);
                return;
            }
            try {
                // Any exception here resets menuBuildCount and itemOpened and restarts MainActivity
                // with the new-task and clear-top flags.
                NavigationState.current.menuButton.boomImmediately();
            } catch (Exception unused) {
                System.out.println(">>>>>>>>>>>> java.lang.NullPointerException");
                NavigationState.current.menuBuildCount = 0;
                NavigationState.current.itemOpened = false;
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(335544320);
                startActivity(intent);
            }
        }
    }
}
