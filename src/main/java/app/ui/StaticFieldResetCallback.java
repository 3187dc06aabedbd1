package app.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * slot picks which AppState ad field is cleared: 0 is interstitialAd, 1 is lexicaAd, and any
 * other value is appOpenAd.
 */
public final class StaticFieldResetCallback extends FullScreenContentCallback {
    public final int slot;

    public StaticFieldResetCallback(int slot) {
        this.slot = slot;
    }


    @Override
    public final void onAdClicked() {
        // Here and in onAdImpression only slot 2 acts. Slots 0, 1 and any other value do nothing.
        switch (this.slot) {
            case 2:
                AppState.appOpenAd = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.slot) {
            case 0:
                AppState.interstitialAd = null;
                return;
            case 1:
                AppState.lexicaAd = null;
                return;
            // The default covers slot 2 and any unexpected value, so those slots clear appOpenAd
            // here, in onAdFailedToShowFullScreenContent and in onAdShowedFullScreenContent.
            default:
                AppState.appOpenAd = null;
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError err) {
        switch (this.slot) {
            case 0:
                AppState.interstitialAd = null;
                return;
            case 1:
                AppState.lexicaAd = null;
                return;
            default:
                AppState.appOpenAd = null;
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.slot) {
            case 2:
                AppState.appOpenAd = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.slot) {
            case 0:
                AppState.interstitialAd = null;
                return;
            case 1:
                AppState.lexicaAd = null;
                return;
            default:
                AppState.appOpenAd = null;
                return;
        }
    }
}
