// Stand-in for the request that the library builder x6.g_2 builds (renamed library internal; used only
// by app.base.ApiUtils.finishRequest, which nothing in the app calls).
package w7;

public final class c_2 {
    public final Object value;

    public c_2(Object value) {
        this.value = value;
    }
}
