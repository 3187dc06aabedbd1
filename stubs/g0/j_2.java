// Stand-in for androidx.core's LocaleListCompat (renamed library internal: b = the empty list, a = its
// implementation). Used only by app.base.LocaleSyncTask, which is never constructed.
package g0;

import android.os.LocaleList;

public final class j_2 {
    public static final j_2 b = new j_2(new l_2(LocaleList.getEmptyLocaleList()));

    public final Object a;

    public j_2(l_2 impl) {
        this.a = impl;
    }
}
