// Stand-in for an R8-renamed Google Mobile Ads internal class (ad click/signal data added to an ad URL).
// Only the members BackgroundLoadTask mode 2 calls; c() hands the URI back unchanged.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

public class g9_2 {
    public final Signals b = new Signals();

    public static Uri c(Uri uri, String signals) throws h9_2 {
        return uri;
    }

    public static class Signals {
        public String e(Context context) {
            return "";
        }
    }
}
