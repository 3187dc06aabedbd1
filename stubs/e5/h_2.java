// Stand-in for an R8-merged static helper class (renamed library internals). v = kotlinx.coroutines'
// unboxState, used only by app.ui.actions.DeferredUiAction kind 0, which nothing in the app reaches. The stand-in
// job states are never boxed, so v hands the state back as is. j = Tasks.forResult, used by
// app.ui.RemoteConfigCallbacks to clear a Remote Config cache.
package e5;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class h_2 {
    public static Object v(Object state) {
        return state;
    }

    public static <T> Task<T> j(T result) {
        return Tasks.forResult(result);
    }
}
