package app.ui;

import android.os.Handler;

import app.base.AlertBuilder;
import com.zalbezo.aiartgenerator.DetailActivity;
import com.zalbezo.aiartgenerator.R;
import com.google.android.gms.internal.ads.yn0;
import messages.MessageToast;
import runtime.Checks;

/**
 * Runs a DetailActivity task chosen by the action code. Code 0 shows the saved toast after a
 * delay, code 1 asks for permission via settings, and every other code shows the toast at once.
 */
public final class DetailActionRunnable implements Runnable {
    public final int action;
    public final DetailActivity activity;

    public DetailActionRunnable(DetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        DetailActivity activity = this.activity;
        int i1;
        switch (this.action) {
            case 0:
                i1 = DetailActivity.DEFAULT_STATE;
                Checks.checkParam("this$0", activity);
                // Posts action 2 after 800 ms. new Handler() needs a Looper on the calling thread.
                new Handler().postDelayed(new DetailActionRunnable(activity, 2), 800L);
                return;
            case 1:
                i1 = DetailActivity.DEFAULT_STATE;
                Checks.checkParam("this$0", activity);
                yn0 dialog = new yn0(activity);
                dialog.q(activity.getString(R.string.permissionalert));
                dialog.n(activity.getString(R.string.permissionalerttext));
                // The Cancel and Settings listeners use code 1 here, where MainActivity passes 3
                // and 2.
                dialog.p(activity.getString(R.string.cancel), new DialogCancelListener(1));
                String string = activity.getString(R.string.settings);
                DialogSettingsListener runnable = new DialogSettingsListener(activity, 1);
                AlertBuilder builder = (AlertBuilder) dialog.y;
                builder.positiveButtonText = string;
                builder.positiveButtonListener = runnable;
                dialog.j().show();
                return;
            case 2:
                i1 = DetailActivity.DEFAULT_STATE;
                Checks.checkParam("this$0", activity);
                String string2 = activity.getString(R.string.imagesaved);
                new MessageToast(activity, string2).show();
                return;
            case 3:
                i1 = DetailActivity.DEFAULT_STATE;
                Checks.checkParam("this$0", activity);
                String string3 = activity.getString(R.string.imagesaved);
                new MessageToast(activity, string3).show();
                return;
            default:
                i1 = DetailActivity.DEFAULT_STATE;
                Checks.checkParam("this$0", activity);
                String string4 = activity.getString(R.string.imagesaved);
                new MessageToast(activity, string4).show();
                return;
        }
    }
}
