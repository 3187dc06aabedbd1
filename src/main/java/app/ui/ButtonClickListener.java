/*
 * Handles one of three clicks, chosen by mode at construction: mode 0 logs an invite event and
 * opens a share chooser with the invitation text, mode 1 logs a review event and opens the app's
 * store page, and any other mode changes the column count of two grids. The untyped data, view and
 * extra fields are cast differently per mode, so the caller must pass objects of the types that
 * mode expects or onClick throws ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalbezo.aiartgenerator.FreeMerchActivity;
import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Ref;

/**
 * Click handler for the invite button (mode 0), the review button (mode 1)
 * and the grid column toggle (any other mode).
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity host;
    /**
     * Per mode: the shared preferences, the points string, or the first grid.
     */
    public final Object data;
    /**
     * Per mode: the invite button, the review button, or the second grid.
     */
    public final View view;
    /**
     * Per mode: a Ref holding the invitation text, the package name, or an optional TextView
     * showing the column count.
     */
    public final Object extra;


    public ButtonClickListener(AppCompatActivity host, Object data, View view, Object extra, int mode) {
        this.mode = mode;
        this.host = host;
        this.data = data;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public final void onClick(View ignore) {
        switch (mode) {
            case 0: {
                final FreeMerchActivity activity = (FreeMerchActivity) host;
                final SharedPreferences sharedPref = (SharedPreferences) data;
                final Button button = (Button) view;
                final Ref.ObjectRef invitationLink = (Ref.ObjectRef) extra;

                final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bounce_small_dream);
                final Bundle bundle = new Bundle();
                String customLink = sharedPref.getString("customlink", "");
                bundle.putString("referral", customLink);
                final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                analytics.logEvent("invite_btn_clicked", bundle);
                //Disable the Button until redraw
                button.setEnabled(false);
                // While disabled the button ignores taps; ButtonEnableRunnable is posted to the
                // button's queue to run 150 ms later, during the bounce animation.
                button.postDelayed(new ButtonEnableRunnable(button, 0), 150L);
                button.startAnimation(animation);

                final Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The Ref is read at click time, not at construction, so the caller can fill in
                // the link after building the listener; its element must be a String or null.
                sendIntent.putExtra(Intent.EXTRA_TEXT, (String) invitationLink.element);
                sendIntent.setType("text/plain");
                // A null chooser title leaves the system's default title in place.
                activity.startActivity(Intent.createChooser(sendIntent, null));
                break;
            }
            case 1: {
                final FreeMerchActivity activity = (FreeMerchActivity) host;
                final String points = (String) data;
                final Button reviewButton = (Button) view;
                final String appPackageName = (String) extra;
                final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bounce_small_dream);
                final Bundle bundle = new Bundle();
                bundle.putString("points", points);
                final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                analytics.logEvent("review_btn_clicked", bundle);
                //Disable the Button until redraw
                reviewButton.setEnabled(false);
                reviewButton.postDelayed(new ButtonEnableRunnable(reviewButton, 1), 150L);
                reviewButton.startAnimation(animation);
                // Any exception from startActivity, such as no activity handling the intent for
                // the given store package, is swallowed, so the tap then shows only the animation.
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The package name is appended as the id query parameter of the store details
                    // URL.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=".concat(appPackageName)));
                    intent.setPackage("com.android.vending");
                    activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                break;
            }
            default: {
                final MainActivity activity = (MainActivity) host;
                final RecyclerView currentGrid = (RecyclerView) data;
                final RecyclerView secondGrid = (RecyclerView) view;
                final TextView spanCountText = (TextView) extra;

                // Cycle the column count between 2 and 3
                activity.spanCount += 1;
                // Example: from 2 the count goes to 3 and stays; from 3 it reaches 4 and wraps to
                // 2. From any start of 1 or more, the count after a click is 2 or 3.
                if(activity.spanCount >= 4){
                    activity.spanCount = 2;
                }
                // Both grids get a new layout manager with the same count, so the two grids stay
                // in step.
                currentGrid.setLayoutManager(new StaggeredGridLayoutManager(activity.spanCount, StaggeredGridLayoutManager.VERTICAL));
                secondGrid.setLayoutManager(new StaggeredGridLayoutManager(activity.spanCount, StaggeredGridLayoutManager.VERTICAL));
                activity.vibrate(15L, activity);

                // The text view is optional in this mode; without it only the grids and the
                // vibration change.
                if(spanCountText != null)
                    spanCountText.setText(String.valueOf(activity.spanCount));
                break;
            }
        }
    }
}
