/*
 * Click listener that sends a back press to MainActivity: code 0 first gives a 30 ms vibration
 * through activity.vibrate, and every other code goes back without it.
 */
package app.ui;

import android.view.View;

import com.zalbezo.aiartgenerator.MainActivity;
import app.util.Checks;

public final class BackClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public BackClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity;
        switch (this.action) {
            case 0:
                activity = this.activity;
                Checks.checkParam("this$0", activity);
                activity.vibrate(30L, activity);
                activity.onBackPressed();
                return;
            default:
                activity = this.activity;
                Checks.checkParam("this$0", activity);
                activity.onBackPressed();
        }
    }
}
