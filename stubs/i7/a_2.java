// Stand-in for firebase-common's CustomThreadFactory settings (renamed library internal: c = thread
// priority, d = StrictMode thread policy; used only by app.base.TaskRunner kind 10, which nothing in the app reaches).
package i7;

import android.os.StrictMode;

public final class a_2 {
    public int c;
    public StrictMode.ThreadPolicy d;
}
