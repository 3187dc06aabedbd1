// Stand-in for Crashlytics' CrashlyticsReportWithSessionId (renamed library internal; only
// passed through app.ui.EventStoreOperation.onResult, which nothing in the app reaches).
package workdata;

public final class WorkOutput {
}
