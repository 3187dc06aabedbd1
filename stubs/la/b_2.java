// Stand-in for kotlinx-coroutines-android's AndroidExceptionPreHandler (renamed library internal; used
// only by app.base.ApiUtils.loadServices1, which nothing in the app calls).
package la;

public final class b_2 implements ka.o_2 {
}
