/*
 * One-pass task that, on TIRAMISU and later, writes the locale tags returned by
 * com.bumptech.glide.e_2.G into the system LocaleManager when the app currently has no locales.
 * The enabled state of a named service component acts as a done flag that survives restarts. On
 * every SDK level, run ends by setting p_2.B to true, so readers of that flag see the task as
 * finished even when nothing was synced.
 */
package app.base;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import app.base.e0_2;
import app.base.p_2;

import java.lang.ref.WeakReference;

public final class LocaleSyncTask implements Runnable {
    /**
     * Used to build the component name and as the source of the stored tags and the system
     * LocaleManager.
     */
    public final Context context;

    public LocaleSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        LocaleList localeList;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            ComponentName componentName = new ComponentName(this.context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
            PackageManager packageManager = this.context.getPackageManager();
            // The component is enabled at the end of this block, so the sync runs only until the
            // first pass completes.
            if (packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                g0.j_2 locales;
                // When g0.b_2.c() is true, the current locales come from the LocaleManager of the
                // first live entry in p_2.C, skipping cleared weak references and entries without
                // a context. If no manager is found, g0.j_2.b is used. When the check is false,
                // p_2.y_3 is used, or g0.j_2.b if that is null.
                if (g0.b_2.c()) {
                    Object localeManager = null;
                    for (Object reference : p_2.C) {
                        p_2 delegate = (p_2) ((WeakReference) reference).get();
                        if (delegate == null) {
                            continue;
                        }
                        Context delegateContext = ((e0_2) delegate).G;
                        if (delegateContext == null) {
                            continue;
                        }
                        // Only the first delegate that has a context is asked.
                        localeManager = delegateContext.getSystemService("locale");
                        break;
                    }
                    if (localeManager != null) {
                        localeList = ((LocaleManager) localeManager).getApplicationLocales();
                        locales = new g0.j_2(new g0.l_2(localeList));
                    } else {
                        locales = g0.j_2.b;
                    }
                } else {
                    g0.j_2 requested = p_2.y_3;
                    locales = requested == null ? g0.j_2.b : requested;
                }
                // Only an empty list triggers the write, so locales that are already set are left
                // alone.
                if (((g0.l_2) locales.a).a.isEmpty()) {
                    Context context = this.context;
                    String storedTags = com.bumptech.glide.e_2.G(context);
                    Object appLocaleManager = context.getSystemService("locale");
                    if (appLocaleManager != null) {
                        // forLanguageTags parses a comma-separated list of BCP 47 tags.
                        localeList = LocaleList.forLanguageTags(storedTags);
                        ((LocaleManager) appLocaleManager).setApplicationLocales(localeList);
                    }
                }
                PackageManager packageManager2 = this.context.getPackageManager();
                // DONT_KILL_APP keeps the process alive through the component state change.
                packageManager2.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
            }
        }
        p_2.B = true;
    }
}
