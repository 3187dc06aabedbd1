// Stand-in for androidx.core's BuildCompat (renamed library internal: c = isAtLeastT). Used only by
// app.base.LocaleSyncTask, which is never constructed.
package g0;

import android.os.Build;

public final class b_2 {
    public static boolean c() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
