/*
 * One click-listener type serves several settings controls, and action picks what a click does. 0
 * goes back, 1 opens FaqActivity, 2 opens FreeMerchActivity, 3 opens an external profile link in a
 * browser, and any other value opens PromptGuideActivity. Each action except going back logs its
 * own analytics event before navigating.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zalbezo.aiartgenerator.FaqActivity;
import com.zalbezo.aiartgenerator.FreeMerchActivity;
import com.zalbezo.aiartgenerator.PromptGuideActivity;
import com.zalbezo.aiartgenerator.SettingsActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.Checks;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Set by the caller when the listener is attached; every value outside 0 to 3 reaches the
     * prompt guide.
     */
    public final int action;
    public final SettingsActivity activity;

    public  SettingsClickListener( SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                SettingsActivity activity = this.activity;
                // Going back logs no event.
                Checks.checkParameter("this$0", activity);
                activity.onBackPressed();

                return;
            }
            case 1: {
                SettingsActivity activity = this.activity;
                Checks.checkParameter("this$0", activity);
                Bundle bundle = new Bundle();
                // The bundle is empty, so only the event name is recorded.
                FirebaseAnalytics.getInstance((Context) activity).logEvent("faq_pressed", bundle);
                activity.startActivity(new Intent((Context) activity, FaqActivity.class));
                return;
            }
            case 2: {
                SettingsActivity activity = this.activity;
                Checks.checkParameter("this$0", activity);
                Bundle bundle = new Bundle();
                FirebaseAnalytics.getInstance((Context) activity).logEvent("point_system", bundle);
                activity.startActivity(new Intent((Context) activity, FreeMerchActivity.class));
                return;
            }
            case 3: {
                SettingsActivity activity = this.activity;
                Checks.checkParameter("this$0", activity);
                Bundle bundle = new Bundle();
                FirebaseAnalytics.getInstance((Context) activity).logEvent("twitter_clicked", bundle);
                // An ACTION_VIEW intent for a web URI; if no app can handle it, startActivity
                // throws ActivityNotFoundException, which this listener does not catch.
                activity.startActivity((new Intent("android.intent.action.VIEW", Uri.parse("https://links.example/profile"))));
                return;
            }
            default: {
                SettingsActivity activity = this.activity;
                Checks.checkParameter("this$0", activity);
                Bundle bundle = new Bundle();
                FirebaseAnalytics.getInstance((Context) activity).logEvent("prompt_guide", bundle);
                activity.startActivity(new Intent((Context) activity, PromptGuideActivity.class));
                return;
            }
        }
    }

}
