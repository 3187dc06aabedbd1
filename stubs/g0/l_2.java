// Stand-in for androidx.core's LocaleListPlatformWrapper (renamed library internal: a = the wrapped
// LocaleList). Used only by app.base.LocaleSyncTask, which is never constructed.
package g0;

import android.os.LocaleList;

public final class l_2 {
    public final LocaleList a;

    public l_2(LocaleList a) {
        this.a = a;
    }
}
