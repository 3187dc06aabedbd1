// Stand-in for com.google.android.gms.ads.AdLoadCallback (Google Mobile Ads SDK): base of the load callbacks.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public AdLoadCallback() {
    }

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
