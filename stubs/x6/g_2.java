// Stand-in for an unidentified library request builder (renamed library internal: m = set the value,
// b = build; used only by app.base.ApiUtils.finishRequest, which nothing in the app calls).
package x6;

public final class g_2 {
    public Object value;

    public g_2 m(Object value) {
        this.value = value;
        return this;
    }

    public w7.c_2 b() {
        return new w7.c_2(value);
    }
}
