package app.catalog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import it.syberel.centriestetici.WebActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Parsers of the site's data, image loading and small dialogs shared by the screens.
 * Every parser reads a JSON array of objects whose keys are the public field names of the class it
 * fills; a missing key leaves the field's default, and the objects are appended to the list.
 */
public class AppUtility {

    public AppUtility() {
    }

    public static void parseAppInfos(String json, ArrayList<ColorEntry> list) throws JSONException {
        parseInto(json, list, ColorEntry.class);
    }

    public static void parsePopups(String json, ArrayList<Place> list) throws JSONException {
        parseInto(json, list, Place.class);
    }

    /** Menu items; the context is the screen that shows them (the signature its caller uses). */
    public static void parseMenuItems(String json, ArrayList<Resource> list, Context context) throws JSONException {
        parseInto(json, list, Resource.class);
    }

    public static void parseLocations(String json, ArrayList<Course> list) throws JSONException {
        parseInto(json, list, Course.class);
    }

    public static void parseLoyaltyCardTypes(String json, ArrayList<ContentItem> list) throws JSONException {
        parseInto(json, list, ContentItem.class);
    }

    public static void parseGalleryItems(String json, ArrayList<VideoEntry> list) throws JSONException {
        parseInto(json, list, VideoEntry.class);
    }

    public static void parseEvents(String json, ArrayList<Event> list) throws JSONException {
        parseInto(json, list, Event.class);
    }

    public static void parsePagerTabs(String json, ArrayList<PagerEntry> list) throws JSONException {
        parseInto(json, list, PagerEntry.class);
    }

    public static void parseMiniapps(String json, ArrayList<MiniappItem> list) throws JSONException {
        parseInto(json, list, MiniappItem.class);
    }

    public static void parseQuestions(String json, ArrayList<QuestionItem> list) throws JSONException {
        parseInto(json, list, QuestionItem.class);
    }

    public static void parseTeachers(String json, ArrayList<Teacher> list) throws JSONException {
        parseInto(json, list, Teacher.class);
    }

    public static void parseLoyaltyCards(String json, ArrayList<CustomerFidelityItem> list) throws JSONException {
        parseInto(json, list, CustomerFidelityItem.class);
    }

    /** Sections with their subItems (nested array of SectionItem objects). */
    public static void parseSections(String json, ArrayList<ListSection> list) throws JSONException {
        parseInto(json, list, ListSection.class);
    }

    /** Sections grouped under a menu item by groupId, each with its subItems. */
    public static void parseSectionsWithSubsections(String json, ArrayList<ListSection> list) throws JSONException {
        parseInto(json, list, ListSection.class);
    }

    /**
     * Days with their lessons. Lessons of a day already in the list (same name) join that day, so
     * timetable and events share one day each. Every lesson's enabled is the events flag. A lesson's
     * teachers are objects with at least "id": a known teacher (same id) replaces it, an unknown one
     * is added to teachers.
     */
    public static void parseCalendarDays(String json, ArrayList<Day> days, ArrayList<Teacher> teachers, boolean events) throws JSONException {
        // Parsed into a separate list first, so each new day is matched only against days already
        // held and never against itself.
        ArrayList<Day> parsed = new ArrayList<>();
        parseInto(json, parsed, Day.class);
        for (Day day : parsed) {
            for (Appointment lesson : day.lessons) {
                // Set before the teacher check, so a lesson without teachers still gets the flag.
                lesson.enabled = events;
                if (lesson.teachers == null) continue;
                for (int i = 0; i < lesson.teachers.size(); i++) {
                    Teacher known = null;
                    for (Teacher teacher : teachers) {
                        // There is no break, so the last known teacher with that id wins; ids
                        // compare as ints.
                        if (teacher.id == lesson.teachers.get(i).id) known = teacher;
                    }
                    // Lessons end up sharing one Teacher object per id. An unknown teacher is
                    // added, so later lessons and days reuse that instance.
                    if (known != null) lesson.teachers.set(i, known);
                    else teachers.add(lesson.teachers.get(i));
                }
            }
            Day same = null;
            for (Day old : days) {
                // A day with a null name never matches and is always added as its own entry.
                if (old.name != null && old.name.equals(day.name)) same = old;
            }
            // Only the lessons move; the earlier day keeps its place in the list.
            if (same != null) same.lessons.addAll(day.lessons);
            else days.add(day);
        }
    }

    /** Appends one object of the given class per element of the JSON array text. */
    static <T> void parseInto(String json, List<T> list, Class<T> type) throws JSONException {
        // The list is appended to only after the whole array has parsed, so a failing element
        // leaves the list unchanged. Text that is not an array throws here too.
        list.addAll(parseList(new JSONArray(json), type));
    }

    static <T> ArrayList<T> parseList(JSONArray array, Class<T> type) throws JSONException {
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                // The class needs an accessible no-argument constructor, and each element must be
                // an object. A reflective failure becomes a JSONException that names the class.
                list.add(fill(array.getJSONObject(i), type.getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new JSONException(type.getName() + ": " + e);
            }
        }
        return list;
    }

    /** Sets each public instance field of target from the key of the same name, when present. */
    static <T> T fill(JSONObject json, T target) throws JSONException, IllegalAccessException {
        // getFields returns public fields only, inherited ones included.
        for (Field field : target.getClass().getFields()) {
            String key = field.getName();
            // Static and final fields, absent keys and JSON null are skipped, so those fields keep
            // their initialiser; for example, Day.lessons stays an empty list.
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0 || !json.has(key) || json.isNull(key)) continue;
            Class<?> type = field.getType();
            // Only int, boolean, String and List fields are filled; a field of any other type
            // keeps its value. A value that cannot be read as the field's type throws
            // JSONException.
            if (type == int.class) field.setInt(target, json.getInt(key));
            else if (type == boolean.class) field.setBoolean(target, json.getBoolean(key));
            else if (type == String.class) field.set(target, json.getString(key));
            else if (List.class.isAssignableFrom(type)) {
                // The element class comes from the field's declared type argument, so List fields
                // need a concrete one such as ArrayList<Appointment>. Nested objects are filled by
                // the same rules.
                Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                field.set(target, parseList(json.getJSONArray(key), element));
            }
        }
        return target;
    }

    /** A bare name (no "http") is taken relative to base. */
    static String resolve(String url, String base) {
        // Anything starting with "http", "https" included, is kept as is. Otherwise base is
        // prefixed with no separator added, and the check is case-sensitive.
        url = url.trim();
        return url.startsWith("http") ? url : base + url;
    }

    /**
     * Loads an image into the view, a bare name from the site's folder. Width and height 0 keep the
     * image's size; one of them 0 keeps its aspect ratio.
     */
    public static void loadSizedImage(Context context, ImageView imageView, String url, int width, int height) {
        // A blank url loads nothing and leaves the view's current image in place.
        if (url == null || url.trim().isEmpty()) return;
        RequestCreator request = Picasso.get().load(resolve(url, NavigationState.current.baseUrl));
        // With both sizes the image is cropped to fill exactly. With one size the 0 side follows
        // the ratio: a 400x300 image at width 200 becomes 200x150.
        if (width > 0 && height > 0) request.resize(width, height).centerCrop();
        else if (width > 0 || height > 0) request.resize(width, height);
        request.into(imageView);
    }

    /**
     * Loads a detail image, a bare name from the site's "altro" folder. With a container and a
     * title, the container takes the image's average colour and the title, with the container's
     * texts of the title's colour, black or white text, whichever reads on it.
     */
    public static void loadImage(Context context, final ImageView imageView, final View container, final TextView title, String url) {
        if (url == null || url.trim().isEmpty()) return;
        // The image goes into the view first; onSuccess then reads it back from the view.
        Picasso.get().load(resolve(url, NavigationState.current.otherUrl)).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // The colouring needs a bitmap; any other drawable leaves every colour unchanged.
                if (container == null || title == null || !(imageView.getDrawable() instanceof BitmapDrawable)) return;
                // Filtered scaling to 1x1 gives one pixel whose colour stands for the whole image.
                int color = Bitmap.createScaledBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap(), 1, 1, true).getPixel(0, 0);
                container.setBackgroundColor(color);
                // Luminance runs from 0 to 1; above 0.5 the background is light enough for black
                // text.
                int text = ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE;
                // The title's old colour is read before the title is recoloured, so texts matching
                // it follow it, the title too if it sits inside the container.
                recolour(container, title.getCurrentTextColor(), text);
                title.setTextColor(text);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private static void recolour(View view, int from, int to) {
        // Only exact colour matches change. A TextView is not a ViewGroup, so the recursion stops
        // there.
        if (view instanceof TextView && ((TextView) view).getCurrentTextColor() == from) {
            ((TextView) view).setTextColor(to);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) recolour(((ViewGroup) view).getChildAt(i), from, to);
        }
    }

    /** Loads a staff photo, a bare name from the site's "staff" folder, cropped to the view. */
    public static void loadThumbnail(Context context, ImageView imageView, String url) {
        if (url == null || url.trim().isEmpty()) return;
        // fit() defers the load until the view has a measured size.
        Picasso.get().load(resolve(url, NavigationState.current.staffUrl)).fit().centerCrop().into(imageView);
    }

    /** Shows a message with an OK button; with restoreMenu, OK also booms the menu again. */
    public static void showAlert(Context context, String title, String message, boolean restoreMenu) {
        // With a null listener OK still shows and only closes the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(context.getString(ResourceIds.OK), restoreMenu ? new DismissListener() : null).show();
    }

    /** A message dialog not yet shown, for the caller to add its buttons. */
    public static AlertDialog createMessageDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
    }

    /** 1 when the Facebook app is installed and enabled, 0 otherwise. */
    public static int getFacebookAppStatus(Context context) {
        try {
            // An app the user has disabled counts as absent.
            return context.getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled ? 1 : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Opens a Facebook page (a URL or a page name): in the Facebook app when present, else in the
     * browser, else in WebActivity.
     */
    public static void openFacebookPage(Context context, String page) {
        String url = page.startsWith("http") ? page : "https://www.facebook.com/" + page;
        // With the app, the web URL is wrapped in the app's own scheme; without it, any handler of
        // the web URL opens the page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getFacebookAppStatus(context) == 1 ? "fb://facewebmodal/f?href=" + url : url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback always gets the plain web URL, never the wrapped one.
            context.startActivity(new Intent(context, WebActivity.class).putExtra("newUrl", url));
        }
    }

    /**
     * "#RRGGBB" (or "RRGGBB") with the two hex digits of alpha in front; fallback when either does
     * not parse. A blank alpha keeps the colour opaque.
     */
    public static int parseHexColor(String hex, String alpha, String fallback) {
        try {
            // For example, hex "#FF0000" with alpha "80" gives "#80FF0000", and a null alpha gives
            // "#FF0000". A null hex throws NullPointerException, which also falls back. fallback
            // must parse itself, or its exception escapes.
            return Color.parseColor("#" + (alpha == null ? "" : alpha.trim()) + hex.trim().replace("#", ""));
        } catch (RuntimeException e) {
            return Color.parseColor(fallback);
        }
    }

    public void subscribeToTopic(String topic) {
        // Returns at once; the subscription completes in the background.
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    /** Reads the stored card codes fidelity1..4 (0 = none) into the current site. */
    public void loadFidelityCards(Context context) {
        // The file name is the package, a dot, then the resource string, as for the other
        // preference files.
        SharedPreferences prefs = context.getSharedPreferences(NavigationState.appPackage + "." + context.getString(ResourceIds.preference_file_fidelity), Context.MODE_PRIVATE);
        // A code never stored reads as 0.
        NavigationState.current.fidelityCode1 = prefs.getInt("fidelity1", 0);
        NavigationState.current.fidelityCode2 = prefs.getInt("fidelity2", 0);
        NavigationState.current.fidelityCode3 = prefs.getInt("fidelity3", 0);
        NavigationState.current.fidelityCode4 = prefs.getInt("fidelity4", 0);
    }
}
