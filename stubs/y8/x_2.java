// Stand-in for firebase-perf's TraceMetric.Builder (renamed library internal: g = build(); used only by
// app.base.TaskRunner kind 16, which nothing in the app reaches).
package y8;

public final class x_2 {
    public Object g() {
        return new a0_2();
    }
}
