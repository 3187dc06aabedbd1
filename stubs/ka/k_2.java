// Stand-in for kotlinx.coroutines' CompletedExceptionally job state (renamed library internal: a = cause;
// used only by app.ui.actions.DeferredUiAction kind 0, which nothing in the app reaches).
package ka;

public class k_2 {
    public final Throwable a;

    public k_2(Throwable a) {
        this.a = a;
    }
}
