// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK). Loads in the stand-in always
// succeed, so none is ever made by it.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
