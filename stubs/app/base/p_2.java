// Stand-in for androidx.appcompat's AppCompatDelegate statics as app.base.LocaleSyncTask reaches them
// (renamed library internals: C = sActivityDelegates, y_3 = sRequestedAppLocales, B = sIsFrameworkSyncChecked).
// LocaleSyncTask is never constructed. Nothing adds delegates here, so C stays empty.
package app.base;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class p_2 {
    public static final List<WeakReference<p_2>> C = new ArrayList<>();
    public static g0.j_2 y_3;
    public static boolean B;
}
