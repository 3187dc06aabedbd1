package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalbezo.aiartgenerator.SettingsActivity;

/**
 * Both switch states shut down the live connection and clear the connected and generating flags.
 * Each then stores the new value under "switchValue" and closes the settings screen.
 */
public final class ToggleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SharedPreferences prefs;
    public final ConstraintLayout view;
    public final SettingsActivity activity;


    public ToggleSwitchListener(final SharedPreferences prefs, final ConstraintLayout constraintLayout, final SettingsActivity settingsActivity) {
        this.prefs = prefs;
        this.view = constraintLayout;
        this.activity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        final Activity activity = this.activity;
        p7.x_2.h("this$0", activity);
        final SharedPreferences prefs = this.prefs;
        final View view = this.view;
        if (checked) {
            pa.g0_2 webSocket = AppState.webSocket;
            if (webSocket != null) {
                ((bb.f_2) webSocket).b(1000, null);
            }

            AppState.statusTimer.cancel();
            AppState.timeoutTimer.cancel();
            AppState.connected = false;
            AppState.generating = false;
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("switchValue", true);
            // apply() writes in the background, so the stored value may not be on disk yet when
            // finish() runs.
            edit.apply();
            e.p_2.n(2);
            // 4 is View.INVISIBLE. The view stays in the layout but is not drawn.
            view.setVisibility(4);
            com.bumptech.glide.c_2.i = true;
        } else {
            pa.g0_2 webSocket = AppState.webSocket;
            if (webSocket != null) {
                ((bb.f_2) webSocket).b(1000, null);
            }

            AppState.statusTimer.cancel();
            AppState.timeoutTimer.cancel();
            AppState.connected = false;
            AppState.generating = false;
            com.bumptech.glide.c_2.i = true;
            final SharedPreferences.Editor edit2 = prefs.edit();
            edit2.putBoolean("switchValue", false);
            edit2.apply();
            e.p_2.n(1);
            view.setVisibility(4);
        }
        // The activity is finished in both branches.
        activity.finish();
    }
}
