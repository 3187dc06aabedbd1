/*
 * Handles taps on the info screen's buttons with one listener type: the action fixed at
 * construction decides whether a tap leaves the screen or opens an external link.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalbezo.aiartgenerator.InfoActivity;

import app.util.Checks;

/**
 * One listener for the info screen's buttons, chosen by action. 0 goes back, any other value
 * opens the donation (PayPal) link.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final int action;
    public final InfoActivity activity;

    public  InfoClickListener( InfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only 0 is matched, so every other value, negative ones included, takes the link branch.
        switch (this.action) {
            case 0: {
                InfoActivity activity = this.activity;
                Checks.checkParameter("this$0", activity);
                activity.onBackPressed();
                return;
            }
            default: {
                InfoActivity activity = this.activity;
                Checks.checkParameter("this$0", activity);
                // The implicit ACTION_VIEW intent names no component, so the system picks the app
                // that opens the link.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/donate")));
                return;
            }
        }
    }

}
