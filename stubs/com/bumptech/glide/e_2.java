// Stand-in for an R8-merged class that ended up under Glide's package name; G is appcompat's
// AppLocalesStorageHelper.readLocales (the locales stored by AppCompatDelegate.setApplicationLocales). The
// appcompat on the class path (1.3.1) stores no locales, so G gives the empty tag list. Used only by
// app.base.LocaleSyncTask, which is never constructed.
package com.bumptech.glide;

import android.content.Context;

public final class e_2 {
    public static String G(Context context) {
        return "";
    }
}
