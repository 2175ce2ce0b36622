/*
 * Builds the app's home menu from the resources in NavigationState.current and sends a tapped item
 * to the screen, web page or external app it names. setupMenu sorts the shown items and reads the
 * first one to choose a layout: the circular menu, or the boom menu button in the Ham or
 * TextInsideCircle style. For the boom button it calls addMenuButton once per index, and each of
 * those buttons runs openMenuItem when tapped. openMenuItem either swaps in a submenu and calls
 * setupMenu again, or builds an intent from the item's label and category; fidelity items instead
 * start FidelityFetcher, whose reply comes back through onLoaded. menuBuildCount, itemOpened and
 * menuLayout are written here and read by onResume, which shows the menu again when the user
 * returns; setupMenu must look up menuButton before addMenuButton adds builders to it.
 */
package it.syberel.centriestetici;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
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

/**
 * Serves as the FidelityListener for the FidelityFetcher that openMenuItem starts, so a fidelity
 * item's server reply arrives in onLoaded. The class declares no fields of its own. Menu views,
 * item lists and counters sit in the static NavigationState.current and the static NavigationState
 * flags, so every instance of this activity reads and writes the same state.
 */
public class MenuActivity extends AppCompatActivity implements FidelityListener {

    /**
     * Adds the button for shownMenuItems[index] to the menu button. Indices above 8 are ignored, so there are
     * at most nine buttons. A tap clears openedFromCircleMenu and opens the item with this button's colour.
     */
    public final void addMenuButton(final int index, ButtonEnum buttonStyle) {
        Drawable drawable;
        BoomButtonBuilder builder;
        if (index > 8) {
            return;
        }
        // Throws IndexOutOfBoundsException when index is not below the size of shownMenuItems.
        // setupMenu keeps its loop inside the piece layout it chose for that size.
        final Resource resource = NavigationState.current.shownMenuItems.get(index);
        // The button colour comes from the resource's author and date fields, and the label and
        // icon colour from its time field. Each is read through AppUtility.parseHexColor, which
        // also receives a colour literal.
        final int buttonColor = AppUtility.parseHexColor(resource.author, resource.date, "#555555");
        final int textColor = AppUtility.parseHexColor(resource.time, "FF", "#FFFFFF");
        // resource.title is looked up as a drawable name in this package. getIdentifier returns 0
        // when there is no such resource, and then the builder gets a null image.
        int drawableId = getResources().getIdentifier(resource.title, "drawable", getPackageName());
        if (drawableId > 0) {
            // mutate gives this button its own drawable state, so tinting with textColor does not
            // recolour other users of the same resource. The tint makes the icon match the label
            // text.
            drawable = DrawableCompat.wrap(getResources().getDrawable(drawableId).mutate());
            DrawableCompat.setTint(drawable, textColor);
        } else {
            drawable = null;
        }
        // setupMenu passes Ham when the first shown item has sortOrder 1, and TextInsideCircle for
        // any other sortOrder.
        if (buttonStyle == ButtonEnum.Ham) {
            HamButton.Builder hamBuilder = new HamButton.Builder();
            // a button that is already built gets the new image as well
            if (hamBuilder.normalImageDrawable != drawable) {
                hamBuilder.normalImageDrawable = drawable;
                BoomButton boomButton = hamBuilder.button();
                if (boomButton != null) {
                    boomButton.normalImageDrawable = drawable;
                    boomButton.updateImage();
                }
            }
            // The image box spans 14 to 46 on both axes, a 32 by 32 square before Util.dp2px.
            hamBuilder.imageRect(new Rect(Util.dp2px(14.0f), Util.dp2px(14.0f), Util.dp2px(46.0f), Util.dp2px(46.0f)));
            // The main label is the item name, drawn in textColor. The Ham style also shows a
            // smaller sub text, taken from resource.icon further down.
            hamBuilder.normalText(resource.name);
            hamBuilder.normalTextColor(textColor);
            // The sub text colour and the sub text are written straight to the builder fields.
            // Each write is followed by the same push into an already built button that the image
            // gets above, so the builder and the button stay in step.
            if (hamBuilder.subNormalTextColor != textColor) {
                hamBuilder.subNormalTextColor = textColor;
                BoomButton boomButton = hamBuilder.button();
                if (boomButton != null) {
                    boomButton.subNormalTextColor = textColor;
                    boomButton.updateSubText();
                }
            }
            // Ham labels use size 16, against 10 for the round style, whose text shares an 80 dp
            // circle with the image.
            hamBuilder.textSize = 16;
            String subText = resource.icon;
            String builderSubText = hamBuilder.subNormalText;
            // A null builder text counts as different, so the sub text is written whenever the
            // builder has none yet, even when resource.icon is null too.
            if (builderSubText == null || !builderSubText.equals(subText)) {
                hamBuilder.subNormalText = subText;
                BoomButton boomButton = hamBuilder.button();
                if (boomButton != null) {
                    boomButton.subNormalText = subText;
                    boomButton.updateSubText();
                }
            }
            hamBuilder.normalColor(buttonColor);
            // The pressed colour is the shared accentColor for every item, while the resting
            // colour comes from each item's own data.
            hamBuilder.highlightedColor(NavigationState.current.accentColor);
            hamBuilder.listener = button -> {
                // Clearing openedFromCircleMenu makes setupMenu show the button as INVISIBLE unless the menu is
                // a first, unlinked one.
                NavigationState.current.openedFromCircleMenu = false;
                openMenuItem(buttonColor, resource);
            };
            // builder holds whichever style was built, so a single addBuilder call at the end
            // serves both branches.
            builder = hamBuilder;
        } else {
            TextInsideCircleButton.Builder textBuilder = new TextInsideCircleButton.Builder();
            // a button that is already built gets the new image as well
            if (textBuilder.normalImageDrawable != drawable) {
                textBuilder.normalImageDrawable = drawable;
                BoomButton boomButton = textBuilder.button();
                if (boomButton != null) {
                    boomButton.normalImageDrawable = drawable;
                    boomButton.updateImage();
                }
            }
            // The round button has radius 40, so it is 80 dp wide. The image box runs from 24 to
            // 56 across, 32 dp wide, which leaves 24 dp on each side and centres the icon
            // horizontally; vertically it spans 0 to 56.
            textBuilder.imageRect(new Rect(Util.dp2px(24.0f), Util.dp2px(0.0f), Util.dp2px(56.0f), Util.dp2px(56.0f)));
            textBuilder.normalText(resource.name);
            textBuilder.normalTextColor(textColor);
            textBuilder.textSize = 10;
            textBuilder.buttonRadius = Util.dp2px(40.0f);
            textBuilder.normalColor(buttonColor);
            textBuilder.highlightedColor(NavigationState.current.accentColor);
            // Same tap handling as the Ham button: the listener captures this item's colour and
            // resource, so each button opens its own item.
            textBuilder.listener = button -> {
                NavigationState.current.openedFromCircleMenu = false;
                openMenuItem(buttonColor, resource);
            };
            builder = textBuilder;
        }
        // Builders are appended in call order, so the index order of the sorted shownMenuItems
        // decides the button order.
        NavigationState.current.menuButton.addBuilder(builder);
    }

    /**
     * Rebuilds the whole menu from shownMenuItems. The first item after sorting decides the
     * layout, the alignment and the offset, and whether the menu counts as a submenu through its
     * linked pages. It updates menuLayout, menuBuildCount and savedMenuItems, which onResume and
     * openMenuItem rely on. Safe to call again, since the old builders are cleared.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupMenu() {
        ArrayList<Resource> shownItems = NavigationState.current.shownMenuItems;
        // When shownMenuItems is empty, the list passed in the "menu" extra is used
        // instead.
        if ((shownItems == null || shownItems.isEmpty())) {
            // The extra is read as a raw ArrayList and assigned as the Resource list. It replaces
            // the list only when it holds at least one item; an empty or absent extra leaves the
            // list as it is, and the final else then hides both menus.
            ArrayList menuExtra = (ArrayList) getIntent().getSerializableExtra("menu");
            if (menuExtra != null && !menuExtra.isEmpty()) {
                NavigationState.current.shownMenuItems = menuExtra;
            }
        }
        ArrayList<Resource> itemsToSort = NavigationState.current.shownMenuItems;
        if (itemsToSort != null && !itemsToSort.isEmpty()) {
            // Sorting in place fixes which item is first, which drives the layout, and also the
            // order in which addMenuButton places the buttons.
            Collections.sort(NavigationState.current.shownMenuItems, Resource.bySortOrder);
        }
        // Both views are looked up on this activity on every call, replacing any view an earlier
        // activity stored in the shared state. clearBuilders drops the buttons from an earlier
        // build, so repeated calls do not pile them up.
        NavigationState.current.menuButton = null;
        NavigationState.current.menuButton = findViewById(IdRes.bmb);
        NavigationState.current.menuButton.clearBuilders();
        // circleMenu is looked up only with circleMenuEnabled, and every later use of it sits
        // behind the same check.
        if (NavigationState.circleMenuEnabled) {
            NavigationState.current.circleMenu = null;
            NavigationState.current.circleMenu = findViewById(IdRes.circle_menu);
        }
        ArrayList<Resource> buttonItems = NavigationState.current.shownMenuItems;
        if (buttonItems != null && !buttonItems.isEmpty()) {
            // Only the first item's sortOrder, linkedId, priority and size are read. The same
            // fields on the other items do not affect the layout.
            Resource resource = NavigationState.current.shownMenuItems.get(0);
            // menuLayout stores the layout choice; onResume reads it to decide which view to show
            // again.
            NavigationState.current.menuLayout = resource.sortOrder;
            // savedMenuItems is cleared and refilled on each build, so the copy openMenuItem makes
            // before an app: jump does not outlive the next rebuild.
            NavigationState.current.savedMenuItems.clear();
            AppConfig config = NavigationState.current;
            ArrayList<Resource> savedItems = config.savedMenuItems;
            ArrayList<Resource> pages = config.menuItems;
            ArrayList linkedPages = new ArrayList();
            // first page linked to this menu, followed by the pages sharing its link
            if (pages != null && !pages.isEmpty()) {
                Iterator<Resource> pageIterator = pages.iterator();
                while (true) {
                    if (!pageIterator.hasNext()) {
                        break;
                    }
                    Resource page = pageIterator.next();
                    // Example: the first item has id 5 and linkedId 9, and the page with id 9 has
                    // linkedId 3. Page 9 is added first, then every other page with linkedId 3,
                    // leaving out ids 5 and 9. The outer loop stops at the first page with id 9.
                    if (page.id != resource.id && resource.linkedId == page.id) {
                        linkedPages.add(page);
                        Iterator<Resource> siblingIterator = pages.iterator();
                        while (true) {
                            if (!siblingIterator.hasNext()) {
                                break;
                            }
                            Resource sibling = siblingIterator.next();
                            if (sibling.id != resource.id && page.id != sibling.id && page.linkedId == sibling.linkedId) {
                                linkedPages.add(sibling);
                            }
                        }
                        break;
                    }
                }
            }
            savedItems.addAll(linkedPages);
            // hasLinkedPages selects menuBuildCount 1 and the submenuColor colour below.
            boolean hasLinkedPages = NavigationState.current.savedMenuItems.size() > 0;
            // The circle layout is used only when the flag is on and the first item's sortOrder is
            // 2. With the flag off, the same sortOrder falls through to the boom button with the
            // TextInsideCircle style.
            if (NavigationState.circleMenuEnabled && resource.sortOrder == 2) {
                float density = getResources().getDisplayMetrics().density;
                // The scale steps down with the item count: up to 6 items give 1.0, 7 give 0.9, 8
                // give 0.8, 9 give 0.65, and 10 or more give 0.5.
                float scale = (NavigationState.current.shownMenuItems.size() <= 6 ? 1.0f : NavigationState.current.shownMenuItems.size() <= 7 ? 0.9f : NavigationState.current.shownMenuItems.size() <= 8 ? 0.8f : NavigationState.current.shownMenuItems.size() <= 9 ? 0.65f : 0.5f);
                // the more items, the smaller the item radius kept off the screen edge
                float edgeOffset = 74.0f * density * scale;
                Configuration configuration = getResources().getConfiguration();
                // This is half the screen width in pixels. With density 2, 8 items and a 360 dp
                // width: edgeOffset = 74 × 2 × 0.8 = 118.4, halfWidth = 360, so the distance is 241.6 px.
                float halfWidth = configuration.screenWidthDp * density * 0.5f;
                // A narrow screen can push the distance close to zero. For example, a 200 dp width
                // at density 1 with six items gives 100 − 74 = 26 px.
                NavigationState.current.circleMenu.setDistance(halfWidth - edgeOffset);
                // The circle receives the whole sorted list and is not capped at nine like the
                // boom button. No addMenuButton call is made on this path.
                NavigationState.current.circleMenu.bindItems(this, NavigationState.current.shownMenuItems);
                // Only one of the two menus is visible at a time. Here the boom button is set
                // INVISIBLE, not GONE.
                NavigationState.current.menuButton.setVisibility(View.INVISIBLE);
                NavigationState.current.circleMenu.setVisibility(View.VISIBLE);
                // With linked pages menuBuildCount restarts at 1; otherwise each rebuild adds one.
                // onResume shows the menu again while the value is above 0.
                if (hasLinkedPages) {
                    NavigationState.current.menuBuildCount = 1;
                } else {
                    NavigationState.current.menuBuildCount++;
                }
                float size = resource.size;
                // menuBaseMargin caches the view's original top margin once, with 0 meaning unset, so
                // it is never read back from an already shifted view.
                if (NavigationState.current.menuBaseMargin == 0.0f) {
                    // On this path the cached value is the circle's top margin, while the boom
                    // path stores the button's bottom margin in the same field. Whichever path
                    // runs first sets the base that both use afterwards.
                    NavigationState.current.menuBaseMargin = ((ConstraintLayout.LayoutParams) NavigationState.current.circleMenu.getLayoutParams()).topMargin;
                }
                if (size != 0.0f) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) NavigationState.current.circleMenu.getLayoutParams();
                }
                // open runs after the next layout pass, once the circle has its measured size. The
                // listener removes itself first, so later layouts do not reopen the menu.
                NavigationState.current.circleMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        NavigationState.current.circleMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        NavigationState.current.circleMenu.open(true);
                    }
                });
            } else {
                if (NavigationState.circleMenuEnabled) {
                    NavigationState.current.circleMenu.setVisibility(View.INVISIBLE);
                }
                // The button shows for a first, unlinked menu or when openedFromCircleMenu is set. This check reads menuBuildCount before it is updated below.
                int visibility = (!hasLinkedPages && NavigationState.current.menuBuildCount <= 0) || NavigationState.current.openedFromCircleMenu ? View.VISIBLE : View.INVISIBLE;
                // Example: on a first build without linked pages and with menuBuildCount 0, the
                // button is VISIBLE and the count becomes 1. A later rebuild with count 1 and
                // openedFromCircleMenu false gives INVISIBLE. With linked pages and the flag false
                // it is INVISIBLE, and the count is reset to 1.
                NavigationState.current.menuButton.setVisibility(visibility);
                if (hasLinkedPages) {
                    NavigationState.current.menuBuildCount = 1;
                } else {
                    NavigationState.current.menuBuildCount++;
                }
                // sortOrder 1 gives Ham buttons. 0, 2 and any other value give round
                // TextInsideCircle buttons.
                ButtonEnum buttonStyle = resource.sortOrder == 1 ? ButtonEnum.Ham : ButtonEnum.TextInsideCircle;
                ButtonPlaceAlignmentEnum buttonAlign = ButtonPlaceAlignmentEnum.Center;
                // priority 0 to 4 maps to Center, Top, Bottom, BL and BR. Any other value keeps
                // Center from the initialiser.
                int priority = resource.priority;
                if (priority == 0) {
                    buttonAlign = ButtonPlaceAlignmentEnum.Center;
                } else if (priority == 1) {
                    buttonAlign = ButtonPlaceAlignmentEnum.Top;
                } else if (priority == 2) {
                    buttonAlign = ButtonPlaceAlignmentEnum.Bottom;
                } else if (priority == 3) {
                    buttonAlign = ButtonPlaceAlignmentEnum.BL;
                } else if (priority == 4) {
                    buttonAlign = ButtonPlaceAlignmentEnum.BR;
                }
                // size is an extra bottom offset, passed through Util.dp2px and added to the
                // cached base margin. Repeated builds therefore start from the original margin,
                // not from an already raised one. Size 0 leaves the button's current margin
                // unchanged.
                float bottomOffset = resource.size;
                if (NavigationState.current.menuBaseMargin == 0.0f) {
                    NavigationState.current.menuBaseMargin = NavigationState.current.menuButton.getButtonBottomMargin();
                }
                NavigationState.current.menuButton.setButtonPlaceAlignmentEnum(buttonAlign);
                if (bottomOffset != 0.0f) {
                    // sortOrder 2 reaches this branch only without circleMenuEnabled. With priority 2 the
                    // offset becomes 50 whatever size holds, but only when size is non-zero.
                    if (!NavigationState.circleMenuEnabled && resource.sortOrder == 2 && resource.priority == 2) {
                        bottomOffset = 50.0f;
                    }
                    NavigationState.current.menuButton.setButtonBottomMargin(NavigationState.current.menuBaseMargin + Util.dp2px(bottomOffset));
                }
                NavigationState.current.menuButton.setButtonEnum(buttonStyle);
                NavigationState.current.menuButton.setAutoBoom(true);
                // submenuColor is set by openMenuItem from the parent item's author.
                if (hasLinkedPages) {
                    NavigationState.current.menuButton.setNormalColor(NavigationState.current.submenuColor);
                    NavigationState.current.menuButton.setHighlightedColor(NavigationState.current.submenuColor);
                } else {
                    NavigationState.current.menuButton.setNormalColor(NavigationState.current.backgroundColor);
                    NavigationState.current.menuButton.setHighlightedColor(NavigationState.current.backgroundColor);
                }
                NavigationState.current.menuButton.setOrderEnum(OrderEnum.DEFAULT);
                NavigationState.current.menuButton.setCancelable(false);
                // One to nine shownMenuItems each pick a matching layout; from 6 up the Ham style stays at
                // the six-button layout. More than nine hide the button.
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
                    // For 7, 8 and 9 items the Ham style reuses HAM_6. The loop below adds only
                    // indices 0 to 5, so items past the sixth get no Ham button.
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
                    // Only ten or more items reach this case, because an empty list takes the
                    // outer else and 1 to 9 are handled above.
                    default:
                        NavigationState.current.menuButton.setVisibility(View.GONE);
                        break;
                }
                // The loop count comes from the piece layout just chosen, not from the list size,
                // so the number of buttons follows that layout. The i <= 5 check caps Ham at six
                // buttons.
                for (int i = 0; i < NavigationState.current.menuButton.getPiecePlaceEnum().pieceNumber(); i++) {
                    if (buttonStyle != ButtonEnum.Ham || i <= 5) {
                        addMenuButton(i, buttonStyle);
                    }
                }
            }
        } else {
            // With no shownMenuItems both menus are hidden.
            NavigationState.current.menuButton.setVisibility(View.GONE);
            if (NavigationState.circleMenuEnabled) {
                NavigationState.current.circleMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Param color is only forwarded as the "color" extra of the launch intent. Routing goes by
     * resource.label. A resource with linked submenuItems instead becomes a submenu in place.
     */
    public void openMenuItem(final int color, Resource resource) {
        // Subscribes to the rootSiteName topic only when it is non-blank.
        if (NavigationState.rootSiteName != null && !NavigationState.rootSiteName.trim().equals("")) {
            // Runs on every tap, before any routing, so an item that ends up opening nothing still
            // subscribes.
            new AppUtility().subscribeToTopic(NavigationState.rootSiteName);
        }
        // itemOpened is set before routing. onResume therefore treats the return as coming back
        // from an item, even when a branch below returns without starting anything.
        NavigationState.current.itemOpened = true;
        NavigationState.current.launchIntent = null;
        SectionItem sectionItem = null;
        // findLinked is given the submenu pool. A non-empty result makes this item a submenu
        // parent rather than a destination.
        ArrayList<Resource> linkedSubmenuItems = resource.findLinked(NavigationState.current.submenuItems);
        // Linked submenuItems replace the shownMenuItems and the menu is rebuilt from them. author
        // must be a colour string that Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        if (linkedSubmenuItems.size() > 0) {
            // The shared list is emptied and refilled rather than replaced, so setupMenu and every
            // other holder of the same reference see the submenu items.
            NavigationState.current.shownMenuItems.clear();
            NavigationState.current.shownMenuItems.addAll(linkedSubmenuItems);
            NavigationState.current.submenuColor = Color.parseColor(resource.author);
            if (resource.tag != null && resource.tag.trim().length() > 0) {
                // tag names a drawable that becomes the submenu's background, swapped into the
                // image_launchscreen layer of the root view's background. The cast requires that
                // background to be a LayerDrawable.
                int drawableId = getResources().getIdentifier(resource.tag.trim(), "drawable", getPackageName());
                if (drawableId > 0) {
                    LayerDrawable layerDrawable = (LayerDrawable) findViewById(android.R.id.content).getRootView().getBackground();
                    // mutate gives this background its own state before its layer is replaced.
                    layerDrawable.mutate();
                    layerDrawable.setDrawableByLayerId(IdRes.image_launchscreen, ContextCompat.getDrawable(this, drawableId));
                    layerDrawable.invalidateSelf();
                }
            }
            // setupMenu now reads the submenu items. Its linked-page check decides whether the
            // submenuColor just set colours the button.
            setupMenu();
        } else {
            Intent intent;
            // For altro, the treatment sections whose groupId equals this item's id are counted,
            // stopping at two. Only zero, one and more than one lead to different outcomes.
            if ("altro".equals(resource.label)) {
                Iterator<ListSection> sectionIterator = NavigationState.current.treatments.iterator();
                int sectionCount = 0;
                while (sectionIterator.hasNext()) {
                    ListSection section = sectionIterator.next();
                    if (section.groupId == resource.id) {
                        // sectionItem is kept only when a matching section has exactly one sub
                        // item.
                        if (section.subItems != null && section.subItems.size() > 0 && section.subItems.size() == 1) {
                            sectionItem = section.subItems.get(0);
                        }
                        sectionCount++;
                        if (sectionCount > 1) {
                            break;
                        }
                    }
                }
                // Exactly one section with exactly one sub item opens that item directly. One
                // section with no sub items or several, or two or more sections, opens the list
                // screen in the last else. No section at all returns without doing anything.
                if (sectionCount == 1 && sectionItem != null) {
                    // A link starting with http or www opens in WebActivity. A null link or other
                    // text opens the detail screen, except a link starting with app:, which jumps
                    // to an app screen.
                    if (sectionItem.link == null || (!sectionItem.link.startsWith("http") && !sectionItem.link.startsWith("www"))) {
                        String link = sectionItem.link;
                        if (link == null || !link.startsWith("app:")) {
                            intent = new Intent(this, SectionItemDettaglio.class);
                            intent.putExtra("SectionItem", sectionItem);
                        } else {
                            // Example: app:shop splits into two parts and pushes screen shop;
                            // app:shop:3 splits into three and pushes shop with 3. Integer.valueOf
                            // throws NumberFormatException when the third part is not a number.
                            String[] parts = sectionItem.link.trim().split(":");
                            NavigationState.current.savedMenuItems.clear();
                            NavigationState.current.savedMenuItems.addAll(NavigationState.current.shownMenuItems);
                            // savedMenuItems keeps a copy of shownMenuItems. menuBuildCount goes back by
                            // one, while setupMenu moves it forward by one on each rebuild without
                            // linked pages.
                            NavigationState.current.menuBuildCount--;
                            if (parts.length == 2) {
                                NavigationState.pushScreen(parts[1].trim());
                            } else {
                                NavigationState.pushScreenAt(parts[1].trim(), Integer.valueOf(parts[2]).intValue());
                            }
                            // repeatBackOnPop is set on every app: jump from this branch, unlike
                            // the app label further down, which sets it only at level 2.
                            NavigationState.current.repeatBackOnPop = true;
                            intent = new Intent(this, MainActivity.class);
                        }
                    } else {
                        intent = new Intent(this, WebActivity.class);
                        intent.putExtra("newUrl", sectionItem.link.trim());
                    }
                } else if (sectionCount <= 0) {
                    return;
                } else {
                    // The list screen depends on category: cardslider opens CardSliderActivity
                    // with the item name as title, and anything else opens ServiziActivity. Both
                    // get the item id as codMen, and category must be non-null here.
                    if (resource.category.equals("cardslider")) {
                        intent = new Intent(this, CardSliderActivity.class);
                        intent.putExtra("title", resource.name);
                    } else {
                        intent = new Intent(this, ServiziActivity.class);
                    }
                    intent.putExtra("codMen", resource.id);
                }
                // Every screen this altro branch opens gets the new-task and clear-top flags.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if ("cardslider".equals(resource.label)) {
                intent = new Intent(this, CardSliderActivity.class);
                intent.putExtra("title", resource.name);
                intent.putExtra("codMen", resource.id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if ("pager".equals(resource.label)) {
                // Collects the pager tabs whose menuId equals this item's id and passes them as
                // PagerItems.
                ArrayList pagerItems = new ArrayList();
                for (PagerEntry entry : NavigationState.current.pagerTabs) {
                    if (entry.menuId == resource.id) {
                        pagerItems.add(entry);
                    }
                }
                // With no matching tab the method returns without starting anything. The intent is
                // started inside this branch, so the shared start and the launchIntent extras at
                // the end are skipped.
                if (pagerItems.size() > 0) {
                    intent = new Intent(this, PagerTabActivity.class);
                    intent.putExtra("pagerTitle", resource.name);
                    intent.putExtra("PagerItems", pagerItems);
                    // The new-task and clear-top flags are added only at the root level (level 1).
                    if (NavigationState.current.level == 1) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    startActivity(intent);
                    return;
                }
                return;
            } else {
                if ("immagini".equals(resource.label)) {
                    intent = new Intent(this, ImmaginiActivity.class);
                    intent.putExtra("codMen", resource.id);
                    // ordAsc is true only for category "1". Any other value, null included, gives
                    // false.
                    intent.putExtra("ordAsc", "1".equals(resource.category));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if ("video".equals(resource.label)) {
                    intent = new Intent(this, VideoActivity.class);
                    intent.putExtra("codMen", resource.id);
                    intent.putExtra("ordAsc", "1".equals(resource.category));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if ("folding".equals(resource.label) || "scheduler".equals(resource.label)) {
                    intent = new Intent(this, FoldingActivity.class);
                    intent.putExtra("FoldingItems", NavigationState.current.foldingEvents);
                    // category must hold the folding code as a number string, or Integer.valueOf
                    // throws NumberFormatException. manageExpiredEvent is true for folding and
                    // false for scheduler.
                    intent.putExtra("codiceFolding", Integer.valueOf(resource.category));
                    intent.putExtra("manageExpiredEvent", "folding".equals(resource.label));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if ("questionario".equals(resource.label)) {
                    // questionario and argomenti start without the new-task and clear-top flags,
                    // as do the browser, email and social fallbacks further down.
                    intent = new Intent(this, QuestionarioActivity.class);
                    intent.putExtra("cod", Integer.valueOf(resource.category));
                    intent.putExtra("argomenti", false);
                } else if ("argomenti".equals(resource.label)) {
                    // topics need notifications
                    if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                        intent = new Intent(this, QuestionarioActivity.class);
                        intent.putExtra("cod", Integer.valueOf(resource.category));
                        intent.putExtra("argomenti", true);
                    } else {
                        // When notifications are off, the method shows this dialog and returns.
                        // Nothing opens until the user taps the item again.
                        AlertDialog dialog = AppUtility.createMessageDialog(this, getString(ResourceIds.NotificationDisabled), getString(ResourceIds.EnableNotificationForFuncionality));
                        // The negative button carries the Settings label, the positive one Cancel.
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(ResourceIds.Settings), new SettingsClickListener(this));
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(ResourceIds.Cancel), new DismissListener());
                        dialog.setOnShowListener(new DialogButtonColorizer(dialog));
                        dialog.show();
                        return;
                    }
                } else if ("miniapp".equals(resource.label)) {
                    intent = new Intent(this, MiniappListActivity.class);
                    intent.putExtra("MiniappItems", NavigationState.current.miniapps);
                    intent.putExtra("codice", Integer.valueOf(resource.category));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if ("facebook".equals(resource.label)) {
                    // facebook hands the category to AppUtility and returns, bypassing the shared
                    // start below.
                    AppUtility.openFacebookPage(this, resource.category);
                    return;
                } else if ("browser".equals(resource.label)) {
                    // category is used as the URI exactly as stored, and ACTION_VIEW lets the
                    // system pick the app.
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(resource.category));
                } else if ("email".equals(resource.label)) {
                    Intent emailIntent = new Intent("android.intent.action.SEND");
                    emailIntent.setType("text/plain");
                    // EXTRA_EMAIL takes a String array, here holding the single address from
                    // category. The chooser lets the user pick the mail app.
                    emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{resource.category});
                    intent = Intent.createChooser(emailIntent, "");
                } else if ("instagram".equals(resource.label) || ("website".equals(resource.label) && resource.category.startsWith("https://instagram.com/"))) {
                    String profile = resource.category;
                    if (profile.startsWith("https://instagram.com/")) {
                        profile = profile.substring(22, profile.length());
                    }
                    Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/_u/" + profile));
                    appIntent.setPackage("com.instagram.android");
                    // Tries the app first: setPackage limits the intent to the Instagram app. If
                    // the app is missing, startActivity throws ActivityNotFoundException and the
                    // profile opens in WebActivity.
                    try {
                        startActivity(appIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        intent = new Intent(this, WebActivity.class);
                        intent.putExtra("newUrl", new StringBuilder("http://instagram.com/").append(profile).toString());
                    }
                } else if ("pinterest".equals(resource.label)) {
                    // Pinterest, Twitter and YouTube follow the same app-first pattern, each with
                    // a web URL built from category as the fallback.
                    Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("http://pinterest.com/").append(resource.category).toString()));
                    appIntent.setPackage("com.pinterest.android");
                    try {
                        startActivity(appIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        intent = new Intent(this, WebActivity.class);
                        intent.putExtra("newUrl", new StringBuilder("http://pinterest.com/").append(resource.category).toString());
                    }
                } else if ("twitter".equals(resource.label)) {
                    Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("twitter://user?screen_name=").append(resource.category).toString()));
                    appIntent.setPackage("com.twitter.android");
                    try {
                        startActivity(appIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        intent = new Intent(this, WebActivity.class);
                        intent.putExtra("newUrl", new StringBuilder("http://twitter.com/").append(resource.category).toString());
                    }
                } else if ("youtube".equals(resource.label)) {
                    Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("vnd.youtube://user/").append(resource.category).toString()));
                    appIntent.setPackage("com.google.android.youtube");
                    try {
                        startActivity(appIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        intent = new Intent(this, WebActivity.class);
                        intent.putExtra("newUrl", new StringBuilder("https://www.youtube.com/").append(resource.category).toString());
                    }
                } else if (!"prenotazioni".equals(resource.label) && !"website".equals(resource.label) && !"browsable".equals(resource.label)) {
                    if ("phone".equals(resource.label)) {
                        // On tablets the number is shown in an alert instead of dialling. isTablet
                        // is a boolean resource.
                        if (getResources().getBoolean(AttrIds.isTablet)) {
                            AppUtility.showAlert(this, getString(ResourceIds.Phone), resource.category, true);
                            return;
                        }
                        // ACTION_DIAL only fills in the dialler and places no call by itself. A
                        // SecurityException is printed and the method returns.
                        Intent dialIntent = new Intent("android.intent.action.DIAL");
                        dialIntent.setData(Uri.parse(new StringBuilder("tel:").append(resource.category).toString()));
                        try {
                            startActivity(dialIntent);
                            return;
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            return;
                        }
                    } else if ("info".equals(resource.label)) {
                        Iterator<Course> placeIterator = NavigationState.current.infoItems.iterator();
                        while (true) {
                            if (placeIterator.hasNext()) {
                                Course place = placeIterator.next();
                                // category is parsed as the position to find, and the matching
                                // entry opens InfoActivity. When no entry matches, the method
                                // returns with nothing opened. A non-numeric category throws
                                // NumberFormatException at the first comparison.
                                if (place.position == Integer.valueOf(resource.category.trim()).intValue()) {
                                    intent = new Intent(this, InfoActivity.class);
                                    intent.putExtra("InfoItem", place);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    break;
                                }
                            } else {
                                return;
                            }
                        }
                    } else if ("mappa".equals(resource.label)) {
                        Iterator<Course> placeIterator = NavigationState.current.infoItems.iterator();
                        while (true) {
                            if (placeIterator.hasNext()) {
                                Course place = placeIterator.next();
                                // mappa uses the same lookup by position but opens MappaActivity.
                                if (place.position == Integer.valueOf(resource.category.trim()).intValue()) {
                                    intent = new Intent(this, MappaActivity.class);
                                    intent.putExtra("InfoItem", place);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    break;
                                }
                            } else {
                                return;
                            }
                        }
                    } else if ("fidelity".equals(resource.label)) {
                        // AppUtility.loadFidelityCards runs first, then the program number from
                        // category is stored and the fetch starts on a new thread. onLoaded reads
                        // fidelityProgram, so it must be set before the thread starts.
                        new AppUtility().loadFidelityCards(this);
                        NavigationState.current.fidelityProgram = Integer.valueOf(resource.category).intValue();
                        new Thread(new FidelityFetcher(this)).start();
                        return;
                    } else if ("orari".equals(resource.label)) {
                        intent = new Intent(this, OrariActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if ("insegnanti".equals(resource.label)) {
                        intent = new Intent(this, InsegnantiActivity.class);
                        intent.putExtra("codMen", resource.id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if ("corsi".equals(resource.label)) {
                        intent = new Intent(this, CorsiActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if ("applink".equals(resource.label) && (resource.category != null && !resource.category.trim().equals(""))) {
                        try {
                            Intent shareIntent = new Intent("android.intent.action.SEND");
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra("android.intent.extra.SUBJECT", getString(ResourceIds.app_name));
                            shareIntent.putExtra("android.intent.extra.TEXT", "\n" + getString(ResourceIds.recommendApp) + "\n\n" + resource.category.trim() + "\n\n");
                            startActivity(Intent.createChooser(shareIntent, getString(ResourceIds.chooseOne)));
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else if (resource.category != null && resource.label.equals("app")) {
                        // As in the altro app: jump, the shown items are copied to savedMenuItems
                        // and menuBuildCount goes back by one before the screen is pushed.
                        NavigationState.current.savedMenuItems.clear();
                        NavigationState.current.savedMenuItems.addAll(NavigationState.current.shownMenuItems);
                        NavigationState.current.menuBuildCount--;
                        String[] parts = resource.category.trim().split(":");
                        if (parts.length == 1) {
                            NavigationState.pushScreen(parts[0].trim());
                        } else {
                            NavigationState.pushScreenAt(parts[0].trim(), Integer.valueOf(parts[1]).intValue());
                        }
                        intent = new Intent(this, MainActivity.class);
                        // repeatBackOnPop and the new-task/clear-top flags are set only when
                        // the push made the first nested level (level 2).
                        if (NavigationState.current.level == 2) {
                            NavigationState.current.repeatBackOnPop = true;
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                    } else {
                        // Any other label prepares launchIntent for MainActivity, unless this
                        // already is MainActivity. In that case launchIntent stays null and the
                        // tap changes only the state set at the top.
                        if (!(this instanceof MainActivity)) {
                            NavigationState.current.launchIntent = new Intent(this, MainActivity.class);
                        }
                        // nothing to start here, only the launch intent is prepared
                        intent = null;
                    }
                } else {
                    // browsable is passed as true only for the browsable label. website and
                    // prenotazioni open the same screen with false.
                    intent = new Intent(this, WebActivity.class);
                    intent.putExtra("newUrl", resource.category);
                    intent.putExtra("browsable", "browsable".equals(resource.label));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
            // Only the fallback branch reaches here with a null intent. Every other branch that
            // gets this far has built one.
            if (intent != null) {
                startActivity(intent);
            }
        }
        // launchIntent is cleared at the top of this method and only the final fallback branch
        // sets it again, so these extras are added only in that case. The "menu" key matches the
        // one setupMenu reads from its own intent when shownMenuItems is empty.
        if (NavigationState.current.launchIntent != null) {
            NavigationState.current.launchIntent.putExtra("menu", NavigationState.current.shownMenuItems);
            NavigationState.current.launchIntent.putExtra("color", color);
        }
    }

    /**
     * Receives the fidelity JSON requested in openMenuItem. It opens the points card when a stored
     * card for the tapped program is found, and otherwise the code entry screen. A null or empty
     * reply, or JSON without the expected fidelity object and array, opens nothing, and
     * loyaltyCards is still replaced by an empty list.
     */
    @Override
    public void onLoaded(String json) {
        Intent intent;
        NavigationState.current.loyaltyCards = new ArrayList<>();
        if (json != null && !json.equals("")) {
            try {
                // The cards sit in an array named fidelity inside an object named fidelity. The
                // array is turned back into text and parsed by AppUtility into loyaltyCards.
                AppUtility.parseLoyaltyCards(new org.json.JSONObject(json).getJSONObject("fidelity").getJSONArray("fidelity").toString(), NavigationState.current.loyaltyCards);
                int found = 0;
                // fidelityProgram 1 to 4 picks which stored card number to look for (fidelityCode1 to
                // fidelityCode4); 0 means none is stored.
                int storedCode = NavigationState.current.fidelityProgram == 1 ? NavigationState.current.fidelityCode1 : NavigationState.current.fidelityProgram == 2 ? NavigationState.current.fidelityCode2 : NavigationState.current.fidelityProgram == 3 ? NavigationState.current.fidelityCode3 : NavigationState.current.fidelityProgram == 4 ? NavigationState.current.fidelityCode4 : 0;
                CustomerFidelityItem customerFidelityItem = null;
                // With no stored code the search is skipped, found stays 0, and the code entry
                // screen opens.
                if (storedCode > 0) {
                    Iterator<CustomerFidelityItem> cardIterator = NavigationState.current.loyaltyCards.iterator();
                    while (cardIterator.hasNext()) {
                        CustomerFidelityItem card = cardIterator.next();
                        // A card matches only when both its program number and its code equal the
                        // stored ones. The loop stops at the first match.
                        if (NavigationState.current.fidelityProgram == card.programNumber && card.fidelityCode == storedCode) {
                            // a card with status "A" is dropped from the stored cards
                            if ("A".equals(card.status)) {
                                // The removed key is "fidelity" followed by the program number.
                                SharedPreferences.Editor editor = getSharedPreferences(NavigationState.appPackage + "." + getString(ResourceIds.preference_file_fidelity), Context.MODE_PRIVATE).edit();
                                editor.remove("fidelity" + NavigationState.current.fidelityProgram);
                                editor.apply();
                                // The in-memory code is cleared as well, so later taps on this
                                // program see no stored code.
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
                                customerFidelityItem = card;
                                // found works as a flag. A card with status A leaves it at 0, so
                                // that case also opens the code entry screen.
                                found = 1;
                            }
                            break;
                        }
                    }
                }
                if (found != 0) {
                    // SchedaPuntiActivity gets the matched card and the card types. CodiceActivity
                    // gets all parsed cards and the program number instead.
                    intent = new Intent(this, SchedaPuntiActivity.class);
                    intent.putExtra("customerfidelityItem", customerFidelityItem);
                    intent.putExtra("fidelityCards", NavigationState.current.loyaltyCardTypes);
                } else {
                    intent = new Intent(this, CodiceActivity.class);
                    intent.putExtra("fidelitys", NavigationState.current.loyaltyCards);
                    intent.putExtra("prgFid", NavigationState.current.fidelityProgram);
                    intent.putExtra("fidelityCards", NavigationState.current.loyaltyCardTypes);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (org.json.JSONException e) {
                // A parse error is only printed, and no screen opens.
                e.printStackTrace();
            }
        }
    }

    /**
     * Configures the window only: no title, and the full-screen flag, which also hides the status
     * bar.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must run before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Shows the menu again after another screen returns, using the state that setupMenu and
     * openMenuItem leave in NavigationState.current.
     */
    @Override
    public void onResume() {
        super.onResume();
        FrameLayout menuView = null;
        // Shows again whichever view setupMenu used: circleMenu when circleMenuEnabled is on and menuLayout
        // is 2, otherwise menuButton.
        if (NavigationState.current.menuBuildCount > 0) {
            if (!NavigationState.circleMenuEnabled || NavigationState.current.menuLayout != 2) {
                menuView = NavigationState.current.menuButton;
            } else {
                menuView = NavigationState.current.circleMenu;
            }
            // setupMenu may have left this view INVISIBLE. A menuBuildCount above 0 makes it
            // visible on every resume.
            menuView.setVisibility(View.VISIBLE);
        }
        // openMenuItem sets itemOpened, so this part runs when coming back from an opened item.
        if (NavigationState.current.itemOpened) {
            if (NavigationState.circleMenuEnabled && NavigationState.current.menuLayout == 2) {
                // The circle menu is reopened with animation, and the method returns before the
                // boom button is used.
                NavigationState.current.circleMenu.open(true);
                return;
            }
            try {
                // Any exception here resets menuBuildCount and itemOpened and restarts MainActivity
                // with the new-task and clear-top flags.
                NavigationState.current.menuButton.boomImmediately();
            } catch (Exception e) {
                System.out.println(">>>>>>>>>>>> java.lang.NullPointerException");
                // Resetting menuBuildCount to 0 stops the next onResume from forcing the view
                // visible, and clearing itemOpened stops this recovery from running again.
                NavigationState.current.menuBuildCount = 0;
                NavigationState.current.itemOpened = false;
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }
}
