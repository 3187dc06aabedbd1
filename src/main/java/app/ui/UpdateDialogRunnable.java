/*
 * Shows a dialog asking the user to update, whose single button gets a DeleteDialogClickListener
 * built with a fixed package string and a mode. Because the dialog is not cancelable, back presses
 * and outside taps do not close it, leaving that button as its only exit; it creates and shows a
 * dialog, so it must run on the UI thread.
 */
package app.ui;

import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import androidx.appcompat.app.AlertDialog;

public final class UpdateDialogRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public UpdateDialogRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.updateavailable));
        builder.setMessage(activity.getString(R.string.updateplease));
        builder.setCancelable(false);
        // Mode 0 passes 0 to the click listener, every other mode passes 1
        final int listenerMode = mode == 0 ? 0 : 1;
        builder.setNegativeButton(activity.getString(R.string.update), new DeleteDialogClickListener("com.zalbezo.aiartgenerator", activity, listenerMode));
        builder.create().show();
    }
}
