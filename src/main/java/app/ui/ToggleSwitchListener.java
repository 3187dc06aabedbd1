/*
 * Handles the settings switch that picks dark or light night mode. Either way it closes the shared
 * web socket, cancels both AppState timers, clears the connected and dreaming flags and marks a
 * restart as pending. It then saves the choice as switchValue, applies the matching night mode,
 * hides the given layout and finishes the settings activity.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalbezo.aiartgenerator.SettingsActivity;

import app.util.Checks;
import okhttp3.WebSocket;

public final class ToggleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SharedPreferences prefs;
    public final ConstraintLayout view;
    public final SettingsActivity activity;


    public ToggleSwitchListener(final SharedPreferences prefs, final ConstraintLayout view, final SettingsActivity activity) {
        this.prefs = prefs;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        final Activity activity = this.activity;
        Checks.checkNotNullParameter("this$0", activity);
        final SharedPreferences prefs = this.prefs;
        final View view = this.view;
        if (checked) {
            WebSocket webSocket = AppState.webSocket;
            if (webSocket != null) {
                // 1000 is the WebSocket normal-closure status code; the reference in AppState
                // stays set after closing.
                webSocket.close(1000, null);
            }

            AppState.searchLimitTimer.cancel();
            AppState.timer.cancel();
            AppState.connected = false;
            AppState.isDreaming = false;
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so finishing the activity right after does not lose the value.
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("switchValue", true);
            edit.apply();
            // setDefaultNightMode affects the whole app and can recreate activities that are
            // already started.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            // The view stays in the layout but is not drawn.
            view.setVisibility(View.INVISIBLE);
            AppState.restartPending = true;
        } else {
            WebSocket webSocket = AppState.webSocket;
            if (webSocket != null) {
                webSocket.close(1000, null);
            }

            AppState.searchLimitTimer.cancel();
            AppState.timer.cancel();
            AppState.connected = false;
            AppState.isDreaming = false;
            AppState.restartPending = true;
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("switchValue", false);
            edit.apply();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            view.setVisibility(View.INVISIBLE);
        }
        // Reached from both branches, after all shared state has been reset.
        activity.finish();
    }
}
