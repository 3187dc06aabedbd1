// Stand-in for firebase-perf's TransportManager (renamed library internal; c = log a pending event,
// b = log a trace metric; used only by app.base.TaskRunner's default branch and kind 16, which nothing in the app
// reaches). There is no performance backend here: logged events are dropped.
package w8;

public final class f_2 {
    public static final q8.a_2 N = new q8.a_2();

    public void c(Object metricBuilder, Object appState) {
    }

    public void b(y8.a0_2 traceMetric, y8.h_2 appState) {
    }
}
