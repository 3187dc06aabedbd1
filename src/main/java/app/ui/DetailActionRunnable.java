/*
 * Numbered actions for DetailActivity, chosen by the constructor code: code 0 waits 800 ms and
 * then posts code 2, code 1 shows the permission dialog with Cancel and Settings buttons, and
 * codes 2, 3 and every other value show the single-image saved toast at once. It matches the
 * MainActivity actions for the same tasks, but always uses the singular saved text.
 */
package app.ui;

import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import com.zalbezo.aiartgenerator.DetailActivity;
import com.zalbezo.aiartgenerator.R;
import messages.MessageToast;
import app.util.Checks;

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
        switch (this.action) {
            case 0:
                Checks.checkParam("this$0", activity);
                // The no-argument Handler binds to the current thread's Looper, so code 0 must run
                // on a thread that has one, such as the main thread.
                new Handler().postDelayed(new DetailActionRunnable(activity, 2), 800L);
                return;
            case 1:
                Checks.checkParam("this$0", activity);
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(activity.getString(R.string.permissionalert));
                dialog.setMessage(activity.getString(R.string.permissionalerttext));
                // The listener codes here (1 for Cancel, 1 for Settings) differ from the
                // MainActivity dialog's (3 and 2); each code picks a branch inside those listener
                // classes.
                dialog.setNegativeButton(activity.getString(R.string.cancel), new DialogActionListener(1));
                String settingsLabel = activity.getString(R.string.settings);
                HostClickListener settingsListener = new HostClickListener(activity, 1);
                dialog.setPositiveButton(settingsLabel, settingsListener);
                dialog.create().show();
                return;
            case 2:
                Checks.checkParam("this$0", activity);
                String delayedSavedMessage = activity.getString(R.string.imagesaved);
                new MessageToast(activity, delayedSavedMessage).show();
                return;
            case 3:
                Checks.checkParam("this$0", activity);
                String savedMessage = activity.getString(R.string.imagesaved);
                new MessageToast(activity, savedMessage).show();
                return;
            default:
                Checks.checkParam("this$0", activity);
                String grantedSavedMessage = activity.getString(R.string.imagesaved);
                new MessageToast(activity, grantedSavedMessage).show();
                return;
        }
    }
}
