// Stand-in for a Kotlin coroutines type as the renamer names it (renamed library internal; only the
// parameter type of app.base.ApiUtils.rejectNonNull, which nothing in the app calls).
package u9;

public interface g_2 {
}
