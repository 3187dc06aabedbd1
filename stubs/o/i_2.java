// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer (renamed library internal:
// a = tag, b = the future, c = the cancellation future, d = attemptedSetting; the future's x is its delegate).
// Used only by app.ui.actions.DeferredUiAction kind 0, which nothing in the app reaches.
package o;

public final class i_2 {
    public Object a;
    public SafeFuture b;
    public Object c;
    public boolean d;

    public static final class SafeFuture {
        public final h_2 x = new h_2();
    }
}
