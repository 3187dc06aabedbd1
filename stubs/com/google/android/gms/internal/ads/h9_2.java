// Stand-in for an R8-renamed Google Mobile Ads internal exception (thrown when ad data cannot be added
// to a URL).
package com.google.android.gms.internal.ads;

public class h9_2 extends Exception {
    public h9_2(String message) {
        super(message);
    }
}
