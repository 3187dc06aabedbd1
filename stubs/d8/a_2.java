// Stand-in for com.google.firebase.inject.Deferred.DeferredHandler (renamed library internal; d = handle;
// used only by app.base.TaskRunner kind 7, which nothing in the app reaches).
package d8;

public interface a_2 {
    void d(c_2 provider);
}
