// Stand-in for kotlinx.coroutines' JobSupport (renamed library internal: s() = its state; used only by
// app.ui.actions.DeferredUiAction kind 0, which nothing in the app reaches).
package ka;

public class u_2 implements t_2 {
    public Object state;

    public Object s() {
        return state;
    }
}
