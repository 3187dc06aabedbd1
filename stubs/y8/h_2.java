// Stand-in for firebase-perf's ApplicationProcessState (renamed library internal; used only by
// app.base.TaskRunner kind 16, which nothing in the app reaches).
package y8;

public enum h_2 {
    APPLICATION_PROCESS_STATE_UNKNOWN,
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}
