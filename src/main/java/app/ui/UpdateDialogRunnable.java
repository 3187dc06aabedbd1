package app.ui;

import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import com.google.android.gms.internal.ads.yn0;

public final class UpdateDialogRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public UpdateDialogRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final yn0 builder = new yn0(activity);
        builder.q(activity.getString(R.string.updateavailable));
        builder.n(activity.getString(R.string.updateplease));
        ((e.d_2) builder.y).k = false;
        // Mode 0 passes 0 to the click listener, every other mode passes 1
        final int listenerMode = mode == 0 ? 0 : 1;
        // The update target is this fixed package name, not one read from the activity.
        builder.p(activity.getString(R.string.update), new UpdateClickListener("com.zalbezo.aiartgenerator", activity, listenerMode));
        // Dialogs must be shown on the main thread, so this runnable has to be posted there.
        builder.j().show();
    }
}
