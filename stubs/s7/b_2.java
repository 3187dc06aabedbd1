// Stand-in for Crashlytics' ReportQueue (renamed library internal: g = its transport; used only by
// app.base.TaskRunner kind 12 and app.ui.EventStoreOperation.onResult, which nothing in the app reaches).
package s7;

public final class b_2 {
    public o3.p_2 g;
}
