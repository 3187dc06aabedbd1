// Stand-in for com.google.firebase.inject.Provider (renamed library internal; used only by
// app.base.TaskRunner kinds 7 and 8, which nothing in the app reaches).
package d8;

public interface c_2 {
    Object get();
}
