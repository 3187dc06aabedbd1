// Stand-in for the ProfileInstallerInitializer lambda that writes the ART profile in the background
// (renamed library internal; used only by app.base.TaskRunner kind 2, which nothing in the app reaches).
// There is no ART profile to write here, so run() does nothing.
package h1;

import android.content.Context;

public final class e_2 implements Runnable {
    public final Context context;
    public final int kind;

    public e_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
