// Stand-in for firebase-perf's PendingPerfEvent (renamed library internal: a = metric builder,
// b = process state; used only by app.base.TaskRunner's default branch, which nothing in the app reaches).
package w8;

public final class b_2 {
    public Object a;
    public Object b;
}
