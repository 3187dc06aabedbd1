// Stand-in for firebase-perf's DeviceCacheManager (renamed library internal: a = its SharedPreferences;
// used only by app.base.TaskRunner kind 15, which nothing in the app reaches).
package n8;

import android.content.SharedPreferences;

public final class w_2 {
    public SharedPreferences a;
}
