package app.ui;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalbezo.aiartgenerator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import okhttp3.WebSocket;

/**
 * Process-wide state shared by the activities, fragments, listeners and background tasks. Every
 * value has one field here; the screens hand values to each other through these fields (for
 * example DetailActivity sets a request flag and MainActivity.onResume acts on it and clears it).
 */
public final class AppState {
    private AppState() {
    }

    // ---- Gallery lists -------------------------------------------------------------------------

    /** Adapter of the gallery list with all saved images (set by GalleryLoadTask). */
    public static GalleryAdapter firstGalleryAdapter;
    /** Adapter of the favourites list (set by GalleryLoadTask). */
    public static GalleryAdapter favoritesAdapter;
    /** Adapter of the create-tab results pager (set by TaskRunner action 3). */
    public static ImageListAdapter imageAdapter;
    /** True while the favourites list, the second list of the gallery tab, is shown. */
    public static boolean secondListShown;
    /** True while the gallery is in multi-select mode. */
    public static boolean isSelecting;
    /** While set, leaving the results keeps the gallery selection (nothing sets it). */
    public static boolean keepSelection;
    /** Database id of the gallery image tapped or long-pressed last. */
    public static long selectedId;
    /** Paths of the selected gallery images waiting for the storage permission. */
    public static List<String> pendingDownloads = new ArrayList<>();

    // ---- Generation ----------------------------------------------------------------------------

    /** True while a generation runs; the Dream button then acts as Cancel. */
    public static boolean isDreaming;
    /** Countdown of the expected wait of a generation. Starts as a no-op timer, so cancel() works before the first one. */
    public static CountDownTimer timer = new ModeCountdownTimer(0);
    /** Timer that lifts the explore search limit. Starts as a no-op timer; nothing starts another. */
    public static CountDownTimer searchLimitTimer = new ModeCountdownTimer(1);
    /** One timer thread for the delayed button re-enables and retries, so taps and queue answers start no thread each. */
    public static final Timer taskTimer = new Timer(true);
    /** The open generation queue socket (set by GradioWebSocketListener.onOpen). */
    public static WebSocket webSocket;
    /** True while the generation queue socket is open. */
    public static boolean connected;
    /** While set, ERROR and QUEUE_FULL answers schedule a retry. */
    public static boolean retryEnabled = true;
    /** Set when the fallback generator was started after too many failed attempts. */
    public static boolean fallbackActive;
    /** Finished generations since the last ad. */
    public static int dreamCounter;
    /** Explore (Lexica) loads since the last ad. */
    public static int lexicaCounter;
    /** True while explore searches are blocked. */
    public static boolean lexicaSearchLimited;
    /** Remote Config "EventStyle": generations in this style earn extra points. */
    public static String eventStyle;

    // ---- Views of MainActivity -----------------------------------------------------------------

    /** The create-tab results pager (set by TaskRunner action 3). */
    public static ViewPager2 viewPager2;
    /** MainActivity's bottom navigation bar (set in onCreate). */
    public static BottomNavigationView bottomNavigation;
    /** The button TaskRunnable tasks 0 to 2 re-enable. */
    private static View actionButton;
    /** Style label of the special style opened last ("" for none). */
    public static String lastOpenedStyle = "";
    /** While set, an empty explore result leaves the search icon and hint hidden. */
    public static boolean suppressEmptyState;
    /** While set, taps on gallery and explore images open nothing. */
    public static boolean clicksBlocked;
    /** Set when the theme was switched: the next created screen restarts MainActivity. */
    public static boolean restartPending;

    // ---- Requests handed from the detail screen to MainActivity.onResume ------------------------

    /** The favourite state of an image changed on the detail screen. */
    public static boolean favoritesChanged;
    /** The image shown on the detail screen was removed from the favourites. */
    public static boolean removedFromFavorites;
    /** The image shown on the detail screen was deleted. */
    public static boolean imageDeleted;
    /** "Add to gallery" was chosen for a Lexica image: galleryBitmap and galleryPrompt hold it. */
    public static boolean addToGallery;
    public static Bitmap galleryBitmap;
    public static String galleryPrompt;
    /** "Create again" was chosen: the create tab opens with selectedPrompt. */
    public static boolean searchWithImage;
    /** "Discover" was chosen: the explore tab searches selectedPrompt. */
    public static boolean exploreWithPrompt;
    /** Prompt handed over by searchWithImage or exploreWithPrompt. */
    public static String selectedPrompt = "";
    /** Set once when the in-app review should be asked for on returning to MainActivity. */
    public static boolean returnedFromFullImage;

    // ---- Ads -----------------------------------------------------------------------------------

    /** Interstitial shown before a generation (AdLoadCallback type 0, cleared by StaticFieldResetCallback 0). */
    public static InterstitialAd interstitialAd;
    /** Interstitial shown between explore loads (AdLoadCallback type 1, cleared by StaticFieldResetCallback 1). */
    public static InterstitialAd lexicaAd;
    /** App-open ad slot (StaticFieldResetCallback 2); nothing loads one. */
    public static Object appOpenAd;

    // ---- Data ----------------------------------------------------------------------------------

    /** Prompts for the "inspire me" buttons; the explore button pools their comma-separated parts. */
    public static List<String> randomPrompts = Arrays.asList(
            "a lighthouse on a rocky coast at sunset, oil painting, warm light",
            "a red fox sleeping in a snowy forest, soft focus, winter morning",
            "an old library with tall wooden shelves, cozy lamps, watercolor",
            "a small fishing village by a calm lake, early morning mist, pastel colors",
            "a hot air balloon over green hills, clear sky, children's book illustration",
            "a cup of coffee on a rainy window sill, city lights, photograph",
            "a futuristic city with floating gardens, bright daylight, digital art",
            "a sailing ship on a stormy sea, dramatic clouds, detailed drawing");

    /** Words that block a prompt locally (whole words, any case). */
    public static List<String> unsafeWords = Arrays.asList(
            "nude", "naked", "nsfw", "porn", "sex", "gore", "blood", "corpse");

    /** R.id values of the ExpandableLayouts of each style section, in the order of its enum. */
    public static List<Integer> generalIds = Arrays.asList(
            R.id.popular_expandable, R.id.descriptiveterms_expandable, R.id.adjectives_expandable,
            R.id.colors_expandable);
    public static List<Integer> characterIds = Arrays.asList(
            R.id.characters_descriptiveterms_expandable, R.id.characters_names_expandable,
            R.id.characters_styleof_expandable);
    public static List<Integer> artIds = Arrays.asList(
            R.id.art_styles_expandable, R.id.art_artists_expandable, R.id.art_painttypes_expandable,
            R.id.art_printstyles_expandable, R.id.art_medium_expandable, R.id.art_decoratives_expandable,
            R.id.art_movements_expandable);
    public static List<Integer> photographyIds = Arrays.asList(
            R.id.photography_photographystyles_expandable, R.id.photography_camerasettings_expandable,
            R.id.photography_cameraangles_expandable, R.id.photography_lighting_expandable,
            R.id.photography_tools_expandable);
    public static List<Integer> landscapeIds = Arrays.asList(
            R.id.landscapes_timeperiods_expandable, R.id.landscapes_terraintypes_expandable,
            R.id.landscapes_weather_expandable);
    public static List<Integer> architectureIds = Arrays.asList(
            R.id.architecture_styles_expandable, R.id.architecture_medium_expandable);
    public static List<Integer> vehicleIds = Arrays.asList(
            R.id.vehicles_style_expandable, R.id.vehicles_inspiredby_expandable);

    /** MainActivity's bottom navigation bar. */
    public static BottomNavigationView navigationView() {
        return bottomNavigation;
    }

    /** The button TaskRunnable tasks 0 to 2 re-enable; nothing in the tree sets one. */
    public static View actionButton() {
        return actionButton;
    }
}
