// Stand-in for androidx.appcompat's AppCompatDelegate.Api24Impl (renamed library internal: a =
// localeListForLanguageTags). Used only by app.base.LocaleSyncTask, which is never constructed.
package app.base;

import android.os.LocaleList;

public final class n_2 {
    public static LocaleList a(String languageTags) {
        return LocaleList.forLanguageTags(languageTags);
    }
}
