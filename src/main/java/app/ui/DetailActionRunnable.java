package app.ui;

import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import com.zalbezo.aiartgenerator.DetailActivity;
import com.zalbezo.aiartgenerator.R;
import messages.MessageToast;
import app.util.Checks;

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
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(activity.getString(R.string.permissionalert));
                dialog.setMessage(activity.getString(R.string.permissionalerttext));
                // The Cancel and Settings listeners use code 1 here, where MainActivity passes 3
                // and 2.
                dialog.setNegativeButton(activity.getString(R.string.cancel), new DialogActionListener(1));
                String string = activity.getString(R.string.settings);
                HostClickListener runnable = new HostClickListener(activity, 1);
                dialog.setPositiveButton(string, runnable);
                dialog.create().show();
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
