// Stand-in for the Google Mobile Ads internal logger (an R8-renamed SDK class): warn() writes to logcat.
package app.adlog;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void warn(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
