// Stand-in for Play-services TaskCompletionSource as the library calls it internally (renamed: b =
// setResult, a = setException; used only by app.base.TaskRunner kind 14, which nothing in the app reaches).
package q5;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class i_2 {
    public final TaskCompletionSource source = new TaskCompletionSource();

    public void b(Object result) {
        source.setResult(result);
    }

    public void a(Exception exception) {
        source.setException(exception);
    }
}
