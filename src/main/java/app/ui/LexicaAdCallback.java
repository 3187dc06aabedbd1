package app.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zalbezo.aiartgenerator.AdLexicaActivity;

/**
 * Full-screen callback of the interstitial shown by AdLexicaActivity (AdLoadCallback type 2): when
 * the ad is closed or cannot be shown, the ad is released and the screen closes.
 */
public final class LexicaAdCallback extends FullScreenContentCallback {
    public final AdLexicaActivity activity;

    public LexicaAdCallback(AdLexicaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.activity.ad = null;
        this.activity.finish();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        this.activity.ad = null;
        this.activity.finish();
    }
}
