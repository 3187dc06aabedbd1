// Stand-in for datatransport's Logging (renamed library internal: tagFor = getTag, logValue = d with one
// argument). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package common;

import android.util.Log;

public final class Logging {
    public static String tagFor(String tag) {
        return "TRuntime." + tag;
    }

    public static void logValue(Object value, String tag, String message) {
        String fullTag = tagFor(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(message, value));
        }
    }
}
