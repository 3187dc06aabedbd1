// Stand-in for androidx.appcompat's AppCompatDelegate.Api33Impl (renamed library internal: a =
// localeManagerGetApplicationLocales, b = localeManagerSetApplicationLocales), calling the framework LocaleManager.
// Used only by app.base.LocaleSyncTask, which is never constructed.
package app.base;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class o_2 {
    public static LocaleList a(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void b(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
