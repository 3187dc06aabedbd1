/*
 * Exercises the gallery tab, its favourites list, multi-select and DetailActivity under
 * Robolectric with native graphics, so real bitmaps are encoded and decoded. Each test seeds
 * images with saveImage, which writes a solid-colour JPEG under files/images and inserts a row
 * through ImageDatabase.insertImage, then starts MainActivity and opens the gallery tab.
 * openDetail taps a loaded cell, pauses the MainActivity controller kept in main and builds
 * DetailActivity from the started intent; returnToMain later resumes it. Results are checked in
 * AppState's shared adapters, in the FAVORITE column read directly, and in MediaStore inserts
 * recorded by Robolectric's content resolver.
 */
package com.zalbezo.aiartgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.AppState;
import app.ui.GalleryAdapter;
import app.ui.ImageDatabase;
import app.ui.PromptEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The gallery tab, its favourites list and the detail screen, from MainActivity's own start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryAndDetailTest extends WithStandInServers {

    /**
     * Runs before each test and again after it, through leaveAppStateAsAFreshStartHasIt, so
     * anything a test in this class leaves in AppState is cleared on both sides.
     */
    @Before
    public void freshAppState() {
        // The detail screen runs an endless animation; frames then come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // 16 ms frames fit inside each 20 ms clock step of waitFor, so every round can deliver a
        // frame.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // App state is process-wide and outlives one activity; a fresh start of the app has it clear.
        AppState.firstGalleryAdapter = null;
        AppState.favoritesAdapter = null;
        AppState.secondListShown = false;
        AppState.isSelecting = false;
        AppState.clicksBlocked = false;
        AppState.favoritesChanged = false;
        AppState.removedFromFavorites = false;
        AppState.imageDeleted = false;
        AppState.searchWithImage = false;
        AppState.exploreWithPrompt = false;
        AppState.selectedPrompt = "";
        // No explore search at start: these jobs need no network.
        AppState.lexicaSearchLimited = true;
    }

    @After
    public void leaveAppStateAsAFreshStartHasIt() {
        freshAppState();
        // The reset above marks searches as limited; this puts the flag back to false, its value
        // at a fresh start, so later tests begin with the explore search enabled.
        AppState.lexicaSearchLimited = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls with a fixed 30 s wall-clock limit; each round sleeps 20 ms of real time, then moves
     * the paused looper's clock 20 ms so posted and timed work can run.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Writes a picture into the files folder and stores it through the app's own insertImage. */
    private static long saveImage(String prompt, String style, int color) throws Exception {
        // The application context is used so that files and rows land where the app reads them,
        // before any activity exists.
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "images");
        dir.mkdirs();
        // The file name is the prompt with spaces turned into underscores, so "a red fox" becomes
        // a_red_fox.jpeg; each test therefore gives its images distinct prompts.
        File file = new File(dir, prompt.replace(' ', '_') + ".jpeg");
        // A 64x64 bitmap of one colour lets assertKept identify a saved image by its centre pixel;
        // JPEG quality 90 shifts that colour slightly, which its tolerance allows for.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageDatabase database = new ImageDatabase(context);
        // insertImage returns the new row's id; tests keep these ids to compare list order against
        // save order.
        long id = database.insertImage(file.getAbsolutePath(), prompt, style);
        database.close();
        assertTrue(id > 0);
        return id;
    }

    /**
     * Kept so that openDetail can pause, and returnToMain can resume, the same MainActivity the
     * test started.
     */
    private ActivityController<MainActivity> main;

    private MainActivity startApp() {
        // setup runs create, start and resume; idle then runs the posts queued during start-up.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main.get();
    }

    /** Taps the gallery cell at position once its image has loaded and opens what the tap starts. */
    private DetailActivity openDetail(MainActivity activity, int position) throws InterruptedException {
        return openDetail(activity, R.id.recycler_view_gallery, position);
    }

    /**
     * Waits until the cell has a view holder and its position is in the adapter's
     * pendingPositions, which the tests take as the image having loaded; only then is the tap
     * expected to start DetailActivity.
     */
    private DetailActivity openDetail(MainActivity activity, int listId, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        waitFor("the cell's image to load", () -> list.findViewHolderForAdapterPosition(position) != null
                && ((GalleryAdapter) list.getAdapter()).pendingPositions.contains(position));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.galleryImage).performClick();
        // Peeking leaves the intent queued; getNextStartedActivity then takes it.
        waitFor("the detail screen to be started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity is paused before DetailActivity is built, matching the order when one
        // activity covers another; returnToMain resumes it.
        main.pause();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The toolbar menu may be filled after setup, so the test waits for the favourite item
        // before using the menu.
        waitFor("the detail menu", () -> menuOf(detail).findItem(R.id.favorite) != null);
        return detail;
    }

    /** Comes back from the detail screen to MainActivity. */
    private void returnToMain(DetailActivity detail) {
        // The action under test must already have finished DetailActivity; resuming then lets
        // MainActivity react to the return.
        assertTrue(detail.isFinishing());
        main.resume();
        idle();
    }

    private static Menu menuOf(DetailActivity detail) {
        return ((Toolbar) detail.findViewById(R.id.maintoolbar)).getMenu();
    }

    /**
     * Reads the FAVORITE column of the row with the given id straight from the database: 0 or 1
     * while the row exists, and -1 once it is gone, which the delete tests use as their check. A
     * new helper is opened on each call and its database closed in finally, so repeated polling
     * leaves no handle open.
     */
    private static int favoriteColumn(long id) {
        SQLiteDatabase db = new ImageDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT FAVORITE FROM images_table WHERE ID = ?", new String[]{String.valueOf(id)})) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            db.close();
        }
    }

    private static void openGallery(MainActivity activity) throws InterruptedException {
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigation);
        navigation.setSelectedItemId(R.id.galleryFragment);
        // Both adapters are published in AppState once their lists load, so waiting on both covers
        // the gallery and the favourites list.
        waitFor("both lists to load", () -> AppState.firstGalleryAdapter != null && AppState.favoritesAdapter != null);
    }

    private static List<Long> ids(GalleryAdapter adapter) {
        List<Long> ids = new ArrayList<>();
        for (PromptEntry entry : adapter.items) {
            ids.add(entry.id);
        }
        return ids;
    }

    // ---- The gallery grid ----------------------------------------------------------------------

    @Test
    public void galleryTabListsTheSavedImagesNewestFirst() throws Exception {
        long first = saveImage("a lighthouse", "Default", Color.RED);
        long second = saveImage("a red fox", "Anime", Color.GREEN);
        long third = saveImage("an old library", "Sketch", Color.BLUE);
        // updateFavorite takes the value first and the row id second.
        new ImageDatabase(RuntimeEnvironment.getApplication()).updateFavorite(1, second);

        MainActivity activity = startApp();
        openGallery(activity);

        RecyclerView gallery = activity.findViewById(R.id.recycler_view_gallery);
        RecyclerView favorites = activity.findViewById(R.id.recycler_view_favorites);
        assertSame(AppState.firstGalleryAdapter, gallery.getAdapter());
        assertSame(AppState.favoritesAdapter, favorites.getAdapter());
        assertEquals(List.of(third, second, first), ids(AppState.firstGalleryAdapter));
        assertEquals(List.of(second), ids(AppState.favoritesAdapter));
        PromptEntry newest = AppState.firstGalleryAdapter.items.get(0);
        assertEquals("an old library", newest.promptText);
        assertEquals("Sketch", newest.style);
        assertTrue(gallery.isShown());
        assertEquals(View.GONE, favorites.getVisibility());
        // Waits for all three cells to be laid out as children before checking that the
        // empty-state views are hidden.
        waitFor("the grid to show three cells", () -> gallery.getChildCount() == 3);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noimagesplaceholdergallery).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noimagestextgallery).getVisibility());
    }

    /**
     * With no rows, the gallery's empty-state image and text show, while the favourites
     * placeholder stays INVISIBLE because that list is not on screen.
     */
    @Test
    public void galleryTabShowsThePlaceholderWhenNothingIsSaved() throws Exception {
        MainActivity activity = startApp();
        openGallery(activity);

        assertEquals(0, AppState.firstGalleryAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noimagesplaceholdergallery).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noimagestextgallery).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noimagesplaceholderfavorites).getVisibility());
    }

    // ---- The detail screen ---------------------------------------------------------------------

    @Test
    public void tappingAGalleryImageOpensItsDetailScreen() throws Exception {
        long id = saveImage("a red fox", "Anime", Color.GREEN);
        MainActivity activity = startApp();
        openGallery(activity);

        DetailActivity detail = openDetail(activity, 0);

        assertEquals(id, detail.getIntent().getLongExtra("id", 0L));
        assertEquals("a red fox", ((TextView) detail.findViewById(R.id.promptZoomedImage)).getText().toString());
        assertEquals("\u2728Anime\u2728", ((TextView) detail.findViewById(R.id.stylesMarkDetail)).getText().toString());
        ImageView image = detail.findViewById(R.id.imageDetail);
        waitFor("the image to show", () -> image.getDrawable() != null);
        assertNotNull(menuOf(detail).findItem(R.id.delete));
        assertTrue(menuOf(detail).findItem(R.id.delete).isVisible());
    }

    @Test
    public void longPressOnThePromptCopiesIt() throws Exception {
        saveImage("an old library", "Default", Color.BLUE);
        MainActivity activity = startApp();
        openGallery(activity);
        DetailActivity detail = openDetail(activity, 0);

        assertTrue(detail.findViewById(R.id.promptZoomedImage).performLongClick());

        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("an old library", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(detail.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreateReturnsToTheCreateTabWithThePrompt() throws Exception {
        saveImage("a hot air balloon", "Default", Color.YELLOW);
        MainActivity activity = startApp();
        openGallery(activity);
        DetailActivity detail = openDetail(activity, 0);

        detail.findViewById(R.id.repeatbtn).performClick();
        returnToMain(detail);

        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigation);
        assertEquals(R.id.createFragment, navigation.getSelectedItemId());
        assertEquals("a hot air balloon", ((TextView) activity.findViewById(R.id.editTextCreate)).getText().toString());
    }

    /**
     * Position 1 in the newest-first grid is the older image, first; favouriting it writes 1 to
     * its row at once and leaves the other row at 0, and after going back the favourites list
     * holds only that image.
     */
    @Test
    public void favouriteFromTheMenuIsStoredAndTheFavouritesListFollows() throws Exception {
        long first = saveImage("a lighthouse", "Default", Color.RED);
        long second = saveImage("a red fox", "Anime", Color.GREEN);
        MainActivity activity = startApp();
        openGallery(activity);
        assertEquals(0, AppState.favoritesAdapter.getItemCount());
        DetailActivity detail = openDetail(activity, 1);

        assertTrue(menuOf(detail).performIdentifierAction(R.id.favorite, 0));

        assertEquals(1, favoriteColumn(first));
        assertEquals(0, favoriteColumn(second));
        detail.onBackPressed();
        returnToMain(detail);
        // The favourites adapter may update after the resume, so its count is polled.
        waitFor("the favourites list to hold the image", () -> AppState.favoritesAdapter.getItemCount() == 1);
        assertEquals(List.of(first), ids(AppState.favoritesAdapter));
        activity.findViewById(R.id.favoritelinear).performClick();
        assertTrue(activity.findViewById(R.id.recycler_view_favorites).isShown());
        assertSame(AppState.favoritesAdapter, ((RecyclerView) activity.findViewById(R.id.recycler_view_favorites)).getAdapter());
    }

    /**
     * In the newest-first favourites list, position 1 is older; unfavouriting it there writes 0 at
     * once, and on return the favourites list drops it while the gallery keeps both images.
     */
    @Test
    public void unfavouriteFromTheFavouritesListDropsThatImageOnReturn() throws Exception {
        long older = saveImage("a lighthouse", "Default", Color.RED);
        long newer = saveImage("a red fox", "Anime", Color.GREEN);
        new ImageDatabase(RuntimeEnvironment.getApplication()).updateFavorite(1, older);
        new ImageDatabase(RuntimeEnvironment.getApplication()).updateFavorite(1, newer);
        MainActivity activity = startApp();
        openGallery(activity);
        activity.findViewById(R.id.favoritelinear).performClick();
        assertEquals(List.of(newer, older), ids(AppState.favoritesAdapter));
        DetailActivity detail = openDetail(activity, R.id.recycler_view_favorites, 1);
        assertTrue(menuOf(detail).findItem(R.id.favorite).isChecked());

        assertTrue(menuOf(detail).performIdentifierAction(R.id.favorite, 0));
        assertEquals(0, favoriteColumn(older));
        detail.onBackPressed();
        returnToMain(detail);

        assertEquals(List.of(newer), ids(AppState.favoritesAdapter));
        assertEquals(List.of(newer, older), ids(AppState.firstGalleryAdapter));
    }

    /**
     * Two taps in quick succession turn the favourite on and check the menu item; after a 350 ms
     * real pause, a single tap changes nothing, and the tap after it pairs with it to turn the
     * favourite back to 0.
     */
    @Test
    public void doubleTapOnTheImageTogglesTheFavourite() throws Exception {
        long id = saveImage("a cup of coffee", "Default", Color.GRAY);
        MainActivity activity = startApp();
        openGallery(activity);
        DetailActivity detail = openDetail(activity, 0);
        View image = detail.findViewById(R.id.imageDetail);

        image.performClick();
        image.performClick();
        assertEquals(1, favoriteColumn(id));
        assertTrue(menuOf(detail).findItem(R.id.favorite).isChecked());

        // The pause is in real time, so the next tap cannot pair with the two before it.
        Thread.sleep(350);
        image.performClick();
        assertEquals(1, favoriteColumn(id));
        image.performClick();
        assertEquals(0, favoriteColumn(id));
    }

    /**
     * The download item inserts one MediaStore image whose title starts with the zalbezo_ prefix,
     * shows the imagesaved toast, and the kept image has cyan pixels.
     */
    @Test
    public void downloadSavesTheImageToTheDevice() throws Exception {
        saveImage("a sailing ship", "Default", Color.CYAN);
        MainActivity activity = startApp();
        openGallery(activity);
        DetailActivity detail = openDetail(activity, 0);

        assertTrue(menuOf(detail).performIdentifierAction(R.id.download, 0));

        waitFor("the image to be inserted into MediaStore", () -> insertedImageTitle(detail) != null);
        assertTrue(insertedImageTitle(detail).startsWith("zalbezo_"));
        waitFor("the imagesaved toast", () -> detail.getString(R.string.imagesaved).equals(ShadowToast.getTextOfLatestToast()));
        assertKept(detail, Color.CYAN);
    }

    /**
     * Returns the TITLE of the first insert whose URI has the MediaStore authority, falling back
     * to DISPLAY_NAME, or null while no such insert has happened.
     */
    private static String insertedImageTitle(DetailActivity detail) {
        for (ShadowContentResolver.InsertStatement insert : shadowOf(detail.getContentResolver()).getInsertStatements()) {
            if (MediaStore.AUTHORITY.equals(insert.getUri().getAuthority())) {
                String title = insert.getContentValues().getAsString(MediaStore.Images.Media.TITLE);
                return title != null ? title : insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME);
            }
        }
        return null;
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        saveImage("a futuristic city", "Default", Color.MAGENTA);
        MainActivity activity = startApp();
        openGallery(activity);
        DetailActivity detail = openDetail(activity, 0);
        String path = AppState.firstGalleryAdapter.items.get(0).imagePath;

        assertTrue(menuOf(detail).performIdentifierAction(R.id.share, 0));

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.zalbezo.aiartgenerator.provider", uri.getAuthority());
        assertEquals(FileProvider.getUriForFile(detail, "com.zalbezo.aiartgenerator.provider", new File(path)), uri);
    }

    /**
     * Delete first shows a confirmation dialog; only after its positive button do the row and the
     * file go, and on return both the gallery and favourites lists drop the middle image and the
     * deleted toast shows.
     */
    @Test
    public void deleteAsksThenRemovesRowAndFileAndTheGalleryDropsTheItem() throws Exception {
        long older = saveImage("a lighthouse", "Default", Color.RED);
        long middle = saveImage("a red fox", "Anime", Color.GREEN);
        long newest = saveImage("an old library", "Sketch", Color.BLUE);
        new ImageDatabase(RuntimeEnvironment.getApplication()).updateFavorite(1, older);
        new ImageDatabase(RuntimeEnvironment.getApplication()).updateFavorite(1, middle);
        MainActivity activity = startApp();
        openGallery(activity);
        String path = AppState.firstGalleryAdapter.items.get(1).imagePath;
        DetailActivity detail = openDetail(activity, 1);

        assertTrue(menuOf(detail).performIdentifierAction(R.id.delete, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Before the confirmation, the row is untouched and still marked favourite.
        assertEquals(1, favoriteColumn(middle));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // favoriteColumn returning -1 means the row no longer exists.
        waitFor("the row to be deleted", () -> favoriteColumn(middle) == -1);
        assertFalse(new File(path).exists());
        returnToMain(detail);
        assertEquals(List.of(newest, older), ids(AppState.firstGalleryAdapter));
        assertEquals(List.of(older), ids(AppState.favoritesAdapter));
        assertEquals(activity.getString(R.string.deletedimage), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Deleting the newest image's file and then rebinding position 0 leads to its row being
     * deleted and its entry leaving the list, while the kept row stays at FAVORITE 0.
     */
    @Test
    public void aRowWhoseFileIsGoneIsDroppedFromTheDatabaseWhenShown() throws Exception {
        long kept = saveImage("a lighthouse", "Default", Color.RED);
        long lost = saveImage("a red fox", "Anime", Color.GREEN);
        MainActivity activity = startApp();
        openGallery(activity);
        assertTrue(new File(AppState.firstGalleryAdapter.items.get(0).imagePath).delete());
        // notifyItemChanged(0) forces that cell to be shown again, which is when the missing file
        // is expected to be noticed.
        AppState.firstGalleryAdapter.notifyItemChanged(0);

        waitFor("the row of the missing file to be deleted", () -> favoriteColumn(lost) == -1);
        assertEquals(0, favoriteColumn(kept));
        waitFor("the entry of the missing file to leave the list", () -> ids(AppState.firstGalleryAdapter).equals(List.of(kept)));
    }

    /**
     * Calling onUpgrade by hand from version 1 to 2 leaves images_table empty and the database
     * passed in still open; the helper is closed at the end.
     */
    @Test
    public void aVersionUpgradeRebuildsTheTableAndLeavesTheHelpersDatabaseOpen() throws Exception {
        saveImage("a lighthouse", "Default", Color.RED);
        ImageDatabase helper = new ImageDatabase(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.onUpgrade(db, 1, 2);
        assertTrue(db.isOpen());
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM images_table", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
        }
        helper.close();
    }

    // ---- The two lists and the span button -----------------------------------------------------

    @Test
    public void bookmarkAndFavouriteTabsSwitchBetweenTheTwoLists() throws Exception {
        saveImage("a lighthouse", "Default", Color.RED);
        MainActivity activity = startApp();
        openGallery(activity);
        RecyclerView gallery = activity.findViewById(R.id.recycler_view_gallery);
        RecyclerView favorites = activity.findViewById(R.id.recycler_view_favorites);

        activity.findViewById(R.id.favoritelinear).performClick();
        assertTrue(favorites.isShown());
        assertEquals(View.GONE, gallery.getVisibility());
        assertTrue(AppState.secondListShown);
        // No favourites yet: the favourites placeholder shows, the gallery one does not.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noimagesplaceholderfavorites).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noimagesplaceholdergallery).getVisibility());

        activity.findViewById(R.id.bookmarklinear).performClick();
        assertTrue(gallery.isShown());
        assertEquals(View.GONE, favorites.getVisibility());
        assertFalse(AppState.secondListShown);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noimagesplaceholderfavorites).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noimagesplaceholdergallery).getVisibility());
    }

    /**
     * Each span-button tap moves both grids together, from 2 to 3 columns and back to 2, and the
     * label shows the current count.
     */
    @Test
    public void spanButtonCyclesBothGridsBetweenTwoAndThreeColumns() throws Exception {
        saveImage("a lighthouse", "Default", Color.RED);
        MainActivity activity = startApp();
        openGallery(activity);
        RecyclerView gallery = activity.findViewById(R.id.recycler_view_gallery);
        RecyclerView favorites = activity.findViewById(R.id.recycler_view_favorites);
        TextView count = activity.findViewById(R.id.spancountnumber);
        assertEquals(2, ((StaggeredGridLayoutManager) gallery.getLayoutManager()).getSpanCount());

        activity.findViewById(R.id.spancountbtn).performClick();
        assertEquals(3, ((StaggeredGridLayoutManager) gallery.getLayoutManager()).getSpanCount());
        assertEquals(3, ((StaggeredGridLayoutManager) favorites.getLayoutManager()).getSpanCount());
        assertEquals("3", count.getText().toString());

        activity.findViewById(R.id.spancountbtn).performClick();
        assertEquals(2, ((StaggeredGridLayoutManager) gallery.getLayoutManager()).getSpanCount());
        assertEquals(2, ((StaggeredGridLayoutManager) favorites.getLayoutManager()).getSpanCount());
        assertEquals("2", count.getText().toString());
    }

    // ---- Multi-select --------------------------------------------------------------------------

    private static View cellImage(MainActivity activity, int position) throws InterruptedException {
        RecyclerView gallery = activity.findViewById(R.id.recycler_view_gallery);
        waitFor("the cell's image to load", () -> gallery.findViewHolderForAdapterPosition(position) != null
                && AppState.firstGalleryAdapter.pendingPositions.contains(position));
        return gallery.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.galleryImage);
    }

    /**
     * A cell counts as checked when the checkmark in the image's parent view is VISIBLE.
     */
    private static boolean checked(View cellImage) {
        return ((View) cellImage.getParent()).findViewById(R.id.checkmark).getVisibility() == View.VISIBLE;
    }

    /**
     * A long press starts selection with that cell checked, shows the delete button as Delete (1)
     * and hides the span button; taps then toggle cells and open nothing, and the cancel button
     * ends selection and clears every mark.
     */
    @Test
    public void longPressStartsSelectionTapsToggleAndCancelLeavesIt() throws Exception {
        saveImage("a lighthouse", "Default", Color.RED);
        saveImage("a red fox", "Anime", Color.GREEN);
        saveImage("an old library", "Sketch", Color.BLUE);
        MainActivity activity = startApp();
        openGallery(activity);
        View first = cellImage(activity, 0);
        View second = cellImage(activity, 1);
        Button delete = activity.findViewById(R.id.deleteallbtn);

        assertTrue(first.performLongClick());
        assertTrue(AppState.isSelecting);
        assertTrue(checked(first));
        assertTrue(delete.isShown());
        assertEquals("Delete (1)", delete.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.spancountbtn).getVisibility());

        second.performClick();
        assertTrue(checked(second));
        assertEquals("Delete (2)", delete.getText().toString());
        first.performClick();
        assertFalse(checked(first));
        assertEquals("Delete (1)", delete.getText().toString());
        // A tap in selection mode opens no detail screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        activity.findViewById(R.id.scapeButtonItemsBar).performClick();
        assertFalse(AppState.isSelecting);
        assertFalse(checked(second));
        assertEquals(0, AppState.firstGalleryAdapter.selectedItems.size());
        assertEquals(View.INVISIBLE, delete.getVisibility());
        assertTrue(activity.findViewById(R.id.spancountbtn).isShown());
    }

    /**
     * The two newest images are selected, one of them a favourite; after confirming, both lists
     * drop them and the selection empties, while rows and files are polled until gone and the
     * oldest row stays.
     */
    @Test
    public void deleteAsksThenDeletesTheSelectedRowsAndFiles() throws Exception {
        long older = saveImage("a lighthouse", "Default", Color.RED);
        long middle = saveImage("a red fox", "Anime", Color.GREEN);
        long newest = saveImage("an old library", "Sketch", Color.BLUE);
        new ImageDatabase(RuntimeEnvironment.getApplication()).updateFavorite(1, middle);
        MainActivity activity = startApp();
        openGallery(activity);
        String newestPath = AppState.firstGalleryAdapter.items.get(0).imagePath;
        String middlePath = AppState.firstGalleryAdapter.items.get(1).imagePath;
        // In the newest-first grid, positions 0 and 1 are the newest and middle images.
        cellImage(activity, 0).performLongClick();
        cellImage(activity, 1).performClick();

        activity.findViewById(R.id.deleteallbtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("both lists to drop the images", () -> ids(AppState.firstGalleryAdapter).equals(List.of(older))
                && AppState.favoritesAdapter.getItemCount() == 0);
        assertTrue(AppState.firstGalleryAdapter.selectedItems.isEmpty());
        assertEquals(activity.getString(R.string.deletedimages), ShadowToast.getTextOfLatestToast());
        waitFor("the rows to be deleted", () -> favoriteColumn(newest) == -1 && favoriteColumn(middle) == -1);
        assertEquals(0, favoriteColumn(older));
        waitFor("the files to be deleted", () -> !new File(newestPath).exists() && !new File(middlePath).exists());
    }

    /**
     * Both selected images are inserted into MediaStore, the plural saved toast shows, and their
     * red and green pixels are found.
     */
    @Test
    public void downloadSavesTheSelectedImagesToTheDevice() throws Exception {
        saveImage("a lighthouse", "Default", Color.RED);
        saveImage("a red fox", "Anime", Color.GREEN);
        MainActivity activity = startApp();
        openGallery(activity);
        cellImage(activity, 0).performLongClick();
        cellImage(activity, 1).performClick();

        activity.findViewById(R.id.downloadButtonItemsBar).performClick();

        waitFor("two images inserted into MediaStore", () -> insertedImageTitles(activity).size() == 2);
        waitFor("the imagessaved toast", () -> activity.getString(R.string.imagessaved).equals(ShadowToast.getTextOfLatestToast()));
        assertKept(activity, Color.RED, Color.GREEN);
    }

    /**
     * Forcing SDK_INT to Q takes the storage-permission path: the tap only asks for
     * WRITE_EXTERNAL_STORAGE, and nothing is saved until the grant reaches
     * onRequestPermissionsResult with the activity's request code.
     */
    @Test
    public void downloadOnAnOldSdkAsksForStorageAndThenSavesTheSelectedImages() throws Exception {
        saveImage("a lighthouse", "Default", Color.RED);
        saveImage("a red fox", "Anime", Color.GREEN);
        saveImage("an old library", "Sketch", Color.BLUE);
        MainActivity activity = startApp();
        openGallery(activity);
        cellImage(activity, 0).performLongClick();
        // Positions 0 and 2 hold the blue newest and the red oldest images, so RED and BLUE are
        // the colours expected.
        cellImage(activity, 2).performClick();
        int sdk = Build.VERSION.SDK_INT;
        // ReflectionHelpers writes the static field; the finally block restores the saved value so
        // later tests see the real SDK level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            activity.findViewById(R.id.downloadButtonItemsBar).performClick();

            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(asked));
            // A second of looper time shows that nothing is inserted while the request is
            // unanswered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(insertedImageTitles(activity).isEmpty());

            // The grant is recorded on the shadow and the result is delivered by hand, since no
            // system dialog answers here.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            activity.onRequestPermissionsResult(activity.STORAGE_PERMISSION_REQUEST_CODE, asked,
                    new int[]{PackageManager.PERMISSION_GRANTED});

            waitFor("the two selected images inserted into MediaStore", () -> insertedImageTitles(activity).size() == 2);
            waitFor("the imagessaved toast", () -> activity.getString(R.string.imagessaved).equals(ShadowToast.getTextOfLatestToast()));
            assertKept(activity, Color.RED, Color.BLUE);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * A long press selects the cell and a tap on it deselects it, leaving nothing selected;
     * download then only shows the noimagesselected toast.
     */
    @Test
    public void downloadWithNothingSelectedSaysSo() throws Exception {
        saveImage("a lighthouse", "Default", Color.RED);
        MainActivity activity = startApp();
        openGallery(activity);
        View first = cellImage(activity, 0);
        first.performLongClick();
        first.performClick();
        assertTrue(AppState.firstGalleryAdapter.selectedItems.isEmpty());

        activity.findViewById(R.id.downloadButtonItemsBar).performClick();

        assertEquals(activity.getString(R.string.noimagesselected), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(insertedImageTitles(activity).isEmpty());
    }

    /**
     * Collects the DISPLAY_NAME of every MediaStore insert; callers use only the list's size.
     */
    private static List<String> insertedImageTitles(Context context) {
        List<String> titles = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(context.getContentResolver()).getInsertStatements()) {
            if (MediaStore.AUTHORITY.equals(insert.getUri().getAuthority())) {
                titles.add(insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
            }
        }
        return titles;
    }

    /** The images MediaStore keeps show the given colours, in any order. */
    private static void assertKept(Context context, Integer... colours) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        List<Integer> pixels = new ArrayList<>();
        waitFor("the kept images", () -> {
            // Cleared each round so that pixels from a partial pass are not kept.
            pixels.clear();
            try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
                while (c.moveToNext()) {
                    try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)))) {
                        Bitmap kept = BitmapFactory.decodeStream(in);
                        pixels.add(kept.getPixel(kept.getWidth() / 2, kept.getHeight() / 2));
                    } catch (IOException | RuntimeException notYetWritten) {
                        // A null bitmap from decodeStream makes getPixel throw, and that is caught
                        // here too.
                        return false;
                    }
                }
            }
            return pixels.size() == colours.length;
        });
        List<Integer> left = new ArrayList<>(List.of(colours));
        for (int pixel : pixels) {
            // removeIf takes a matched colour out of the list, so two pixels cannot both match the
            // same listed colour.
            assertTrue(Integer.toHexString(pixel), left.removeIf(c -> Math.abs(Color.red(c) - Color.red(pixel))
                    + Math.abs(Color.green(c) - Color.green(pixel)) + Math.abs(Color.blue(c) - Color.blue(pixel)) < 24));
        }
    }
}
