// Stand-in for the completer holder of firebase-common's DelegatingScheduledExecutor (renamed library
// internal: x = the future being completed; used only by app.base.TaskRunner kind 11, which nothing in the app
// reaches).
package x5;

public final class d_2 {
    public Object x;
}
