// Stand-in for an R8-merged static helper class (renamed library internals): the Tasks helpers the Remote
// Config activate chain in app.ui.EventStoreOperation (kind 7) calls.
package util;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static <T> Task<T> forResult(T result) {
        return Tasks.forResult(result);
    }

    public static <T> Task<T> call(Callable<T> callable, Executor executor) {
        return Tasks.call(executor, callable);
    }
}
