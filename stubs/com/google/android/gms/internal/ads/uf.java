// Stand-in for an R8-renamed Google Mobile Ads internal flag holder: d.l() gives the search-ad URL path.
package com.google.android.gms.internal.ads;

public final class uf {
    public static final Flag d = new Flag("");

    private uf() {
    }

    public static final class Flag {
        private final Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object l() {
            return value;
        }
    }
}
