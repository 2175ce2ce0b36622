/*
 * Holds one site's server addresses, display settings and downloaded content lists in public
 * fields that other code fills and reads. The constructor derives every address from the site name
 * and the data version. applyTheme copies the title, subtitle, credits flag, privacy link and
 * colour from the first colour entry, so it does its work only after appInfos has been filled.
 * Until then the title and subtitle stay "", and the colours keep the defaults set below.
 */
package app.catalog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;

import com.nightonke.boommenu.BoomMenuButton;

import it.syberel.centriestetici.CircleMenuView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class AppConfig implements Serializable {

    public BoomMenuButton menuButton;

    public int level;
    public int dataVersion;
    public String baseUrl;
    public String otherUrl;
    public String staffUrl;
    public String dataUrl;
    public String siteName;

    public int menuLayout;

    public ArrayList<Resource> menuItems = new ArrayList<Resource>();
    public ArrayList<Resource> submenuItems = new ArrayList<Resource>();
    public ArrayList<Resource> savedMenuItems = new ArrayList<Resource>();
    public ArrayList<Resource> shownMenuItems = new ArrayList<Resource>();
    public ArrayList<ListSection> treatments = new ArrayList<ListSection>();
    public ArrayList<ColorEntry> appInfos = new ArrayList<ColorEntry>();
    public ArrayList<Course> infoItems = new ArrayList<Course>();
    public ArrayList<VideoEntry> galleryItems = new ArrayList<VideoEntry>();
    public ArrayList<PagerEntry> pagerTabs = new ArrayList<PagerEntry>();
    public ArrayList<MiniappItem> miniapps = new ArrayList<MiniappItem>();
    public ArrayList<Event> foldingEvents = new ArrayList<Event>();
    public ArrayList<ContentItem> loyaltyCardTypes = new ArrayList<ContentItem>();
    public ArrayList<CustomerFidelityItem> loyaltyCards = new ArrayList<CustomerFidelityItem>();
    public ArrayList<Place> popups = new ArrayList<Place>();
    public ArrayList<QuestionItem> questions = new ArrayList<QuestionItem>();
    public ArrayList<Day> calendarDays = new ArrayList<Day>();
    public ArrayList<ListSection> courses = new ArrayList<ListSection>();
    public ArrayList<Teacher> teachers = new ArrayList<Teacher>();

    public int menuBuildCount = 0;
    public int submenuColor;
    public float menuBaseMargin = 0;

    public boolean itemOpened = false;

    public Intent launchIntent = null;
    public boolean repeatBackOnPop = false;
    public boolean openedFromCircleMenu = false;
    public String title = "";
    /**
     * The "#AARRGGBB" form with alpha 00 gives a fully transparent background until applyTheme
     * sets a colour.
     */
    public int backgroundColor = Color.parseColor("#00000000");
    public int accentColor = Color.parseColor("#CC002B");
    public int fidelityCode1 = 0;
    public int fidelityCode2 = 0;
    public int fidelityCode3 = 0;
    public int fidelityCode4 = 0;
    public String subtitle = "";
    public int fidelityProgram;
    /** From the first colour entry: 1 shows the info page's credits and privacy links. */
    public int creditsMode = 0;
    /** From the first colour entry: the privacy page, or a non-"http" value for the vendor's page in languageCode. */
    public String privacyPolicyUrl = "";
    /** The device's language ("it", "en", ...), which picks the vendor's privacy page. */
    public String languageCode = Locale.getDefault().getLanguage();
    public Typeface typeface;

    public CircleMenuView circleMenu;

    public AppConfig(String siteName, int level, int dataVersion) {
        this.level = level;
        this.dataVersion = dataVersion;
        this.baseUrl = System.getProperty("catalog.server", "https://catalog.example/") + siteName + "/";
        this.otherUrl = this.baseUrl + "altro/";
        this.staffUrl = this.baseUrl + "staff/";
        // For example, dataVersion 3 gives baseUrl + "dati3.json". JsonFetcher downloads this
        // address.
        this.dataUrl = this.baseUrl + "dati" + dataVersion + ".json";
        this.siteName = siteName;
    }

    /**
     * Does nothing when appInfos is null or empty. Only the first entry is ever read, and any
     * further entries are ignored.
     */
    public void applyTheme() {

        if (appInfos != null && !appInfos.isEmpty()) {

            ColorEntry colorEntry = appInfos.get(0);

            title = colorEntry.title;
            creditsMode = colorEntry.weight;
            privacyPolicyUrl = colorEntry.link;
            subtitle = colorEntry.subtitle;
            String color = colorEntry.color;

            // Only strings shaped like "#RRGGBB" (length 7) or "#AARRGGBB" (length 9) reach
            // Color.parseColor. For example, "#1A2B3C" passes, while null, "" or "#ABC" are
            // skipped and both colours keep their earlier values.
            if (color != null && color.startsWith("#") && (color.length() == 7 || color.length() == 9)) {
                backgroundColor = Color.parseColor(color);
                // The accent takes the same colour as the background, so dialog buttons coloured
                // from accentColor match the theme.
                accentColor = backgroundColor;
            }

        }
    }
}
