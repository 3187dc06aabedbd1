// Stand-in for androidx.concurrent's AbstractResolvableFuture (renamed library internal: i = set,
// j = setException; used only by app.base.TaskRunner kind 11 and app.ui.actions.DeferredUiAction kind 0, which
// nothing in the app reaches). Each method returns true only for the call that completes the future.
package o;

public class h_2 {
    private boolean done;
    public Object value;
    public Throwable failure;
    public boolean cancelled;

    public synchronized boolean i(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        return true;
    }

    public synchronized boolean j(Throwable failure) {
        if (done) {
            return false;
        }
        this.failure = failure;
        done = true;
        return true;
    }

    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (done) {
            return false;
        }
        cancelled = true;
        done = true;
        return true;
    }
}
