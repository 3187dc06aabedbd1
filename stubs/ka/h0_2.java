// Stand-in for kotlinx.coroutines' Incomplete job state (renamed library internal; used only by
// app.ui.actions.DeferredUiAction kind 0, which nothing in the app reaches).
package ka;

public interface h0_2 {
}
