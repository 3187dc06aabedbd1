/*
 * Drives the merch flow under Robolectric with native graphics. A gallery image is saved and
 * opened in DetailActivity, its product sheet is opened, and a tapped swatch starts
 * TeemillActivity, whose page URL, share, back handling and error toast are checked against the
 * server given by the teemill.url and teemill.key system properties. Other tests walk from
 * MainActivity through SettingsActivity to FreeMerchActivity to check points, the referral link,
 * email saving and the review link, and run AdReward to check that its reward reaches the points
 * preference. The static fields of UiState and RewardState are reset before each test. The helpers
 * wait on the main looper with a real-time timeout, because inflation and network calls finish on
 * other threads.
 */
package com.zalbezo.aiartgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.ImageDatabase;
import app.ui.RewardState;
import app.ui.UiState;
import nl.bryanderidder.themedtogglebuttongroup.ThemedButton;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The merch screens: product sheet, Teemill checkout screen, free-merch points screen and rewarded ad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchTest extends WithStandInServers {
    /**
     * The UiState and RewardState fields are static and outlive one activity, so a sheet view or
     * reward flag left by an earlier test would otherwise leak into the next.
     */
    @Before
    public void freshState() {
        // The detail screen runs an endless animation; frames then come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // With a 16 ms frame delay, each idleFor(50 ms) in waitFor advances about three frames: 50
        // / 16 rounds down to 3.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        UiState.overlayView = null;
        UiState.previewImage = null;
        RewardState.rewardedAdShown = false;
        RewardState.rewardedAdClicked = false;
    }

    /**
     * Runs only the main-looper tasks already due, without moving the clock, so delayed tasks stay
     * queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the condition until it holds and fails after 10 000 ms of wall time. Each pass sleeps
     * 50 ms of real time so background threads can progress, then moves the looper clock 50 ms so
     * the callbacks they posted, and any delayed tasks, run. A condition that already holds costs
     * no sleep.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which also ends the loop.
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Opens the detail screen of a saved gallery image, with the extras MultiClickListener kind 2 puts. */
    private static DetailActivity openDetail() throws Exception {
        // Writes a solid-colour 64 by 64 JPEG under files/images and registers it in
        // ImageDatabase, so the detail screen gets both a real file and a database row.
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "images");
        dir.mkdirs();
        File file = new File(dir, "merch_fox.jpeg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 20));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageDatabase database = new ImageDatabase(context);
        // insertImage returns the row id, which is passed on below as the id extra.
        long id = database.insertImage(file.getAbsolutePath(), "a red fox", "Default");
        database.close();
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("lexica", false);
        intent.putExtra("image", file.getAbsolutePath());
        intent.putExtra("style", "Default");
        intent.putExtra("promptText", "a red fox");
        intent.putExtra("id", id);
        intent.putExtra("hidedeleteicon", false);
        // The wait below needs both the sheet view in UiState.overlayView and a BitmapDrawable in
        // imageDetail; checking only one would leave the tests racing the background work.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The product sheet is inflated in the background once the image has loaded.
        waitFor("the image and the product sheet", () -> UiState.overlayView != null
                && ((android.widget.ImageView) detail.findViewById(R.id.imageDetail)).getDrawable() instanceof BitmapDrawable);
        return detail;
    }

    /**
     * Taps the merch button and returns the dialog it shows, asserting that it is a visible
     * BottomSheetDialog. Callers first wait for UiState.overlayView to be set.
     */
    private static BottomSheetDialog openSheet(DetailActivity detail) throws InterruptedException {
        detail.findViewById(R.id.merchbtn).performClick();
        idle();
        // getLatestDialog returns the most recently created dialog, so a sheet dismissed earlier
        // is not returned once a new one is shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the product sheet opens", dialog instanceof BottomSheetDialog && dialog.isShowing());
        return (BottomSheetDialog) dialog;
    }

    /**
     * Each child of the container is a RelativeLayout whose first child is the tappable swatch.
     * The index picks the colour position, so index 1 in linearlayout_wph is the white women's
     * phone case used below.
     */
    private static View swatch(BottomSheetDialog sheet, int container, int index) {
        LinearLayout items = sheet.findViewById(container);
        return ((RelativeLayout) items.getChildAt(index)).getChildAt(0);
    }

    /** The sheet opens on the men tab, the tabs switch the lists, a swatch opens the checkout. */
    @Test
    public void productSheetOpensOnMenSwitchesTabsAndSwatchOpensCheckout() throws Exception {
        DetailActivity detail = openDetail();
        BottomSheetDialog sheet = openSheet(detail);

        ThemedButton men = sheet.findViewById(R.id.men);
        assertTrue(men.isSelected());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.menScrollview).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.womenScrollview).getVisibility());

        // Switching tabs must leave only one list visible, so the kids and more lists are also
        // checked as GONE.
        sheet.findViewById(R.id.women).performClick();
        assertEquals(View.GONE, sheet.findViewById(R.id.menScrollview).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.womenScrollview).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.kidsScrollview).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.moreScrollview).getVisibility());

        // Women's phone case (code 8), white.
        swatch(sheet, R.id.linearlayout_wph, 1).performClick();
        // getNextStartedActivity takes the recorded intent off the queue. Only the colour is
        // checked exactly; merchid just has to be present, and price must be positive, with -1 as
        // the default that fails the check when price is missing.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TeemillActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("White", started.getStringExtra("color"));
        assertNotNull(started.getStringExtra("merchid"));
        assertTrue(started.getIntExtra("price", -1) > 0);
    }

    /** Opening the sheet inflates the next one, so it opens again after closing. */
    @Test
    public void sheetOpensAgainAfterClosing() throws Exception {
        DetailActivity detail = openDetail();
        // Keeps the sheet view inflated during openDetail, to tell it apart from the one inflated
        // after the sheet opens.
        View shown = UiState.overlayView;
        BottomSheetDialog first = openSheet(detail);
        // Opening a sheet uses up the inflated view, so this wait confirms that a different view
        // is in UiState.overlayView before the first sheet is dismissed.
        waitFor("the next sheet", () -> UiState.overlayView != null && UiState.overlayView != shown);
        first.dismiss();
        // Moves the looper clock 600 ms so delayed work queued by the dismiss runs before the
        // sheet is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        BottomSheetDialog second = openSheet(detail);
        // The second open must give a new dialog rather than reshow the dismissed one, and it must
        // start on the men tab.
        assertTrue(second != first);
        assertTrue(second.findViewById(R.id.men).isSelected());
    }

    /** Offline, a swatch shows nointernet and starts nothing. */
    @Test
    public void swatchOfflineShowsNoInternet() throws Exception {
        DetailActivity detail = openDetail();
        BottomSheetDialog sheet = openSheet(detail);
        ConnectivityManager connectivity = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device report no connection. It is cleared
        // after the sheet opens, so only the swatch tap sees the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        swatch(sheet, R.id.linearlayout_mbt, 0).performClick();

        assertEquals(detail.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
        // Null means no activity was started after the tap.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** A second tap inside the 500 ms guard starts no second checkout. */
    @Test
    public void quickSecondSwatchTapStartsOneCheckout() throws Exception {
        DetailActivity detail = openDetail();
        BottomSheetDialog sheet = openSheet(detail);

        // Both taps happen at the same looper time, well inside the 500 ms guard; the first tap
        // (index 0) starts a Black checkout and the second must be dropped.
        swatch(sheet, R.id.linearlayout_mbt, 0).performClick();
        swatch(sheet, R.id.linearlayout_mbt, 2).performClick();

        assertEquals("Black", shadowOf(detail).getNextStartedActivity().getStringExtra("color"));
        // The first intent has already been taken, so an empty queue shows that the second tap
        // started nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Opens the checkout screen from the sheet, as a user taps through it. */
    private static ActivityController<TeemillActivity> openCheckout(DetailActivity detail, int container, int index)
            throws InterruptedException {
        // Builds TeemillActivity from the exact intent the swatch started, so the checkout gets
        // the extras a real tap produces. The controller is returned so callers can drive its
        // lifecycle.
        BottomSheetDialog sheet = openSheet(detail);
        swatch(sheet, container, index).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(TeemillActivity.class, started).setup();
    }

    /**
     * Fetches a URL with a new OkHttpClient on the test thread, asserts status 200 and returns the
     * body text; try-with-resources closes the response.
     */
    private static String fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    /** The product is posted with the detail image and its page opens; back and share work. */
    @Test
    public void checkoutPostsTheImageAndOpensTheProductPage() throws Exception {
        DetailActivity detail = openDetail();
        TeemillActivity teemill = openCheckout(detail, R.id.linearlayout_mcns, 2).get();
        WebView webView = teemill.findViewById(R.id.webView);

        // The product page loads only after the background create call answers, so the test polls
        // for any loaded URL instead of idling once.
        waitFor("the product page", () -> shadowOf(webView).getLastLoadedUrl() != null);
        String page = shadowOf(webView).getLastLoadedUrl();
        // The expected prefix is the teemill.url property with its /omnis/v3/product/create path
        // replaced by /products/, so the page must come from the same server as the create
        // endpoint.
        assertTrue(page, page.startsWith(System.getProperty("teemill.url").replace("/omnis/v3/product/create", "/products/")));
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.VISIBLE, teemill.findViewById(R.id.closewebview).getVisibility());
        assertEquals(View.VISIBLE, teemill.findViewById(R.id.sharewebview).getVisibility());
        assertEquals(View.GONE, teemill.findViewById(R.id.loadgif).getVisibility());
        // The served page must contain the posted image as a base64 JPEG data URI and the word
        // Navy, showing that the detail image and the chosen swatch (index 2 of linearlayout_mcns)
        // were both sent.
        String html = fetch(page);
        assertTrue(html, html.contains("data:image/jpeg;base64,") && html.contains("Navy"));
        // No toast here means the error path did not run on success.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Share wraps an ACTION_SEND intent in a chooser, and the inner intent carries the page
        // URL as its text.
        teemill.findViewById(R.id.sharewebview).performClick();
        Intent chooser = shadowOf(teemill).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(page, send.getStringExtra(Intent.EXTRA_TEXT));

        // The page shown, then a link followed inside it (the test WebView keeps no history of its own):
        // back returns to the product page, then closes the screen.
        shadowOf(webView).pushEntryToHistory(page);
        shadowOf(webView).pushEntryToHistory(page + "?checkout");
        // The first back steps the WebView back to the product page and keeps the screen open; the
        // second, with no earlier entry left, finishes the activity.
        teemill.onBackPressed();
        idle();
        assertFalse(teemill.isFinishing());
        assertEquals(page, webView.getUrl());
        teemill.onBackPressed();
        idle();
        assertTrue(teemill.isFinishing());
    }

    /** A call with another key is refused and shows the error toast once. */
    @Test
    public void refusedProductShowsTheErrorToastOnce() throws Exception {
        DetailActivity detail = openDetail();
        String key = System.getProperty("teemill.key");
        // Prefixing the key makes it differ from the accepted one. The finally block restores it
        // so later tests are not affected, even if this one fails.
        System.setProperty("teemill.key", "not-" + key);
        TeemillActivity teemill;
        try {
            teemill = openCheckout(detail, R.id.linearlayout_kbt, 0).get();
            waitFor("the error toast", () -> ShadowToast.shownToastCount() > 0);
            // After the first toast, another 200 ms of real time plus an idle gives a second toast
            // the chance to appear, so the count of 1 below really means once.
            Thread.sleep(200);
            idle();
        } finally {
            System.setProperty("teemill.key", key);
        }
        assertEquals(1, ShadowToast.shownToastCount());
        // On refusal no page is loaded, and the close button stays INVISIBLE rather than GONE.
        assertNull(shadowOf((WebView) teemill.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, teemill.findViewById(R.id.closewebview).getVisibility());
    }

    /** Leaving before the answer cancels the call, and no error toast follows. */
    @Test
    public void backBeforeTheAnswerClosesWithoutToast() throws Exception {
        DetailActivity detail = openDetail();
        TeemillActivity teemill = openCheckout(detail, R.id.linearlayout_wsn, 0).get();

        // Back is pressed straight after setup, before the create call can answer.
        teemill.onBackPressed();
        idle();
        assertTrue(teemill.isFinishing());
        // Waits 500 ms of real time and then idles, so a late failure callback from the cancelled
        // call would have posted its toast by now.
        Thread.sleep(500);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Settings, then the free merch entry, as the app starts it. */
    private static ActivityController<FreeMerchActivity> openFreeMerch() {
        // Goes from MainActivity to SettingsActivity to FreeMerchActivity, building each activity
        // from the intent the previous one started, so FreeMerchActivity gets the same intent the
        // app sends.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.settingsbutton).performClick();
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.freemerchframe).performClick();
        Intent merchIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(FreeMerchActivity.class.getName(), merchIntent.getComponent().getClassName());
        ActivityController<FreeMerchActivity> controller = Robolectric.buildActivity(FreeMerchActivity.class, merchIntent).setup();
        idle();
        return controller;
    }

    private static SharedPreferences prefs() {
        // The tests seed and read the same sharedPrefs file the app uses; points are stored there
        // as a string.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
    }

    private static Intent sharedText(FreeMerchActivity merch) {
        // Taps invite and unwraps the chooser to return the ACTION_SEND intent inside it.
        merch.findViewById(R.id.inviteBtn).performClick();
        Intent chooser = shadowOf(merch).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Points shown, one referral link kept and shared, email saved, review opens the store. */
    @Test
    public void freeMerchShowsPointsSharesOneLinkSavesEmailAndOpensReview() throws Exception {
        // Seeded before the screen is built, so the screen shows this value.
        prefs().edit().putString("points", "35").apply();
        FreeMerchActivity merch = openFreeMerch().get();

        assertEquals("35 points", ((TextView) merch.findViewById(R.id.pointstext)).getText().toString());

        // The referral code must already be saved once the screen has opened. It is six upper-case
        // letters or digits and is appended as utm_source to the store link.
        String code = prefs().getString("customlink", "");
        assertTrue(code, code.matches("[A-Z0-9]{6}"));
        Intent send = sharedText(merch);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zalbezo.aiartgenerator&utm_source=" + code,
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Opening the screen again must keep the saved code rather than make a new one, and must
        // share the same text.
        FreeMerchActivity again = openFreeMerch().get();
        assertEquals(code, prefs().getString("customlink", ""));
        assertEquals(send.getStringExtra(Intent.EXTRA_TEXT), sharedText(again).getStringExtra(Intent.EXTRA_TEXT));

        TextInputEditText email = merch.findViewById(R.id.editTextEmail);
        email.setText("me@example.org");
        // The done action saves the email, shows the email toast and switches the background to
        // email_box_enter; clearing the text switches it back to email_box.
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("me@example.org", prefs().getString("email", ""));
        assertEquals(merch.getString(R.string.email), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.email_box_enter, shadowOf(email.getBackground()).getCreatedFromResId());
        email.setText("");
        assertEquals(R.drawable.email_box, shadowOf(email.getBackground()).getCreatedFromResId());

        merch.findViewById(R.id.reviewBtn).performClick();
        Intent review = shadowOf(merch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zalbezo.aiartgenerator", review.getDataString());
        // The review intent targets the store app's package directly.
        assertEquals("com.android.vending", review.getPackage());
    }

    /** The rewarded ad adds its reward, and the free merch screen reports it on return. */
    @Test
    public void rewardedAdAddsPointsShownOnFreeMerch() throws Exception {
        // Starting from 10, a single reward should leave 11.
        prefs().edit().putString("points", "10").apply();
        ActivityController<FreeMerchActivity> merch = openFreeMerch();
        // Pausing and stopping FreeMerchActivity puts it in the background while the ad runs, so
        // its restart path is what must show the new points.
        merch.pause().stop();

        ActivityController<AdReward> ad = Robolectric.buildActivity(AdReward.class,
                new Intent(merch.get(), AdReward.class)).setup();
        // Waits until AdReward finishes itself; by then it must have set rewardedAdShown and added
        // one point.
        waitFor("the ad to end", () -> ad.get().isFinishing());
        assertTrue(RewardState.rewardedAdShown);
        assertEquals("11", prefs().getString("points", "0"));

        // Restarting, starting and resuming replays the return to the screen, which must refresh
        // the points text, show points_noad and clear rewardedAdShown.
        merch.restart().start().resume();
        idle();
        assertEquals("11 points", ((TextView) merch.get().findViewById(R.id.pointstext)).getText().toString());
        assertEquals(merch.get().getString(R.string.points_noad), ShadowToast.getTextOfLatestToast());
        assertFalse(RewardState.rewardedAdShown);
    }
}
