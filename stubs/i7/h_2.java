// Stand-in for firebase-common's DelegatingScheduledFuture (renamed library internal; used only by
// app.base.TaskRunner kind 11, which nothing in the app reaches).
package i7;

public final class h_2 extends o.h_2 {
    public static int E;
}
