// Stand-in for firebase-perf's AndroidLogger as AppStartTrace holds it (renamed library internal; only
// read in app.base.TaskRunner kind 16, which nothing in the app reaches). No members are called.
package x8;

public final class i_2 {
}
