// Stand-in for an R8-merged static helper class (renamed library internals). v = kotlinx.coroutines'
// unboxState, used only by app.ui.actions.DeferredUiAction kind 0, which nothing in the app reaches. The stand-in
// job states are never boxed, so v hands the state back as is.
package e5;

public final class h_2 {
    public static Object v(Object state) {
        return state;
    }
}
