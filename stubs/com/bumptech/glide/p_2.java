// Stands in for the renamed Glide RequestBuilder that ImageRequestBuilder extends (GlideRequestManager's
// k, Glide's as(Class), builds it). Only the unreached generated-API classes (ImageRequestBuilder,
// ImageRequestOptions, GlideRequestManager) call it; they keep the renamed names because not every
// renamed method can be told apart from Glide's own.
package com.bumptech.glide;

import java.io.File;

public class p_2 extends d3.a_2 {
    protected p_2(Object w, Object requestManager, Class resourceClass, Object x) {
    }

    public p_2 B_2() { return this; }
    public p_2 E(d3.e_2 listener) { return this; }
    public p_2 F(File file) { return this; }
    public p_2 G(String model) { return this; }
    public p_2 H(m2.a_2 source) { return this; }
    protected p_2 I(Object model) { return this; }
    public p_2 K(y2.c_2 transition) { return this; }
    public p_2 y(d3.e_2 listener) { return this; }
    public p_2 z_4(d3.a_2 options) { return this; }
}
