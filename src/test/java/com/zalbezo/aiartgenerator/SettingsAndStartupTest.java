/*
 * Robolectric tests that start the app's screens through ActivityControllers and check settings,
 * the FAQ and prompt-guide screens, the info screen, the remote-config update check and event
 * style, the in-app review flow, interstitial ad callbacks, and the messaging service and Glide
 * module. Each test builds screens through start(), which records the controller for teardown and
 * drains the main looper so posted work has run before any assertion. Tests share process-wide
 * state: AppState's static fields, AppCompat's default night mode and its set of live activity
 * delegates, and the system property naming the remote-config JSON file. For that reason @Before
 * resets this state and @After clears it again. Remote config values are chosen by writing that
 * file before MainActivity starts, and analytics events and Crashlytics records are read back
 * through static lists on FirebaseAnalytics and FirebaseCrashlytics.
 */
package com.zalbezo.aiartgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import app.ui.ActionRunnable;
import app.ui.AdLoadCallback;
import app.ui.AppState;
import app.ui.actions.ReviewFlowListener;

/**
 * Settings, info, FAQ and prompt-guide screens, the update check, in-app review, ads and the other
 * start-up parts, driven from MainActivity's own start through the stand-ins in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndStartupTest extends WithStandInServers {
    /**
     * Every controller built by start(), and the one built directly in
     * adActivityClosesItselfAtOnce, is added here so teardown can close it; the list is per test
     * instance, so it starts empty for each test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void resetProcessState() {
        // Runs first, so that clearing the delegate set comes before this test opens any screen.
        forgetScreensOfEarlierTests();
        // Clearing the property leaves no config file named, so a test that wants values must call
        // setRemoteConfig before startMain.
        setRemoteConfig(null);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // AppState's fields are static and outlive a test, so each flag, socket and ad slot a test
        // may set is put back to its empty value here.
        AppState.restartPending = false;
        AppState.isDreaming = false;
        AppState.connected = false;
        AppState.webSocket = null;
        AppState.eventStyle = null;
        AppState.returnedFromFullImage = false;
        AppState.interstitialAd = null;
        AppState.lexicaAd = null;
    }

    @After
    public void closeScreensAndClearConfig() {
        // AppCompat keeps the delegates of live activities in a process-wide set, so close them.
        for (ActivityController<?> controller : controllers) {
            try {
                // A screen the test already finished or destroyed can throw on a second lifecycle
                // step; that is ignored so the remaining controllers still get closed.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
            }
        }
        // The Remote Config stand-in keeps its activated values in the process: activate none.
        setRemoteConfig("{}");
        // An empty JSON object is fetched and activated so values an earlier test activated do not
        // carry into the next one.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        try {
            // Draining the looper runs the activation's callbacks; these may try to recreate
            // screens that were just destroyed, and that exception is swallowed.
            idle();
        } catch (RuntimeException recreationOfAClosedScreen) {
        }
        setRemoteConfig(null);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppState.restartPending = false;
        // One test pauses the choreographer to stop an endless animation; unpausing here keeps
        // later tests' frames running.
        ShadowChoreographer.setPaused(false);
    }

    // ---- helpers --------------------------------------------------------------------------------

    /**
     * Robolectric runs all test classes in one process, and AppCompat keeps every live activity
     * of it in a process-wide set that a night-mode change recreates. Screens other test classes
     * left open are dropped from it, as on a fresh start of the app.
     */
    private static void forgetScreensOfEarlierTests() {
        try {
            // Reflection reaches AppCompat's private static field by name; if the field is renamed
            // or absent the lookup fails and the test errors with an AssertionError instead of
            // running against stale screens.
            Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper that is due now, including tasks queued by
        // those tasks, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setRemoteConfig(String json) {
        // A null argument removes the property; any other string, even "{}", is written to a fresh
        // temp file that the property then names.
        if (json == null) {
            System.clearProperty("remoteconfig.file");
            return;
        }
        try {
            File file = File.createTempFile("remoteconfig", ".json");
            // The file is deleted when the JVM exits, so each call may leave one more temp file
            // until then.
            file.deleteOnExit();
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
            System.setProperty("remoteconfig.file", file.getAbsolutePath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> events() {
        List<String> names = new ArrayList<>();
        // Keeps only the event names, in logging order, so assertions can use contains or
        // containsAll on plain strings.
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.loggedEvents()) {
            names.add(event.name);
        }
        return names;
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        // setup() runs create, start, postCreate, resume and visible in order; the idle afterwards
        // lets work those steps posted finish.
        controller.setup();
        idle();
        return controller;
    }

    private ActivityController<MainActivity> startMain() {
        return start(MainActivity.class, null);
    }

    private static Intent nextStarted(Activity activity, Class<?> expected) {
        // Each call consumes the oldest started intent, so two calls in a row check two different
        // launches in the order they happened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        // Compares the component's class name with the expected class; a null component would
        // throw here instead of failing the assertion.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens settings the way the app does: the settings button of the create tab. */
    private SettingsActivity openSettings(MainActivity main) {
        // The click only records an intent; start() then has to build SettingsActivity from that
        // same intent so the screen sees what the app sent.
        main.findViewById(R.id.settingsbutton).performClick();
        return start(SettingsActivity.class, nextStarted(main, SettingsActivity.class)).get();
    }

    /** A generation's socket, as the app keeps it in AppState; the array gets the code it is closed with. */
    private static int[] runningSocket() {
        // A one-element array lets the anonymous socket's close() write back a value the test can
        // read; 0 means close was never called.
        final int[] closedWith = {0};
        AppState.webSocket = new okhttp3.WebSocket() {
            @Override public okhttp3.Request request() { return null; }
            @Override public long queueSize() { return 0; }
            @Override public boolean send(String text) { return false; }
            @Override public boolean send(okio.ByteString bytes) { return false; }
            // Only close does anything observable: it records the code and reports success, while
            // send calls return false and cancel does nothing.
            @Override public boolean close(int code, String reason) { closedWith[0] = code; return true; }
            @Override public void cancel() { }
        };
        return closedWith;
    }

    /** The colour the main screen's root shows. */
    private static int background(MainActivity main) {
        // Throws ClassCastException if the root's background is not a plain colour drawable.
        return ((ColorDrawable) main.binding.getRoot().getBackground()).getColor();
    }

    private static boolean isNight(Activity activity) {
        // Masks uiMode down to its night bits, so other bits such as the device type do not affect
        // the answer.
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** A load error as the ads SDK hands it over (the stand-in's loads never fail by themselves). */
    private static LoadAdError noFill() {
        try {
            // The three-argument constructor is called through reflection with access forced,
            // giving an error whose message is "No fill." and whose domain is the ads package.
            Constructor<LoadAdError> constructor =
                    LoadAdError.class.getDeclaredConstructor(int.class, String.class, String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(3, "No fill.", "com.google.android.gms.ads");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean crashlyticsRecorded(String message) {
        for (Throwable throwable : FirebaseCrashlytics.recordedExceptions()) {
            // Matches the exact message of each recorded throwable, so "hfAdError" and
            // "lexicaAdError" are told apart and a message with extra text does not match.
            if (message.equals(throwable.getMessage())) {
                return true;
            }
        }
        return false;
    }

    // ---- Settings -------------------------------------------------------------------------------

    @Test
    public void settingsOpensFromMainAndItsEntriesWork() {
        SettingsActivity settings = openSettings(startMain().get());

        // Each entry click is checked with nextStarted right away, which pops its intent, so the
        // next check sees only the next launch.
        settings.findViewById(R.id.faqframe).performClick();
        nextStarted(settings, FaqActivity.class);
        settings.findViewById(R.id.promptframe).performClick();
        nextStarted(settings, PromptGuideActivity.class);
        settings.findViewById(R.id.freemerchframe).performClick();
        nextStarted(settings, FreeMerchActivity.class);

        // The profile and review entries open view intents for a URI rather than app screens, so
        // their action and data are checked instead of a component.
        settings.findViewById(R.id.twframe).performClick();
        Intent profile = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        assertEquals("https://links.example/profile", profile.getDataString());

        settings.findViewById(R.id.reviewframe).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zalbezo.aiartgenerator", rate.getDataString());
        // The review intent is also tied to one package, so the store link opens in the store app
        // and not in a browser.
        assertEquals("com.android.vending", rate.getPackage());

        // The failure message prints the whole event list, so a missing name can be seen next to
        // the ones that were logged.
        assertTrue(events().toString(), events().containsAll(Arrays.asList(
                "faq_pressed", "prompt_guide", "point_system", "twitter_clicked", "review_pressed")));

        // The back button only finishes the settings screen; it starts nothing.
        settings.findViewById(R.id.scapeButtonSettings).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void darkModeSwitchStopsTheGenerationAndRestartsMainInDarkMode() {
        ActivityController<MainActivity> mainScreen = startMain();
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.settingsbutton).performClick();
        Intent openSettings = nextStarted(main, SettingsActivity.class);
        // Main is paused and stopped before settings starts, as in the app where settings covers
        // it; the later night-mode recreation then works on a stopped main screen.
        mainScreen.pause().stop();
        SettingsActivity settings = start(SettingsActivity.class, openSettings).get();
        Switch uiMode = settings.findViewById(R.id.switchUIMode);
        // The switch starts unchecked because no stored switchValue exists yet.
        assertFalse(uiMode.isChecked());
        // These flags and the socket mimic a generation in progress, so the test can check that
        // switching the mode ends it.
        AppState.isDreaming = true;
        AppState.connected = true;
        final int[] closedWith = runningSocket();
        // Read before the switch, so it can later be compared with the colour the night-mode main
        // screen shows.
        int lightBackground = background(main);

        // The listener has to close the socket with 1000, the WebSocket normal-closure code, store
        // the choice, set the night mode, clear both generation flags, set restartPending and
        // finish settings.
        uiMode.performClick();
        assertEquals("the running generation's socket is closed", 1000, closedWith[0]);

        assertTrue(settings.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("switchValue", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(AppState.isDreaming);
        assertFalse(AppState.connected);
        assertTrue(AppState.restartPending);
        assertTrue(settings.isFinishing());

        // The night-mode change recreates the open screens; the flag then restarts MainActivity once.
        idle();
        // Settings, not main, starts the new MainActivity, and the pending flag is cleared so the
        // restart happens once even though several screens are recreated.
        Intent restart = nextStarted(settings, MainActivity.class);
        assertFalse(AppState.restartPending);
        // Building the restarted screen from the recorded intent applies the night mode that is
        // now the default.
        MainActivity night = start(MainActivity.class, restart).get();
        assertTrue(isNight(night));
        assertNotEquals("the primary background follows the mode", lightBackground, background(night));

        // Next start of the app (fresh process: no night mode set yet) opens in the stored mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Starting main with the follow-system mode restored shows that MainActivity reads the
        // stored switchValue and sets night mode itself.
        startMain();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aRotationReachesOnConfigurationChangedWhichClosesTheSocketAndRestartsMain() {
        ActivityController<MainActivity> mainScreen = startMain();
        MainActivity main = mainScreen.get();
        AppState.isDreaming = true;
        final int[] closedWith = runningSocket();

        // The qualifier change alters the app's configuration; the controller then delivers it to
        // the running activity.
        RuntimeEnvironment.setQualifiers("+land");
        mainScreen.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());

        // The same instance after the change shows the activity was not destroyed and recreated,
        // so the change reached onConfigurationChanged.
        assertSame("the manifest lets MainActivity handle the rotation itself", main, mainScreen.get());
        assertEquals(1000, closedWith[0]);
        assertFalse(AppState.isDreaming);
        // The handler starts a fresh MainActivity and finishes this one instead of reusing the old
        // screen.
        nextStarted(main, MainActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsSwitchStartsFromTheStoredValueAndSwitchingBackStoresLight() {
        // commit() writes synchronously, so the value is stored before SettingsActivity reads it
        // in onCreate.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("switchValue", true).commit();
        SettingsActivity settings = start(SettingsActivity.class, null).get();
        Switch uiMode = settings.findViewById(R.id.switchUIMode);
        assertTrue(uiMode.isChecked());
        // Restoring the stored value must not have run the listener.
        assertFalse(settings.isFinishing());

        // Unchecking stores false, sets the light mode and, as when turning dark on, asks for one
        // restart and closes the screen.
        uiMode.performClick();

        assertFalse(settings.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("switchValue", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertTrue(AppState.restartPending);
        assertTrue(settings.isFinishing());
    }

    // ---- FAQ and prompt guide -------------------------------------------------------------------

    @Test
    public void faqAndPromptGuideShowTheirLayoutsAndCloseWithBack() {
        // Both screens are opened from one settings screen; each click's intent is popped and used
        // to build the screen it names.
        SettingsActivity settings = openSettings(startMain().get());

        settings.findViewById(R.id.faqframe).performClick();
        FaqActivity faq = start(FaqActivity.class, nextStarted(settings, FaqActivity.class)).get();
        // isShown is true only if the button and all its parents are visible, which shows the
        // layout was inflated and attached.
        assertTrue(faq.findViewById(R.id.scapeButtonFaq).isShown());
        faq.findViewById(R.id.scapeButtonFaq).performClick();
        assertTrue(faq.isFinishing());

        settings.findViewById(R.id.promptframe).performClick();
        PromptGuideActivity guide = start(PromptGuideActivity.class, nextStarted(settings, PromptGuideActivity.class)).get();
        assertTrue(guide.findViewById(R.id.scapeButtonPguide).isShown());
        guide.findViewById(R.id.scapeButtonPguide).performClick();
        assertTrue(guide.isFinishing());
    }

    // ---- Info screen (nothing in the app starts it: started by intent) ----------------------------

    @Test
    public void infoScreenClosesOpensItsLinkAndSpinsTheLogoOnEveryThirdTap() {
        Context context = RuntimeEnvironment.getApplication();
        // The explicit intent is the only way in, since nothing in the app starts this screen.
        InfoActivity info = start(InfoActivity.class, new Intent(context, InfoActivity.class)).get();

        // Only the link's action and prefix are checked, so the exact link can change without
        // breaking the test.
        info.findViewById(R.id.buttonPaypal).performClick();
        Intent link = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().startsWith("https://links.example/"));

        ImageView logo = info.findViewById(R.id.logoImg);
        final int[] animationsStarted = {0};
        // The listener is set on the logo's view animator, and the counter rises each time an
        // animation on it starts.
        logo.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationsStarted[0]++;
            }
        });
        logo.performClick();
        logo.performClick();
        // Moving the clock 2.5 seconds lets any animation run to its end; after two taps none has
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(0, animationsStarted[0]);

        // The third tap spins the logo; its end action then turns it back and settles its size.
        logo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Two starts follow one tap: the spin, then the animation its end action runs to turn the
        // logo back.
        assertEquals(2, animationsStarted[0]);
        // After both finish, rotation is back to 0 and the X scale to 1, within a small tolerance
        // for float rounding.
        assertEquals(0f, logo.getRotation(), 0f);
        assertEquals(1f, logo.getScaleX(), 0.001f);

        // The counter starts again: the fourth and fifth taps do not spin.
        logo.performClick();
        logo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The count is still 2 after two more taps, so the tap counter went back to zero after the
        // spin and needs three new taps.
        assertEquals(2, animationsStarted[0]);

        // The escape button only finishes the info screen.
        info.findViewById(R.id.scapeButton).performClick();
        assertTrue(info.isFinishing());
    }

    // ---- Update check ---------------------------------------------------------------------------

    @Test
    public void forcedNewerVersionShowsTheUpdateDialogWhoseButtonOpensTheStore() {
        // Config values arrive as strings: a version and "True" for the force flag, plus an event
        // style read by the same start.
        setRemoteConfig("{\"AppVersion\":\"1.0.4\",\"ForceUpdate\":\"True\",\"EventStyle\":\"Anime\"}");
        MainActivity main = startMain().get();

        // The public field is set during MainActivity's start, so it can be read at once after
        // startMain returns.
        assertTrue(main.forceUpdateRequired);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        // A dialog that cannot be cancelled stays on screen through back presses and outside taps
        // until the button is used.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Anime", AppState.eventStyle);

        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button's click may post its work, so the looper is drained before the
        // started intent is read.
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zalbezo.aiartgenerator", store.getDataString());
    }

    @Test
    public void sameVersionOrUnforcedUpdateShowsNoDialog() {
        // With "1.0.3" and the force flag set, no dialog and no flag result, so that version does
        // not count as newer.
        setRemoteConfig("{\"AppVersion\":\"1.0.3\",\"ForceUpdate\":\"True\"}");
        MainActivity sameVersion = startMain().get();
        assertFalse(sameVersion.forceUpdateRequired);
        assertNull(ShadowDialog.getLatestDialog());

        // A much higher version with the force flag "False" also shows nothing, so both conditions
        // are needed.
        setRemoteConfig("{\"AppVersion\":\"2.0.0\",\"ForceUpdate\":\"False\"}");
        MainActivity unforced = startMain().get();
        assertFalse(unforced.forceUpdateRequired);
        // getLatestDialog stays null in both cases, so neither start showed any dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pendingForcedUpdateIsShownAgainOnEveryResume() {
        setRemoteConfig("{\"AppVersion\":\"1.0.4\",\"ForceUpdate\":\"True\"}");
        ActivityController<MainActivity> main = startMain();
        // Counting shown dialogs before the pause lets the check ignore the dialog that the start
        // itself showed.
        int shown = ShadowDialog.getShownDialogs().size();

        // Going through pause and resume makes MainActivity show the update dialog again while
        // forceUpdateRequired stays true.
        main.pause().resume();
        idle();

        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eventStyleFromRemoteConfigDoublesThePointsOfAGenerationInThatStyle() {
        // Only the event style is set, so the update check finds no version and shows no dialog.
        setRemoteConfig("{\"EventStyle\":\"Anime\"}");
        MainActivity main = startMain().get();
        assertEquals("Anime", AppState.eventStyle);

        // styleName is set directly on the screen, since ActionRunnable reads the style from the
        // MainActivity it is given.
        main.styleName = "Anime";
        // Points are stored as a string under "points", so the checks compare strings.
        new ActionRunnable(main, 10).run();
        assertEquals("10", main.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getString("points", null));

        main.styleName = "Watercolor";
        new ActionRunnable(main, 10).run();
        // With the same argument 10, the non-event style raises the stored count only by 5, from
        // 10 to 15, while the Anime run left 10: the event style counts twice as much.
        assertEquals("15", main.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getString("points", null));
    }

    // ---- In-app review --------------------------------------------------------------------------

    @Test
    public void returningFromTheDetailScreenWithTheReviewArmedLaunchesTheReviewFlow() {
        ActivityController<MainActivity> main = startMain();
        Context context = main.get();
        // Every extra the detail screen reads is supplied; an empty image string and a fixed id
        // are enough to build the screen.
        Intent detail = new Intent(context, DetailActivity.class)
                .putExtra("lexica", false).putExtra("image", "").putExtra("style", "Default")
                .putExtra("promptText", "a lighthouse").putExtra("id", 81L).putExtra("hidedeleteicon", false);
        // Reading the count first makes the check independent of flows earlier tests launched,
        // since the counter is static.
        int launched = ReviewManagerFactory.launchedFlows();

        main.pause();
        // The detail screen's badge animates for ever: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // The detail screen is built without start(), so it is not in controllers; the test
        // destroys it itself below.
        ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class, detail).setup();
        // A 100 ms step lets the detail screen's posted work run; that work sets the return flag
        // and stores reviewCheck as true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(AppState.returnedFromFullImage);
        assertTrue(context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getBoolean("reviewCheck", false));
        // Back is pressed before destroy so that the screen's own back handling runs, as when the
        // user leaves.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        main.resume();
        // 300 ms lets the review request and its completion run on the looper after main resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(AppState.returnedFromFullImage);
        // Exactly one more flow launched, and the return flag was cleared by the same resume.
        assertEquals(launched + 1, ReviewManagerFactory.launchedFlows());

        // Armed once only: a second visit does not ask again.
        main.pause();
        ActivityController<DetailActivity> again = Robolectric.buildActivity(DetailActivity.class, detail).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        again.pause().stop().destroy();
        // The flag stays false on the second visit, since the stored reviewCheck blocks arming the
        // review again.
        assertFalse(AppState.returnedFromFullImage);
    }

    @Test
    public void failedReviewRequestLaunchesNoFlow() {
        MainActivity main = startMain().get();
        int launched = ReviewManagerFactory.launchedFlows();
        TaskCompletionSource<ReviewInfo> request = new TaskCompletionSource<>();
        // A task that has already failed means onComplete sees the failure at once, with no review
        // info to launch.
        request.setException(new IllegalStateException("Play Store not found"));

        // The listener is called directly with the failed task, so the review manager is never
        // asked for a real request.
        new ReviewFlowListener(ReviewManagerFactory.create(main), 1, main).onComplete(request.getTask());
        idle();

        // The flow count does not change, and main stays open, so a failed request is simply
        // dropped.
        assertEquals(launched, ReviewManagerFactory.launchedFlows());
        assertFalse(main.isFinishing());
    }

    // ---- Interstitial ads -----------------------------------------------------------------------

    @Test
    public void mainInterstitialLoadsShowsAndFreesItsSlot() {
        MainActivity main = startMain().get();

        main.loadInterstitialAd();
        // Running one task delivers the load result only; the ad is then held in AppState.lexicaAd
        // and its analytics event logged.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNotNull("the loaded ad is kept while it shows", AppState.lexicaAd);
        assertTrue(events().contains("lexica_AD"));

        // Draining the rest lets the ad show and be dismissed, after which its slot is set back to
        // null.
        idle();
        assertNull("dismissed ad is freed", AppState.lexicaAd);
        assertFalse(main.isFinishing());
    }

    @Test
    public void failedGenerationInterstitialFallsBackToARewardedAdAndKeepsMainOpen() {
        MainActivity main = startMain().get();
        // Cleared again so the check below proves the failure left no ad behind.
        AppState.interstitialAd = null;

        // Selector 0 takes the path that logs "hfAdError" with the error's message, records an
        // exception with that name and loads a rewarded ad instead.
        new AdLoadCallback(main, 0).onAdFailedToLoad(noFill());
        idle();

        // The logged message is "hfAdError" plus a space and the load error's message, here "No
        // fill.".
        assertTrue(FirebaseCrashlytics.loggedMessages().contains("hfAdError No fill."));
        assertTrue(crashlyticsRecorded("hfAdError"));
        assertNull(AppState.interstitialAd);
        // The fallback rewarded ad was shown and its reward added to the points.
        assertEquals("1", main.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getString("points", null));
        assertFalse(main.isFinishing());
    }

    @Test
    public void failedExploreInterstitialReportsFreesTheSlotAndRunsMainsBackStepAsCoded() {
        MainActivity main = startMain().get();

        // Selector 1 records "lexicaAdError", clears the explore ad slot and calls
        // MainActivity.onBackPressed, so it acts at once and needs no idle.
        new AdLoadCallback(main, 1).onAdFailedToLoad(noFill());

        assertTrue(crashlyticsRecorded("lexicaAdError"));
        assertNull(AppState.lexicaAd);
        // The code leaves the screen through MainActivity.onBackPressed; on the create tab that closes it.
        assertTrue(main.isFinishing());
    }

    @Test
    public void adLexicaScreenShowsItsInterstitialAndClosesWhenItIsDismissed() {
        Context context = RuntimeEnvironment.getApplication();
        // Starting the screen loads and shows its interstitial, and dismissing it finishes the
        // screen, all inside start()'s idle.
        AdLexicaActivity screen = start(AdLexicaActivity.class, new Intent(context, AdLexicaActivity.class)).get();

        assertTrue(events().contains("lexica_AD"));
        // The screen's ad field is null again once the ad has been dismissed.
        assertNull(screen.ad);
        assertTrue(screen.isFinishing());

        AdLexicaActivity failing = start(AdLexicaActivity.class, new Intent(context, AdLexicaActivity.class)).get();
        // Selector 2 reports "lexicaAdError" and finishes the AdLexica screen it was given.
        new AdLoadCallback(failing, 2).onAdFailedToLoad(noFill());
        assertTrue(crashlyticsRecorded("lexicaAdError"));
        assertTrue(failing.isFinishing());
    }

    @Test
    public void adActivityClosesItselfAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // Only create() is run: the screen finishes during onCreate, so later lifecycle steps are
        // not needed to see it.
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, new Intent(context, AdActivity.class));
        controllers.add(controller);
        assertTrue(controller.create().get().isFinishing());
    }

    // ---- Push messages and the Glide module -------------------------------------------------------

    @Test
    public void messagingServiceIsDeclaredForFirebaseMessagesAndGlideFindsTheAppModule() {
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the query to the app's own package leaves out services from other packages.
        Intent messagingEvent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(messagingEvent, 0);
        // Exactly one service handles the messaging action; a second one would make the choice
        // ambiguous.
        assertEquals(1, services.size());
        ServiceInfo service = services.get(0).serviceInfo;
        assertEquals(MyFirebaseMessagingService.class.getName(), service.name);
        // The service is not exported, so only callers inside the app's process, or system paths
        // that bypass that check, can reach it.
        assertFalse(service.exported);
        MyFirebaseMessagingService created = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // onBind returns null for the messaging intent, so the service can only be started and
        // never bound.
        assertNull(created.onBind(new Intent(messagingEvent).setComponent(new ComponentName(context, MyFirebaseMessagingService.class))));

        // Glide finds the app's module through the class its annotation processor made from it.
        Glide.tearDown();
        // Glide's discovery message is logged at debug level, so that level is made loggable
        // before Glide starts.
        ShadowLog.setLoggable("Glide", Log.DEBUG);
        // tearDown dropped the earlier instance, so this call builds Glide again and runs module
        // discovery, logging what it found.
        Glide.get(context);
        boolean discovered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Glide")) {
            // Matches the exact log text with the module's full class name; any other module name
            // leaves discovered false.
            discovered |= item.msg.equals("Discovered AppGlideModule from annotation: " + MyAppGlideModule.class.getName());
        }
        assertTrue(discovered);
    }
}
