// Stand-in for kotlinx.coroutines' CoroutineExceptionHandler as the R8 ServiceLoader rewrite names it
// (renamed library internal; used only by app.base.ApiUtils.loadServices1, which nothing in the app calls).
package ka;

public interface o_2 {
}
