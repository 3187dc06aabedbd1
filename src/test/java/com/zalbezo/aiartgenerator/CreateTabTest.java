/*
 * Runs MainActivity's create tab under Robolectric: each test starts the activity, types a prompt,
 * taps Dream and then polls the process-wide AppState until the pager, the error views or the
 * socket reach the expected state. StubServers switches are reset before each test, and a test may
 * change them before tapping to choose how the queue and generator answer: success, repeated
 * errors, full queues, endless failure, a slow generation to cancel. Polling mixes real sleeps
 * with main-looper idling, because server answers arrive on other threads while their UI updates
 * are posted to the looper. closeApp runs after each test so no socket, timer or activity carries
 * into the next one.
 */
package com.zalbezo.aiartgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.base.ApiUtils;
import app.ui.AppState;
import app.ui.CategoryKind;
import app.ui.ImageDatabase;
import app.ui.PromptEntry;
import app.ui.TagCategory;
import server.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The create tab's jobs, run from MainActivity's own start against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class CreateTabTest extends WithStandInServers {
    /**
     * Controller of the activity that startApp built; closeApp uses it to pause, stop and destroy
     * that activity.
     */
    private ActivityController<MainActivity> app;

    @Before
    public void resetSwitches() {
        // The StubServers switches are static, so every test starts from no queue failure, a
        // working generator and the default delay, whatever the previous test set.
        StubServers.setQueueFailure(null, 0);
        StubServers.setGeneratorFailure(false);
        // 400 ms keeps a Dream running long enough for the Cancel label, the ETA text and the
        // progress circle to be checked right after the tap.
        StubServers.setGenerationDelayMillis(400);
        // App state is process-wide and outlives one activity; a fresh start of the app has it clear.
        AppState.isDreaming = false;
        AppState.retryEnabled = true;
        AppState.connected = false;
        AppState.webSocket = null;
        AppState.imageAdapter = null;
        AppState.firstGalleryAdapter = null;
    }

    /**
     * Runs the main-looper tasks that are due now; work posted by background threads shows on the
     * UI only after such a call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks condition every 50 ms, idling the looper before each check, until it holds or millis
     * pass; on timeout the message carries the AppState flags and pager size to show where the
     * flow stopped. With 15000 that is up to about 300 checks.
     */
    private static void waitFor(String what, BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Idling first lets a condition that is already true pass with no sleep at all.
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (dreaming " + AppState.isDreaming + ", connected "
                        + AppState.connected + ", retries " + AppState.retryEnabled + ", pager "
                        + (AppState.imageAdapter == null ? "none" : AppState.imageAdapter.getItemCount()) + ")");
            }
            // A real sleep gives work on other threads time to progress; idling only runs what is
            // already posted.
            Thread.sleep(50);
            idle();
        }
    }

    private MainActivity startApp() {
        // setup() takes the activity through create, start, post-create, resume and visible; the
        // idle then runs what those callbacks posted.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return app.get();
    }

    @After
    public void closeApp() throws InterruptedException {
        // The timers the taps started (the Dream button comes back after 1.5 s) run out and no
        // further retry starts, then the app is closed, so no activity or generation of this test is
        // left for a later test (a night-mode change recreates every live activity).
        AppState.retryEnabled = false;
        Thread.sleep(1600);
        idle();
        // 1000 is the WebSocket normal-closure status; the socket lives in AppState, not in the
        // activity, so destroying the activity alone would leave it open.
        if (AppState.webSocket != null) {
            AppState.webSocket.close(1000, null);
        }
        // Null only if the test failed before startApp ran; JUnit makes a new instance for each
        // test, so this never holds an earlier test's controller.
        if (app != null) {
            app.pause().stop().destroy();
            idle();
        }
    }

    private static Button dreamButton(MainActivity activity) {
        return activity.findViewById(R.id.buttonDream);
    }

    /**
     * Types the prompt, waits up to 15 s for the Dream button to be enabled, then clicks and idles
     * so the UI work the click posted has run when this returns.
     */
    private static void dream(MainActivity activity, String prompt) throws InterruptedException {
        ((TextInputEditText) activity.findViewById(R.id.editTextCreate)).setText(prompt);
        Button dream = dreamButton(activity);
        waitFor("the Dream button to be enabled", dream::isEnabled, 15000);
        dream.performClick();
        idle();
    }

    private static boolean pagerHolds(int count) {
        // isDreaming must also be false, so a pager still holding an earlier batch does not match
        // while a new Dream is running.
        return AppState.imageAdapter != null && AppState.imageAdapter.getItemCount() == count && !AppState.isDreaming;
    }

    /**
     * Reads the stored image paths for one prompt from ImageDatabase's images_table, where NAME
     * holds the prompt; the bound ? argument keeps commas and quotes in prompts out of the SQL,
     * and try-with-resources closes cursor and database.
     */
    private static List<String> rowsNamed(MainActivity activity, String name) {
        List<String> paths = new ArrayList<>();
        try (SQLiteDatabase db = new ImageDatabase(activity).getReadableDatabase();
             Cursor c = db.rawQuery("SELECT IMAGE FROM images_table WHERE NAME = ?", new String[]{name})) {
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
        }
        return paths;
    }

    private static String points(MainActivity activity) {
        // Points are kept as a string under "points" in the sharedPrefs file, so callers parse
        // them; "0" is returned before any are saved.
        return activity.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getString("points", "0");
    }

    @Test
    public void dreamShowsTheGeneratedImagesStoresThemAndAwardsPoints() throws Exception {
        MainActivity activity = startApp();
        Button dream = dreamButton(activity);
        TextView eta = activity.findViewById(R.id.etatimetext);
        assertEquals("", text(activity, R.id.pointstext));

        dream(activity, "a lighthouse on a rocky coast at sunset, oil painting");
        // Read after the tap, so anything paid at the moment of the tap stays outside the +5 the
        // images must add.
        int pointsBeforeFirstImages = Integer.parseInt(points(activity));
        assertEquals(activity.getString(R.string.cancel), dream.getText().toString());
        assertTrue(eta.getText().toString(), eta.getText().toString().startsWith("ETA: "));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressCircle).getVisibility());

        waitFor("four images in the pager", () -> pagerHolds(4), 30000);
        // activity.prompt is the prompt actually sent, which can differ from the typed text once
        // styles or tags are added, so entries and rows are matched against it.
        String firstPrompt = activity.prompt;
        assertEquals(activity.getString(R.string.dream), dream.getText().toString());
        assertEquals("", eta.getText().toString());
        ViewPager2 pager = activity.findViewById(R.id.viewPager2);
        assertSame(AppState.imageAdapter, pager.getAdapter());
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        // Every pager item must be a PromptEntry carrying the sent prompt and an existing file
        // inside cacheDir/viewpager.
        for (Object item : AppState.imageAdapter.getItems()) {
            PromptEntry entry = (PromptEntry) item;
            assertEquals(firstPrompt, entry.promptText);
            assertTrue(entry.imagePath, new File(entry.imagePath).exists());
            assertTrue(entry.imagePath, entry.imagePath.startsWith(new File(activity.getCacheDir(), "viewpager").getPath()));
        }
        assertEquals(4, rowsNamed(activity, firstPrompt).size());
        waitFor("the gallery to list the images", () -> AppState.firstGalleryAdapter != null
                && AppState.firstGalleryAdapter.getItemCount() == 4, 15000);
        // The batch of four pays 5 in all: a stored 12 read after the tap must have become "17".
        assertEquals(String.valueOf(pointsBeforeFirstImages + 5), points(activity));
        // A copy, so changes the second Dream makes to generatedImages cannot touch the bitmaps
        // compared below.
        List<Bitmap> firstImages = new ArrayList<>(activity.generatedImages);

        // A second Dream starts with one tap and gives other images for another prompt.
        dream(activity, "a red fox sleeping in a snowy forest, soft focus");
        // The second Dream also shows an ad, picked at random; a rewarded one pays its own point.
        int pointsBeforeImages = Integer.parseInt(points(activity));
        assertEquals(activity.getString(R.string.cancel), dream.getText().toString());
        // pagerHolds(4) is already true from the first batch, so the wait also needs the first
        // item's prompt to have changed.
        waitFor("the second images in the pager", () -> pagerHolds(4)
                && !((PromptEntry) AppState.imageAdapter.getItems().get(0)).promptText.equals(firstPrompt), 30000);
        assertNotEquals(firstPrompt, activity.prompt);
        // sameAs compares pixels, so this checks for different image data, not only new Bitmap
        // objects.
        assertFalse(firstImages.get(0).sameAs(activity.generatedImages.get(0)));
        assertEquals(4, rowsNamed(activity, activity.prompt).size());
        // The gallery keeps both batches, so its count goes from 4 to 8.
        waitFor("the gallery to list all eight images", () -> AppState.firstGalleryAdapter.getItemCount() == 8, 15000);
        assertEquals(String.valueOf(pointsBeforeImages + 5), points(activity));
    }

    /**
     * The shared error state: message and sad-face icon visible, the button back to Dream and no
     * generation running.
     */
    private static void assertErrorState(MainActivity activity, int message) {
        TextView errorText = activity.findViewById(R.id.unsafeerrortext);
        assertEquals(View.VISIBLE, errorText.getVisibility());
        assertEquals(activity.getString(message), errorText.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sadFaceIcon).getVisibility());
        assertEquals(activity.getString(R.string.dream), dreamButton(activity).getText().toString());
        assertFalse(AppState.isDreaming);
    }

    @Test
    public void anEmptyPromptOnlyToasts() throws Exception {
        MainActivity activity = startApp();
        dream(activity, "");
        assertEquals(activity.getString(R.string.emptytext), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.dream), dreamButton(activity).getText().toString());
        assertFalse(AppState.isDreaming);
        // resetSwitches set webSocket to null, so any connection opened for the empty prompt would
        // show here.
        assertNull(AppState.webSocket);
    }

    @Test
    public void withoutNetworkDreamOnlyToasts() throws Exception {
        MainActivity activity = startApp();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap only toasts and no socket is opened.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        dream(activity, "a lighthouse on a rocky coast at sunset, oil painting");
        assertEquals(activity.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.dream), dreamButton(activity).getText().toString());
        assertFalse(AppState.isDreaming);
        assertNull(AppState.webSocket);
    }

    @Test
    public void aWordOfTheAppsUnsafeListShowsTheUnsafeStateAndSendsNothing() throws Exception {
        MainActivity activity = startApp();
        dream(activity, "a gore covered battlefield at dawn, painting");
        assertErrorState(activity, R.string.unsafetext);
        // The short wait gives a late connection time to appear in AppState.webSocket before it is
        // checked.
        Thread.sleep(300);
        idle();
        assertNull(AppState.webSocket);
        // The next Dream is one tap, and an error after an unsafe prompt is retried again.
        StubServers.setQueueFailure("error", 1);
        dream(activity, "a lighthouse on a rocky coast at sunset, oil painting");
        waitFor("images after a retried error", () -> pagerHolds(4), 30000);
    }

    @Test
    public void theServersUnsafeAnswerShowsTheUnsafeState() throws Exception {
        MainActivity activity = startApp();
        // "weapon" is refused by the server but is not on the app's own list.
        dream(activity, "a knight holding a weapon in a castle hall, painting");
        // Unlike a prompt refused on the device, this one is sent, so the button turns to Cancel
        // while the request runs.
        assertEquals(activity.getString(R.string.cancel), dreamButton(activity).getText().toString());
        waitFor("the unsafe state", () -> activity.getString(R.string.unsafetext).equals(
                ((TextView) activity.findViewById(R.id.unsafeerrortext)).getText().toString()), 30000);
        assertErrorState(activity, R.string.unsafetext);
        // A prompt the server refuses leaves the pager with no items.
        assertEquals(0, AppState.imageAdapter.getItemCount());
    }

    @Test
    public void aQueueErrorIsRetried() throws Exception {
        MainActivity activity = startApp();
        // Two "error" answers come before the queue succeeds; the Dream must still end in four
        // images and a Dream button.
        StubServers.setQueueFailure("error", 2);
        dream(activity, "a lighthouse on a rocky coast at sunset, oil painting");
        waitFor("images after two failed attempts", () -> pagerHolds(4), 30000);
        assertEquals(activity.getString(R.string.dream), dreamButton(activity).getText().toString());
    }

    @Test
    public void aFullQueueIsRetried() throws Exception {
        MainActivity activity = startApp();
        // queue_full is its own failure kind; three of them in a row are retried as well.
        StubServers.setQueueFailure("queue_full", 3);
        dream(activity, "a lighthouse on a rocky coast at sunset, oil painting");
        waitFor("images after three full queues", () -> pagerHolds(4), 30000);
    }

    @Test
    public void afterTenFailuresTheFallbackGeneratorsImageReachesThePager() throws Exception {
        MainActivity activity = startApp();
        StubServers.setGenerationDelayMillis(0);
        // A count of -1 makes every queue attempt fail; with no generation delay the attempts run
        // out fast, and the pager must then hold the single image of the fallback path.
        StubServers.setQueueFailure("error", -1);
        dream(activity, "a lighthouse on a rocky coast at sunset, oil painting");
        String prompt = activity.prompt;
        waitFor("the fallback image in the pager", () -> pagerHolds(1), 60000);
        PromptEntry entry = (PromptEntry) AppState.imageAdapter.getItems().get(0);
        assertEquals(prompt, entry.promptText);
        assertTrue(new File(entry.imagePath).exists());
        assertEquals(1, rowsNamed(activity, prompt).size());
        assertEquals(activity.getString(R.string.dream), dreamButton(activity).getText().toString());
        // The progress value goes back to 0 once the fallback image is shown.
        assertEquals(0, activity.dreamProgress);
    }

    @Test
    public void dreamTappedAgainCancels() throws Exception {
        MainActivity activity = startApp();
        // 5 s of generation keeps the request open long enough to cancel it before images come.
        StubServers.setGenerationDelayMillis(5000);
        dream(activity, "a lighthouse on a rocky coast at sunset, oil painting");
        // Cancel is tapped only after the queue socket connects, so cancelling has a live socket
        // to close.
        waitFor("the queue connection", () -> AppState.connected, 15000);
        Button dream = dreamButton(activity);
        // After the first tap the button is disabled for a moment, so the second tap waits for it.
        waitFor("the Dream button to be enabled", dream::isEnabled, 15000);
        dream.performClick();
        idle();
        assertEquals(activity.getString(R.string.dream), dream.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imagePreview).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressCircle).getVisibility());
        TextView eta = activity.findViewById(R.id.etatimetext);
        assertEquals("", eta.getText().toString());
        assertFalse(AppState.isDreaming);
        waitFor("the socket to close", () -> !AppState.connected, 15000);
        // The countdown is stopped and no images come after the generation time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", eta.getText().toString());
        // 5.5 s of real time outlasts the 5 s generation delay, so images from the cancelled
        // request would have arrived by now.
        Thread.sleep(5500);
        idle();
        assertEquals(0, AppState.imageAdapter.getItemCount());
        assertEquals(activity.getString(R.string.dream), dream.getText().toString());
    }

    @Test
    public void aDroppedQueueConnectionNoLongerCountsAsConnected() throws Exception {
        MainActivity activity = startApp();
        StubServers.setGenerationDelayMillis(5000);
        dream(activity, "a lighthouse on a rocky coast at sunset, oil painting");
        waitFor("the queue connection", () -> AppState.connected, 15000);
        // Retries are switched off first so the dropped connection is not reopened, which would
        // set connected back to true.
        AppState.retryEnabled = false;
        // The connection drops without a close handshake, as on a network loss.
        AppState.webSocket.cancel();
        waitFor("the dropped socket to count as closed", () -> !AppState.connected, 15000);
    }

    @Test
    public void needInspirationFillsTheFieldWithARandomPrompt() throws Exception {
        MainActivity activity = startApp();
        TextInputEditText field = activity.findViewById(R.id.editTextCreate);
        activity.findViewById(R.id.randombutton).performClick();
        // The text must be one of AppState.randomPrompts; it also serves as the failure message.
        assertTrue(field.getText().toString(), AppState.randomPrompts.contains(field.getText().toString()));
    }

    @Test
    public void tappingAGeneratedImageOpensItOnTheDetailScreenAndSwipingScalesThePages() throws Exception {
        MainActivity activity = startApp();
        dream(activity, "a lighthouse on a rocky coast at sunset, oil painting");
        waitFor("four images in the pager", () -> pagerHolds(4), 30000);
        ViewPager2 pager = activity.findViewById(R.id.viewPager2);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Waits until position 0 is listed in selectedPositions and its page view is laid out, so
        // the click below has a view to hit.
        waitFor("the first page to be loaded", () -> AppState.imageAdapter.selectedPositions.contains(0)
                && pages.getLayoutManager().findViewByPosition(0) != null, 15000);

        pages.getLayoutManager().findViewByPosition(0).findViewById(R.id.imageView).performClick();
        // Two seconds of looper time let work the tap posted with a delay run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        PromptEntry first = (PromptEntry) AppState.imageAdapter.getItems().get(0);
        // The detail screen gets the image path and the full sent prompt as the "image" and
        // "promptText" extras.
        assertEquals(first.imagePath, intent.getStringExtra("image"));
        assertEquals(activity.prompt, intent.getStringExtra("promptText"));

        // Half a swipe to the left: both pages are half way and drawn at the same reduced scale.
        assertTrue(pager.beginFakeDrag());
        // A negative offset drags toward the next page; half the width leaves page 0 and page 1
        // each half shown.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        idle();
        View page0 = pages.getLayoutManager().findViewByPosition(0);
        View page1 = pages.getLayoutManager().findViewByPosition(1);
        // Each check accepts 0.90 to 0.94; page 0 is checked on X and page 1 on Y.
        assertEquals(0.92f, page0.getScaleX(), 0.02f);
        assertEquals(0.92f, page1.getScaleY(), 0.02f);
        pager.endFakeDrag();
    }

    /**
     * Finds a child of one group by its view tag and clicks it; the tags are category names, style
     * names or tag strings such as ", trending".
     */
    private static void tap(MainActivity activity, int groupId, String tag) {
        ViewGroup group = activity.findViewById(groupId);
        group.findViewWithTag(tag).performClick();
        idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theStylesSheetSetsAStyleAndTagsThatTheNextDreamCarries() throws Exception {
        File config = File.createTempFile("remoteconfig", ".json");
        // The temp file named by the remoteconfig.file property makes Anime the event style, which
        // the points check at the end relies on.
        Files.write(config.toPath(), "{\"EventStyle\": \"Anime\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", config.getPath());
        try {
            MainActivity activity = startApp();
            activity.findViewById(R.id.buttonAddStyles).performClick();
            idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_layout_sheet).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.frame_layout).getVisibility());
            // The sheet and frame switch at once, while the bottom navigation hides later, so it
            // is polled.
            waitFor("the bottom navigation to hide", () -> activity.findViewById(R.id.bottomNavigation).getVisibility() == View.GONE, 10000);

            // The category toggle shows one section.
            assertEquals(View.VISIBLE, activity.findViewById(CategoryKind.General.resId).getVisibility());
            // Choosing "art" leaves only the Art section visible and every other CategoryKind
            // section GONE.
            tap(activity, R.id.ownstyletags, "art");
            for (CategoryKind kind : CategoryKind.values()) {
                assertEquals(kind.name(), kind == CategoryKind.Art ? View.VISIBLE : View.GONE,
                        activity.findViewById(kind.resId).getVisibility());
            }
            tap(activity, R.id.ownstyletags, "general");

            // A special style tile sets the style.
            tap(activity, R.id.linearlayoutspecialstyles, "Anime");
            // Anime maps to style index 4, the same index passed to ApiUtils.getPromptSuffix
            // below.
            assertEquals(4, activity.getStyleIndex());

            // Tag buttons add and remove tags and update their counter.
            tap(activity, R.id.tags_popular, ", highly detailed");
            tap(activity, R.id.tags_popular, ", trending");
            assertEquals("Popular (2)", text(activity, R.id.popularGroupId));
            // A second tap on the same tag removes it, so the counter goes from 2 back to 1.
            tap(activity, R.id.tags_popular, ", trending");
            assertEquals("Popular (1)", text(activity, R.id.popularGroupId));

            // The clear icon resets tags, counters and the style.
            activity.findViewById(R.id.clearicon).performClick();
            idle();
            assertEquals(activity.getString(R.string.clearstyles), ShadowToast.getTextOfLatestToast());
            assertEquals("Popular (0)", text(activity, R.id.popularGroupId));
            // Clearing sets the index to 16 instead of 4, so the Anime choice is gone.
            assertEquals(16, activity.getStyleIndex());

            tap(activity, R.id.linearlayoutspecialstyles, "Anime");
            tap(activity, R.id.tags_popular, ", 4k");
            tap(activity, R.id.tags_colors, ", golden");
            // Apply closes the sheet and shows the number of chosen tags, here ", 4k" and ",
            // golden" as "(2)".
            activity.findViewById(R.id.applystylesbtn).performClick();
            idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_layout).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.frame_layout_sheet).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNavigation).getVisibility());
            assertEquals("(2)", text(activity, R.id.stylesCountText));
            assertEquals("\u2728A", text(activity, R.id.stylesSingleMark));

            // Back closes a reopened sheet the same way.
            waitFor("the add-styles button to be enabled", () -> activity.findViewById(R.id.buttonAddStyles).isEnabled(), 10000);
            activity.findViewById(R.id.buttonAddStyles).performClick();
            idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_layout_sheet).getVisibility());
            // Back closes the sheet without dropping the applied selection: the count still reads
            // "(2)".
            activity.findViewById(R.id.gobackicon).performClick();
            idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_layout).getVisibility());
            assertEquals("(2)", text(activity, R.id.stylesCountText));

            dream(activity, "a red fox in a forest");
            int pointsBeforeImages = Integer.parseInt(points(activity));
            // Each tag reaches the queue after its own ", ".
            assertEquals("a red fox in a forest" + ApiUtils.getPromptSuffix(4) + ", 4k, golden", activity.prompt);
            waitFor("four images in the pager", () -> pagerHolds(4), 30000);
            assertEquals(4, rowsNamed(activity, activity.prompt).size());
            // Anime is the remote-config event style: 10 points instead of 5.
            assertEquals(String.valueOf(pointsBeforeImages + 10), points(activity));
        } finally {
            // Runs even on failure: the property is cleared and each TagCategory's tag list is
            // emptied, because those enum lists outlive the activity and would carry tags into
            // later tests.
            System.clearProperty("remoteconfig.file");
            for (TagCategory category : TagCategory.values()) {
                category.tags.clear();
            }
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    public void onANarrowScreenTheLastCategoryButtonAndStyleTileCanBeReached() throws Exception {
        MainActivity activity = startApp();
        activity.findViewById(R.id.buttonAddStyles).performClick();
        idle();
        ViewGroup categories = activity.findViewById(R.id.ownstyletags);
        // The last category button must be on screen as the sheet opens, with no scrolling.
        assertOnScreen(categories.getChildAt(categories.getChildCount() - 1));
        ViewGroup tiles = activity.findViewById(R.id.linearlayoutspecialstyles);
        View tile = tiles.getChildAt(tiles.getChildCount() - 1);
        // The tile row may need scrolling, so the last tile is first brought onto the screen at
        // once, without animation.
        tile.requestRectangleOnScreen(new Rect(0, 0, tile.getWidth(), tile.getHeight()), true);
        idle();
        assertOnScreen(tile);
    }

    /**
     * Passes when the view has a width and both its left and right edges lie within 0 to 320 px; a
     * 100 px tile at x 250 ends at 350 and fails.
     */
    private static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue(view.getTag() + " width " + view.getWidth(), view.getWidth() > 0);
        assertTrue(view.getTag() + " at " + at[0], at[0] >= 0 && at[0] + view.getWidth() <= 320);
    }
}
