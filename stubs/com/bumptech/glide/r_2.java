// Stands in for the renamed Glide RequestManager that GlideRequestManager extends (r is its
// setRequestOptions). Only the unreached generated-API classes (ImageRequestBuilder,
// ImageRequestOptions, GlideRequestManager) call it; they keep the renamed names because not every
// renamed method can be told apart from Glide's own.
package com.bumptech.glide;

import java.io.File;

public class r_2 {
    protected Object w;
    protected Object x;
    protected d3.f_2 F;

    protected r_2(Object w, Object lifecycle, Object treeNode, Object x) {
    }

    public p_2 k(Class resourceClass) { return null; }
    public p_2 l() { return null; }
    public p_2 m() { return null; }
    public p_2 o(File file) { return null; }
    public p_2 p(String model) { return null; }
    public void r(d3.f_2 options) { F = options; }
}
