package app.ui;

/**
 * slot picks which AppState ad field is cleared: 0 is interstitialAd, 1 is rewardedAd, and any
 * other value is appOpenAd.
 */
public final class StaticFieldResetCallback extends p7.d1_2 {
    public final int slot;

    public StaticFieldResetCallback(int slot) {
        this.slot = slot;
    }


    @Override
    public final void q() {
        // q() and u() act only for slot 2. Slots 0, 1 and any other value do nothing here.
        switch (this.slot) {
            case 2:
                AppState.appOpenAd = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void r() {
        switch (this.slot) {
            case 0:
                AppState.interstitialAd = null;
                return;
            case 1:
                AppState.rewardedAd = null;
                return;
            // The default covers slot 2 and any unexpected value, so those slots clear appOpenAd
            // in r(), t() and w().
            default:
                AppState.appOpenAd = null;
                return;
        }
    }

    @Override
    public final void t(t4.k_2 err) {
        switch (this.slot) {
            case 0:
                AppState.interstitialAd = null;
                return;
            case 1:
                AppState.rewardedAd = null;
                return;
            default:
                AppState.appOpenAd = null;
                return;
        }
    }

    @Override
    public final void u() {
        switch (this.slot) {
            case 2:
                AppState.appOpenAd = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void w() {
        switch (this.slot) {
            case 0:
                AppState.interstitialAd = null;
                return;
            case 1:
                AppState.rewardedAd = null;
                return;
            default:
                AppState.appOpenAd = null;
                return;
        }
    }
}
