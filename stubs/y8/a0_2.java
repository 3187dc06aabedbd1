// Stand-in for firebase-perf's TraceMetric (renamed library internal; used only by app.base.TaskRunner
// kind 16, which nothing in the app reaches).
package y8;

public final class a0_2 {
}
