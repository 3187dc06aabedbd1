package app.ui;

import android.app.Activity;
import android.view.View;

import java.util.TimerTask;

/**
 * Re-enables a button that was disabled against repeated taps. It runs on a Timer thread, so the
 * view is changed on the UI thread. Codes: 0 the add-styles button, 1 the Dream button, 2 the
 * clear-styles button; all do the same. The view may be null.
 */
public final class ButtonEnableTask extends TimerTask {
    public final Activity activity;
    public final View view;
    public final int code;

    public ButtonEnableTask(Activity activity, View view, int code) {
        this.activity = activity;
        this.view = view;
        this.code = code;
    }

    @Override
    public void run() {
        final View target = this.view;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.setEnabled(true);
                }
            }
        });
    }
}
