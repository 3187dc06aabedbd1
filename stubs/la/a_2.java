// Stand-in for kotlinx-coroutines-android's AndroidDispatcherFactory (renamed library internal; used only
// by app.base.ApiUtils.loadServices2, which nothing in the app calls).
package la;

public final class a_2 implements ma.m_2 {
}
