/*
 * Runs one of several numbered actions against a MainActivity, with the branch chosen by the code
 * given to the constructor, so callers can post it to a Handler or to runOnUiThread. The actions
 * ask for an in-app review, load ads, show saved-image toasts and a permission dialog, stop a
 * generation after an error or unsafe result, award points when a generation ends, leave gallery
 * selection mode and hide the bottom navigation. Many branches read or write static fields on
 * AppState (timer, retryEnabled, eventStyle, pendingDownloads, the gallery adapters), so what they
 * do depends on what other code has stored there. Action 3 does nothing itself but schedules
 * action 7.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.base.TaskRunner;
import app.ui.actions.ReviewFlowListener;
import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalbezo.aiartgenerator.databinding.ActivityMainBinding;
import java.util.ArrayList;
import messages.MessageToast;
import kotlin.random.Random;
import kotlin.text.UStringsKt;
import app.util.Checks;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); codes 0 to 16 have their own case, and every other value falls
     * to the default branch, which hides the bottom navigation.
     */
    public final int action;
    public final MainActivity activity;

    public ActionRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.action) {
            case 0:
                Checks.checkParam("this$0", activity);
                try {
                    Context applicationContext = activity.getApplicationContext();
                    // Falls back to the activity itself when there is no application context, so
                    // ReviewManagerFactory is never given null.
                    Context context = applicationContext == null ? activity : applicationContext;
                    ReviewManager manager = ReviewManagerFactory.create(context);
                    // The review request runs asynchronously; ReviewFlowListener code 1 gets the
                    // manager and the activity so it can go on once the task completes.
                    Task flow = manager.requestReviewFlow();
                    Checks.checkNotNull("manager.requestReviewFlow()", flow);
                    flow.addOnCompleteListener(new ReviewFlowListener(manager, 1, activity));
                } catch (Exception unused) {
                }
                return;
            case 1:
                Checks.checkParam("this$0", activity);
                // Only clears addingLexicaImages on the activity; no view is touched.
                activity.addingLexicaImages = false;
                return;
            case 2:
                Checks.checkParam("this$0", activity);
                // Actions 2, 9 and 12 do the same thing and differ only in which caller posts
                // them.
                activity.loadInterstitialAd();
                return;
            case 3:
                Checks.checkParam("this$0", activity);
                // new Handler() binds to the calling thread's Looper, so action 3 must run on a
                // thread that has one, such as the main thread; action 7 then shows the toast 800
                // ms later.
                new Handler().postDelayed(new ActionRunnable(activity, 7), 800L);
                return;
            case 4:
                Checks.checkParam("this$0", activity);
                // Explains a missing permission and offers Cancel, handled by DialogActionListener
                // code 3, and Settings, handled by HostClickListener code 2.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(activity.getString(R.string.permissionalert));
                dialog.setMessage(activity.getString(R.string.permissionalerttext));
                dialog.setNegativeButton(activity.getString(R.string.cancel), new DialogActionListener(3));
                String settingsLabel = activity.getString(R.string.settings);
                HostClickListener settingsListener = new HostClickListener(activity, 2);
                // The positive button is written straight into the builder's fields. Both must be
                // set before create() builds the dialog.
                dialog.setPositiveButton(settingsLabel, settingsListener);
                dialog.create().show();
                return;
            case 5:
                Checks.checkParam("this$0", activity);
                // Actions 5 and 8 are identical: stop the countdown, mark the content unsafe, show
                // the error state only while the home fragment is current, and switch off retries.
                CountDownTimer timer = AppState.timer;
                // The timer is null when no countdown has been stored, and is then skipped.
                if (timer != null) {
                    timer.cancel();
                }
                activity.unsafeContent = true;
                if (Checks.areEqual(activity.currentFragment, activity.homeFragment)) {
                    activity.showErrorState(true);
                }
                // UpdateMessageHandler schedules a retry only while retryEnabled is true, so
                // clearing it here stops retries after an unsafe result.
                AppState.retryEnabled = false;
                activity.errorPending = true;
                return;
            case 6:
                Checks.checkParam("this$0", activity);
                // Picks one of the two ad formats at random
                if (Random.Default.nextBoolean()) {
                    // Both branches send a fresh default AdRequest; only the ad format and the
                    // callback class with its code differ.
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    InterstitialAd.load(activity, "AD_UNIT_ID_PLACEHOLDER_1", requestBuilder.build(), new AdLoadCallback(activity, 0));
                } else {
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    RewardedAd.load(activity, "AD_UNIT_ID_PLACEHOLDER_2", requestBuilder.build(), new RewardedAdLoadCallback(activity, 1));
                }
                return;
            case 7:
                Checks.checkParam("this$0", activity);
                // Picks the text by how many downloads are pending: exactly 1 gives imagesaved,
                // while 0, 2 or more give imagessaved.
                String savedMessage = activity.getString(AppState.pendingDownloads.size() == 1 ? R.string.imagesaved : R.string.imagessaved);
                new MessageToast(activity, savedMessage).show();
                return;
            case 8:
                Checks.checkParam("this$0", activity);
                CountDownTimer timer2 = AppState.timer;
                if (timer2 != null) {
                    timer2.cancel();
                }
                activity.unsafeContent = true;
                if (Checks.areEqual(activity.currentFragment, activity.homeFragment)) {
                    activity.showErrorState(true);
                }
                AppState.retryEnabled = false;
                activity.errorPending = true;
                return;
            case 9:
                Checks.checkParam("this$0", activity);
                activity.loadInterstitialAd();
                return;
            case 10:
                Checks.checkParam("this$0", activity);
                AppState.timer.cancel();
                // Marks the dream as finished, then resets the Dream button and both status texts;
                // each view may be missing from the current layout, so each is null-checked.
                AppState.isDreaming = false;
                TextView etaText = activity.findViewById(R.id.etatimetext);
                TextView unsafeErrorText = activity.findViewById(R.id.unsafeerrortext);
                Button dreamButton = activity.findViewById(R.id.buttonDream);
                if (dreamButton != null) {
                    dreamButton.setText(activity.getString(R.string.dream));
                }
                if (dreamButton != null) {
                    dreamButton.setBackground(activity.getDrawable(R.drawable.dreambutton_bg));
                }
                if (etaText != null) {
                    etaText.setText("");
                }
                if (unsafeErrorText != null) {
                    unsafeErrorText.setText("");
                }
                // Points live as a decimal string in the sharedPrefs file opened with mode 0
                // (MODE_PRIVATE); a missing key reads as "0".
                SharedPreferences preferences = activity.getSharedPreferences("sharedPrefs", 0);
                TextView pointsText = activity.findViewById(R.id.pointstext);
                String points = preferences.getString("points", "0");
                SharedPreferences.Editor editor = preferences.edit();
                Long current = null;
                Long updated = null;
                if (points != null) {
                    // Parsed as an unsigned 64-bit number, so a value above Long.MAX_VALUE shows
                    // as negative in the long; a string that is not a number throws
                    // NumberFormatException.
                    long parsedPoints = UStringsKt.toULong(points);
                    current = Long.valueOf(parsedPoints);
                }
                // The current event style earns more points
                if (Checks.areEqual(activity.styleName, AppState.eventStyle)) {
                    if (current != null) {
                        int bonus = 10;
                        // Masking with 4294967295L widens the bonus as an unsigned 32-bit value,
                        // so 10 stays 10 and a stored "90" becomes "100".
                        long total = current.longValue() + (bonus & 4294967295L);
                        updated = Long.valueOf(total);
                    }
                    // apply() writes the new value in the background and does not wait for the
                    // disk.
                    editor.putString("points", String.valueOf(updated));
                    editor.apply();
                    if (pointsText != null) {
                        pointsText.setText("+10\ud83c\udfc6");
                    }
                } else {
                    if (current != null) {
                        int bonus = 5;
                        // The same unsigned sum with 5, so a stored "90" becomes "95".
                        long total = current.longValue() + (bonus & 4294967295L);
                        updated = Long.valueOf(total);
                    }
                    editor.putString("points", String.valueOf(updated));
                    editor.apply();
                    if (pointsText != null) {
                        pointsText.setText("+5\ud83c\udfc6");
                    }
                }
                // The same slide animation plays for either bonus; SlidePointsListener gets the
                // label, which may be null.
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_points);
                if (pointsText != null) {
                    pointsText.startAnimation(animation);
                }
                animation.setAnimationListener(new SlidePointsListener(pointsText));
                return;
            case 11:
                Checks.checkParam("this$0", activity);
                // Unlike action 7, always uses the plural text, whatever the number of images.
                String imagesSavedMessage = activity.getString(R.string.imagessaved);
                new MessageToast(activity, imagesSavedMessage).show();
                return;
            case 12:
                Checks.checkParam("this$0", activity);
                activity.loadInterstitialAd();
                return;
            case 13:
                Checks.checkParam("this$0", activity);
                // Actions 13 and 14 are identical: stop the countdown, show the non-unsafe error
                // state while the home fragment is current, and reset dreamProgress to 0; unlike 5
                // and 8 they leave retryEnabled and unsafeContent as they are.
                CountDownTimer timer3 = AppState.timer;
                if (timer3 != null) {
                    timer3.cancel();
                }
                if (Checks.areEqual(activity.currentFragment, activity.homeFragment)) {
                    activity.showErrorState(false);
                }
                activity.errorPending = true;
                activity.dreamProgress = 0;
                return;
            case 14:
                Checks.checkParam("this$0", activity);
                CountDownTimer timer4 = AppState.timer;
                if (timer4 != null) {
                    timer4.cancel();
                }
                if (Checks.areEqual(activity.currentFragment, activity.homeFragment)) {
                    activity.showErrorState(false);
                }
                activity.errorPending = true;
                activity.dreamProgress = 0;
                return;
            case 15:
                // Selection mode is left only when no work is busy. The cached images are handed
                // to TaskRunner action 3 in every case.
                if (!AppState.keepSelection) {
                    AppState.isSelecting = false;
                    // Both adapters have their action bars updated before their selections are
                    // cleared; an adapter that is null is skipped.
                    GalleryAdapter galleryAdapter = AppState.firstGalleryAdapter;
                    if (galleryAdapter != null) {
                        galleryAdapter.updateActionBar();
                    }
                    GalleryAdapter favoritesAdapter = AppState.favoritesAdapter;
                    if (favoritesAdapter != null) {
                        favoritesAdapter.updateActionBar();
                    }
                    GalleryAdapter galleryAdapterToClear = AppState.firstGalleryAdapter;
                    if (galleryAdapterToClear != null) {
                        galleryAdapterToClear.clearSelection();
                    }
                    GalleryAdapter favoritesAdapterToClear = AppState.favoritesAdapter;
                    if (favoritesAdapterToClear != null) {
                        favoritesAdapterToClear.clearSelection();
                    }
                }
                ArrayList cachedImages = activity.cachedImages;
                try {
                    // The activity's cachedImages list goes to TaskRunner on the UI thread; any
                    // exception raised while posting is dropped.
                    activity.runOnUiThread(new TaskRunner(activity, 3, cachedImages));
                } catch (Exception unused) {
                }
                return;
            case 16:
                // Posted by SendItemsCoroutine once every item has been saved to the gallery.
                String sentImagesMessage = activity.getString(R.string.imagessaved);
                new MessageToast(activity, sentImagesMessage).show();
                return;
            default:
                Checks.checkParam("this$0", activity);
                // A null binding ends in Checks.throwUninitialized; the throw null after it runs
                // only if that call returns, and then raises a NullPointerException.
                ActivityMainBinding binding = activity.binding;
                if (binding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                BottomNavigationView bottomNavigationView = (BottomNavigationView) binding.bottomNavigation;
                Checks.checkNotNull("binding.bottomNavigation", bottomNavigationView);
                // GONE also frees the bar's space in the layout, unlike INVISIBLE.
                bottomNavigationView.setVisibility(View.GONE);
                return;
        }
    }
}
