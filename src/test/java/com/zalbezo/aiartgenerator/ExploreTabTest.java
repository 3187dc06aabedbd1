/*
 * Drives MainActivity under Robolectric through the explore tab and through the Dream fallback
 * that ends in a Lexica search, checking grid contents, toasts, AppState counters and analytics
 * events. Before each test, resetState clears the process-wide AppState fields and sets
 * StubServers back to working answers with a 400 ms generation delay. Server answers land on other
 * threads, so every wait goes through waitFor, which alternates real sleeps with moves of the
 * paused main looper's clock. Typical paths are startOnExplore, then search, then
 * waitForNewResults; or openFirstResult, then detailFor, which pauses MainActivity's controller so
 * the test must resume it afterwards.
 */
package com.zalbezo.aiartgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.ui.AppState;
import app.ui.GalleryAdapter;
import app.ui.ImageDatabase;
import app.ui.ImageListAdapter;
import app.ui.ImageSource;
import app.ui.PromptEntry;
import server.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The explore tab's jobs, run from MainActivity's own start against the stand-in Lexica servers. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTabTest extends WithStandInServers {
    /**
     * Tests that change StubServers settings or AppState fields rely on this reset to keep those
     * changes out of the next test.
     */
    @Before
    public void resetState() {
        // The detail screen runs an endless animation; frames then come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // A 16 ms frame delay is shorter than the 20 ms that each waitFor round moves the clock,
        // so every round can deliver at least one frame.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Servers start out working: no queue failure (null, 0), a working generator, full search
        // answers and a 400 ms generation delay; dreamThroughTheFallbackSearch changes these only
        // inside its own test.
        StubServers.setQueueFailure(null, 0);
        StubServers.setGeneratorFailure(false);
        StubServers.setSearchCutShort(false);
        StubServers.setGenerationDelayMillis(400);
        // App state is process-wide and outlives one activity; a fresh start of the app has it clear.
        AppState.isDreaming = false;
        AppState.retryEnabled = true;
        AppState.webSocket = null;
        AppState.imageAdapter = null;
        // Both counters start at zero, so the start-up search makes lexicaCounter 1, the value the
        // random-button test checks first.
        AppState.lexicaCounter = 0;
        AppState.dreamCounter = 0;
        // Left false so that the explore search run at start actually happens and fills the grid.
        AppState.lexicaSearchLimited = false;
        AppState.exploreWithPrompt = false;
        AppState.addToGallery = false;
        AppState.clicksBlocked = false;
    }

    /**
     * Runs only the main-looper tasks already due; the paused clock does not move, so delayed
     * posts and frames stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls condition until it holds or until millis of wall-clock time pass, then fails the test
     * naming what was awaited. Each round sleeps 30 ms of real time so server threads can answer,
     * then moves the looper clock 20 ms so their posts and timed callbacks run; with millis 10000
     * that is at most about 200 rounds.
     */
    private static void waitFor(String what, BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Idling first lets a condition already met by queued work return without a single sleep.
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static RecyclerView grid(MainActivity activity) {
        return activity.findViewById(R.id.recycler_view_lexica);
    }

    /**
     * Copies the explore adapter's items into a typed list; it throws if the adapter is not an
     * ImageListAdapter or an item is not an ImageSource, and inside a waitFor that ends the wait
     * with an error.
     */
    private static List<ImageSource> results(MainActivity activity) {
        List<ImageSource> list = new ArrayList<>();
        for (Object item : ((ImageListAdapter) grid(activity).getAdapter()).getItems()) {
            list.add((ImageSource) item);
        }
        return list;
    }

    /** Starts the app, waits for the explore search it runs at start and opens the explore tab. */
    private static MainActivity startOnExplore(ActivityController<MainActivity> controller) throws InterruptedException {
        // setup takes the activity through create, start and resume, which is where the app begins
        // its explore search.
        MainActivity activity = controller.setup().get();
        idle();
        // The start-up search counts as done once the grid has an adapter and the progress circle
        // is no longer visible.
        waitFor("the start-up explore search", () -> grid(activity).getAdapter() != null
                && activity.findViewById(R.id.progressCircleLexica).getVisibility() != View.VISIBLE, 10000);
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.exploreFragment);
        // The tab's fragment transaction may wait for the next frame, which comes only as the clock moves.
        waitFor("the explore tab", () -> activity.findViewById(R.id.editTextExplore).isShown(), 5000);
        return activity;
    }

    private static MainActivity startOnExplore() throws InterruptedException {
        return startOnExplore(Robolectric.buildActivity(MainActivity.class));
    }

    /** Types the query and presses the keyboard action the explore field declares. */
    private static void search(MainActivity activity, String query) {
        TextInputEditText field = activity.findViewById(R.id.editTextExplore);
        field.setText(query);
        // Masking the field's imeOptions with IME_MASK_ACTION yields the action it declares, so
        // the editor listener gets the same id a keyboard press would send.
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        idle();
    }

    /**
     * The tests treat a replaced adapter as the sign of a finished search, so results are new once
     * the grid's adapter differs from the one captured before; the circle must then be INVISIBLE,
     * not GONE.
     */
    private static void waitForNewResults(MainActivity activity, RecyclerView.Adapter<?> before) throws InterruptedException {
        waitFor("new explore results", () -> grid(activity).getAdapter() != before, 10000);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressCircleLexica).getVisibility());
    }

    /**
     * Counts recorded analytics events with the given name; tests compare counts before and after
     * an action rather than relying on absolute numbers.
     */
    private static int eventCount(String name) {
        int count = 0;
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.loggedEvents()) {
            if (event.name.equals(name)) {
                count++;
            }
        }
        return count;
    }

    /**
     * A lighthouse query installs an adapter in mode 1 holding five images whose labels all
     * contain lighthouse and whose src begins with the lexica.image.url property followed by lx0;
     * the hint icon and text hide, and exactly one load is counted.
     */
    @Test
    public void aTypedSearchFillsTheGridWithTheMatchingImages() throws Exception {
        MainActivity activity = startOnExplore();
        RecyclerView.Adapter<?> before = grid(activity).getAdapter();
        // Captured after start-up so that only this search's effect on the counter is measured.
        int loads = AppState.lexicaCounter;

        search(activity, "Lighthouse");
        waitForNewResults(activity, before);
        ImageListAdapter adapter = (ImageListAdapter) grid(activity).getAdapter();
        assertEquals(1, adapter.getMode());
        List<ImageSource> results = results(activity);
        // Two catalogue prompts mention a lighthouse, with 2 and 3 images.
        assertEquals(5, results.size());
        for (ImageSource image : results) {
            assertTrue(image.label, image.label.contains("lighthouse"));
            assertTrue(image.src, image.src.startsWith(System.getProperty("lexica.image.url") + "lx0"));
        }
        assertTrue(grid(activity).getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(View.VISIBLE, grid(activity).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.searchIcon).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.searchtextLexica).getVisibility());
        assertEquals(loads + 1, AppState.lexicaCounter);
    }

    /**
     * A query matching no catalogue prompt still installs a new, empty adapter; the empty-state
     * icon and text show, and lexicaCounter stays put, so an empty answer is not counted as a
     * load.
     */
    @Test
    public void aQueryWithNoMatchShowsTheEmptyState() throws Exception {
        MainActivity activity = startOnExplore();
        RecyclerView.Adapter<?> before = grid(activity).getAdapter();
        int loads = AppState.lexicaCounter;

        search(activity, "xylophone quasar");
        waitForNewResults(activity, before);
        assertEquals(0, grid(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchIcon).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchtextLexica).getVisibility());
        assertEquals(loads, AppState.lexicaCounter);
    }

    /**
     * With no active network, a typed search and a random-button tap each show the no-internet
     * toast and start nothing.
     */
    @Test
    public void withoutNetworkASearchOnlyToasts() throws Exception {
        MainActivity activity = startOnExplore();
        RecyclerView.Adapter<?> before = grid(activity).getAdapter();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        search(activity, "lighthouse");
        assertEquals(activity.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.randombuttonlexica).performClick();
        idle();
        // Two toasts in all, one per action, so the start-up must have shown none.
        assertEquals(2, ShadowToast.shownToastCount());
        // The 300 ms real sleep and idle give any background search time to post; the unchanged
        // adapter instance shows none did.
        Thread.sleep(300);
        idle();
        assertSame(before, grid(activity).getAdapter());
    }

    /**
     * With lexicaSearchLimited set, both search paths show the search-limit toast instead, and the
     * grid keeps its adapter, checked the same way as in the offline case.
     */
    @Test
    public void whileSearchesAreLimitedASearchOnlyToasts() throws Exception {
        MainActivity activity = startOnExplore();
        RecyclerView.Adapter<?> before = grid(activity).getAdapter();
        AppState.lexicaSearchLimited = true;

        search(activity, "lighthouse");
        assertEquals(activity.getString(R.string.searchlimit), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.randombuttonlexica).performClick();
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        Thread.sleep(300);
        idle();
        assertSame(before, grid(activity).getAdapter());
    }

    /**
     * Assumes the grid uses a StaggeredGridLayoutManager; any other manager makes this cast throw.
     */
    private static int spans(MainActivity activity) {
        return ((StaggeredGridLayoutManager) grid(activity).getLayoutManager()).getSpanCount();
    }

    /**
     * The explore span button moves the grid between 2 and 3 columns and updates its label; later
     * layout passes and a new search keep the choice, and the gallery's span button drives the
     * same count.
     */
    @Test
    public void theSpanButtonCyclesTheColumnsAndLayoutPassesKeepThem() throws Exception {
        MainActivity activity = startOnExplore();
        View button = activity.findViewById(R.id.spancountbtnlexica);
        TextView label = activity.findViewById(R.id.spancountnumberlexica);
        assertEquals(2, spans(activity));

        button.performClick();
        idle();
        assertEquals(3, spans(activity));
        assertEquals("3", label.getText().toString());
        // Later layout passes (a search's results, the keyboard) leave the chosen columns.
        activity.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnGlobalLayout();
        search(activity, "fox");
        // The fox query matches three catalogue images, so waiting on that count ensures the new
        // results are in the grid before the next layout pass.
        waitFor("the fox results", () -> results(activity).size() == 3, 10000);
        activity.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnGlobalLayout();
        idle();
        assertEquals(3, spans(activity));

        button.performClick();
        idle();
        assertEquals(2, spans(activity));
        assertEquals("2", label.getText().toString());

        // The gallery's span button changes the shared span count; the explore grid and its label follow it.
        activity.findViewById(R.id.spancountbtn).performClick();
        activity.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnGlobalLayout();
        idle();
        assertEquals(3, spans(activity));
        assertEquals("3", label.getText().toString());
        // Once the label has followed and its own layout pass is done, the screen rests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A one-element array lets the lambda count layout passes; zero passes over a further
        // second shows that, once the label has followed the shared count, it no longer triggers
        // new passes.
        int[] layouts = {0};
        label.getViewTreeObserver().addOnGlobalLayoutListener(() -> layouts[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, layouts[0]);
    }

    /**
     * The start-up search is load 1 and the first tap is load 2 with no interstitial; the next tap
     * logs one lexica_AD event, after which lexicaCounter reads 1 again.
     */
    @Test
    public void theRandomButtonFillsTheGridAndEverySecondLoadShowsAnInterstitial() throws Exception {
        MainActivity activity = startOnExplore();
        Button random = activity.findViewById(R.id.randombuttonlexica);
        // The start-up search was the first load.
        assertEquals(1, AppState.lexicaCounter);
        int ads = eventCount("lexica_AD");

        RecyclerView.Adapter<?> before = grid(activity).getAdapter();
        random.performClick();
        waitForNewResults(activity, before);
        assertEquals(2, AppState.lexicaCounter);
        assertEquals(ads, eventCount("lexica_AD"));
        List<String> randomWords = new ArrayList<>();
        for (String prompt : AppState.randomPrompts) {
            // Splitting lowercased prompts on runs of non-letters gives their words; empty pieces
            // from a leading separator do no harm, because only words of three or more letters are
            // compared below.
            randomWords.addAll(Arrays.asList(prompt.toLowerCase(Locale.ROOT).split("[^a-z]+")));
        }
        assertFalse(results(activity).isEmpty());
        for (ImageSource image : results(activity)) {
            boolean shares = false;
            for (String word : image.label.toLowerCase(Locale.ROOT).split("[^a-z]+")) {
                // A label passes if any of its words of at least three letters appears in some
                // random prompt, so short words such as a or of never count as shared.
                shares |= word.length() >= 3 && randomWords.contains(word);
            }
            assertTrue(image.label, shares);
        }

        // The button takes a new tap once its half-second lock is over; the second load shows an ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        before = grid(activity).getAdapter();
        random.performClick();
        waitForNewResults(activity, before);
        // The ad event is awaited separately from the grid change, with its own 3 s limit.
        waitFor("the explore interstitial", () -> eventCount("lexica_AD") == ads + 1, 3000);
        assertEquals(1, AppState.lexicaCounter);
    }

    /**
     * Waits until position 0 is in the adapter's selectedPositions and has a view holder, taps its
     * image, then waits with peekNextStartedActivity, which leaves the intent for the caller to
     * take with getNextStartedActivity.
     */
    private static void openFirstResult(MainActivity activity) throws InterruptedException {
        ImageListAdapter adapter = (ImageListAdapter) grid(activity).getAdapter();
        waitFor("the first image to load", () -> adapter.selectedPositions.contains(0)
                && grid(activity).findViewHolderForAdapterPosition(0) != null, 10000);
        grid(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lexicaImage).performClick();
        waitFor("the detail screen to be started", () -> shadowOf(activity).peekNextStartedActivity() != null, 5000);
    }

    private static MenuItem menuItem(DetailActivity detail, int id) {
        return ((Toolbar) detail.findViewById(R.id.maintoolbar)).getMenu().findItem(id);
    }

    /**
     * Pauses MainActivity first, as when one activity covers another, then builds DetailActivity
     * from the captured intent and waits until its image view holds a BitmapDrawable; the caller
     * must resume the controller itself.
     */
    private static DetailActivity detailFor(ActivityController<MainActivity> main, Intent intent) throws InterruptedException {
        main.pause();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ImageView image = detail.findViewById(R.id.imageDetail);
        waitFor("the detail image", () -> image.getDrawable() instanceof BitmapDrawable, 10000);
        return detail;
    }

    /**
     * A lighthouse result opens DetailActivity with the lexica flag, image URL and prompt as
     * extras; adding it to the gallery writes one file under files/images and one database row
     * named by the prompt, and the gallery lists it both on return and after a new start.
     */
    @Test
    public void aResultOpensOnTheDetailScreenAndAddToGallerySavesIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = startOnExplore(controller);
        search(activity, "lighthouse");
        waitFor("the lighthouse results", () -> results(activity).size() == 5, 10000);
        ImageSource first = results(activity).get(0);

        openFirstResult(activity);
        // A cell follows its image's proportions (the catalogue's are square), not the screen's height.
        View cell = grid(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lexicaImage);
        // A 2-pixel tolerance absorbs rounding in the measured width and height.
        assertEquals(cell.getWidth(), cell.getHeight(), 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("lexica", false));
        assertEquals(first.src, intent.getStringExtra("image"));
        assertEquals(first.label, intent.getStringExtra("promptText"));
        DetailActivity detail = detailFor(controller, intent);
        assertEquals(first.label, ((TextView) detail.findViewById(R.id.promptZoomedImage)).getText().toString());

        assertTrue(detail.onOptionsItemSelected(menuItem(detail, R.id.addtogallery)));
        assertEquals(detail.getString(R.string.addtogalleryToast), ShadowToast.getTextOfLatestToast());
        // Finishing the detail screen and then resuming the controller brings MainActivity back
        // the way a user returns to it.
        detail.finish();
        controller.resume();
        List<String> paths = new ArrayList<>();
        // Polls the database until a row with the prompt as NAME exists; the list is cleared each
        // round so that rows from earlier polls are not counted twice.
        waitFor("the gallery row", () -> {
            paths.clear();
            // try-with-resources closes the cursor and the database on every poll.
            try (SQLiteDatabase db = new ImageDatabase(activity).getReadableDatabase();
                 Cursor c = db.rawQuery("SELECT IMAGE FROM images_table WHERE NAME = ?", new String[]{first.label})) {
                while (c.moveToNext()) {
                    paths.add(c.getString(0));
                }
            }
            return !paths.isEmpty();
        }, 5000);
        // Exactly one row means the save ran once.
        assertEquals(1, paths.size());
        File file = new File(paths.get(0));
        assertTrue(file.getPath(), file.exists() && file.length() > 0);
        assertEquals(new File(activity.getFilesDir(), "images"), file.getParentFile());
        assertFalse(AppState.addToGallery);
        // The Gallery tab lists it on return, and again when the app is started anew.
        waitFor("the gallery to list it", () -> galleryLists(activity, file.getPath()), 5000);
        // The first activity is fully destroyed before a new one is built, so the second listing
        // must come from the stored row and file.
        controller.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the new start's gallery to list it", () -> galleryLists(again, file.getPath()), 5000);
    }

    /**
     * Returns false while the gallery list has no GalleryAdapter yet, so a waitFor keeps polling
     * instead of failing.
     */
    private static boolean galleryLists(MainActivity activity, String path) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recycler_view_gallery)).getAdapter();
        if (adapter instanceof GalleryAdapter) {
            for (PromptEntry entry : ((GalleryAdapter) adapter).items) {
                if (entry.imagePath.equals(path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Discover on the detail screen finishes it; once MainActivity resumes, the app selects the
     * explore tab, puts the prompt in the search field and runs that search, whose results include
     * the image that was opened, and exploreWithPrompt is then cleared.
     */
    @Test
    public void discoverOnTheDetailScreenSearchesItsPromptOnExplore() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = startOnExplore(controller);
        search(activity, "fox");
        waitFor("the fox results", () -> results(activity).size() == 3, 10000);
        ImageSource first = results(activity).get(0);
        openFirstResult(activity);
        DetailActivity detail = detailFor(controller, shadowOf(activity).getNextStartedActivity());
        // Captured before the resume, so the adapter installed by the discover search is seen as a
        // replacement.
        RecyclerView.Adapter<?> before = grid(activity).getAdapter();
        assertTrue(detail.onOptionsItemSelected(menuItem(detail, R.id.discover)));
        assertTrue(detail.isFinishing());
        controller.resume();
        idle();
        assertEquals(R.id.exploreFragment, ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).getSelectedItemId());
        assertTrue(activity.findViewById(R.id.editTextExplore).isShown());
        assertEquals(first.label, ((TextView) activity.findViewById(R.id.editTextExplore)).getText().toString());
        waitForNewResults(activity, before);
        boolean found = false;
        for (ImageSource image : results(activity)) {
            found |= image.src.equals(first.src);
        }
        assertTrue(found);
        assertFalse(AppState.exploreWithPrompt);
    }

    /**
     * True only when the create pager's adapter exists, holds exactly count entries and dreaming
     * has ended.
     */
    private static boolean pagerHolds(int count) {
        return AppState.imageAdapter != null && AppState.imageAdapter.getItemCount() == count && !AppState.isDreaming;
    }

    /**
     * Waits for the Dream button to become enabled before tapping, since performClick on a
     * disabled view does nothing.
     */
    private static void dream(MainActivity activity, String prompt) throws InterruptedException {
        ((TextInputEditText) activity.findViewById(R.id.editTextCreate)).setText(prompt);
        Button dream = activity.findViewById(R.id.buttonDream);
        waitFor("the Dream button to be enabled", dream::isEnabled, 5000);
        dream.performClick();
        idle();
    }

    /** Starts the app and dreams while the queue and the fallback generator fail, so the Lexica search runs last. */
    private static MainActivity dreamThroughTheFallbackSearch(String prompt) throws InterruptedException {
        // The servers are made to fail only after setup and idle, so the work the app does at
        // start runs against working servers first.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        StubServers.setGenerationDelayMillis(0);
        StubServers.setQueueFailure("error", -1);
        StubServers.setGeneratorFailure(true);
        dream(activity, prompt);
        return activity;
    }

    /**
     * Four catalogue images fill the pager; each entry stores the activity's prompt and an
     * existing file, and the Dream button and ETA text return to their idle state.
     */
    @Test
    public void whenTheFallbackGeneratorFailsTheLexicaSearchFillsTheCreatePager() throws Exception {
        // Words shared with catalogue prompts: lighthouse, rocky, coast, sunset, oil, painting.
        MainActivity activity = dreamThroughTheFallbackSearch("a lighthouse on a rocky coast at sunset, oil painting");
        // Read from the activity, so the comparison uses the prompt as the app holds it rather
        // than the typed text.
        String prompt = activity.prompt;
        // The 30 s limit covers the failed queue and generator attempts that run before the
        // search.
        waitFor("the searched images in the pager", () -> pagerHolds(4), 30000);
        for (Object item : AppState.imageAdapter.getItems()) {
            PromptEntry entry = (PromptEntry) item;
            assertEquals(prompt, entry.promptText);
            assertTrue(new File(entry.imagePath).exists());
        }
        Button dream = activity.findViewById(R.id.buttonDream);
        assertEquals(activity.getString(R.string.dream), dream.getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.etatimetext)).getText().toString());
    }

    /**
     * A prompt that shares no word with the catalogue ends in the unsafetext error, with the Dream
     * button restored and dreamProgress back at 0.
     */
    @Test
    public void whenTheFallbackSearchFindsNothingTheCreateTabShowsTheError() throws Exception {
        MainActivity activity = dreamThroughTheFallbackSearch("xylophone quasar nebulous zephyr quokka");
        waitForTheFailedSearch(activity, R.string.unsafetext);
        assertEquals(activity.getString(R.string.dream), ((Button) activity.findViewById(R.id.buttonDream)).getText().toString());
        assertEquals(0, activity.dreamProgress);
    }

    /** Waits for the create tab's error state with the given message; the search stored nothing. */
    private static void waitForTheFailedSearch(MainActivity activity, int message) throws InterruptedException {
        // Waits for the error text to be visible with exactly the given message and for dreaming
        // to end, then checks that errorPending is set and that the pager is absent or empty.
        TextView errorText = activity.findViewById(R.id.unsafeerrortext);
        waitFor("the error state", () -> errorText.getVisibility() == View.VISIBLE
                && activity.getString(message).equals(errorText.getText().toString()) && !AppState.isDreaming, 30000);
        assertTrue(activity.errorPending);
        assertTrue(AppState.imageAdapter == null || AppState.imageAdapter.getItemCount() == 0);
    }

    /**
     * A search answer cut short ends in the generic errortext message rather than unsafetext.
     */
    @Test
    public void whenTheFallbackSearchAnswerIsCutShortTheCreateTabShowsTheError() throws Exception {
        StubServers.setSearchCutShort(true);
        waitForTheFailedSearch(dreamThroughTheFallbackSearch("a lighthouse on a rocky coast at sunset, oil painting"), R.string.errortext);
    }

    /**
     * Sharing words is not enough: when the only match fails the square-and-safe check, the create
     * tab ends in the errortext state.
     */
    @Test
    public void whenNoFallbackSearchResultIsSquareAndSafeTheCreateTabShowsTheError() throws Exception {
        // Only a 512x768 catalogue image shares words (wizard, candlelit) with this prompt.
        waitForTheFailedSearch(dreamThroughTheFallbackSearch("a wizard by candlelit xylophone quasar nebulous"), R.string.errortext);
    }
}
