// Stands in for the renamed Glide BaseRequestOptions, the common base of the request builder and
// the request options (j, which sets P, is its lock). Only the unreached generated-API classes
// (ImageRequestBuilder, ImageRequestOptions, GlideRequestManager) call it; they keep the renamed
// names because not every renamed method can be told apart from Glide's own.
package d3;

public class a_2 {
    protected boolean P;

    public a_2 a(a_2 options) { return this; }
    public a_2 b() { return this; }
    public a_2 c_3() { return this; }
    public a_2 d(Class resourceClass) { return this; }
    public a_2 e(q2.o_2 cacheStrategy) { return this; }
    public a_2 f() { return this; }
    public a_2 g() { return this; }
    public a_2 h(x2.m_2 downsampleStrategy) { return this; }
    public a_2 j() { return this; }
    public a_2 k() { return this; }
    public a_2 l() { return this; }
    public a_2 m() { return this; }
    public a_2 o(int width, int height) { return this; }
    public a_2 p() { return this; }
    public a_2 q() { return this; }
    public a_2 s(o2.k_2 option, Object value) { return this; }
    public a_2 t(g3.b_2 signature) { return this; }
    public a_2 u() { return this; }
    public a_2 x() { return this; }
}
