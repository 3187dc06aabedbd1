// Stand-in for kotlinx.coroutines' MainDispatcherFactory as the R8 ServiceLoader rewrite names it
// (renamed library internal; used only by app.base.ApiUtils.loadServices2, which nothing in the app calls).
package ma;

public interface m_2 {
}
