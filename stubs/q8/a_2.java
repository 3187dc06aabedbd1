// Stand-in for firebase-perf's AndroidLogger (renamed library internal; only read as
// w8.f_2.N in app.base.TaskRunner's default branch, which nothing in the app reaches). No members are called.
package q8;

public final class a_2 {
}
