// Stand-in for Play services' IObjectWrapper.Stub (renamed library internal: W = asInterface; used only
// by app.base.ApiUtils.readBinderInterface, which nothing in the app calls). A null binder gives null.
package d5;

import android.os.IBinder;

public final class b_2 {
    public static a_2 W(IBinder binder) {
        if (binder == null) {
            return null;
        }
        return () -> binder;
    }
}
