/*
 * Handles interstitial ad load results for three hosts, selected by type. On load, the ad is
 * stored: type 0 uses AppState.interstitialAd, type 1 uses AppState.lexicaAd, and any other type
 * uses the AdLexicaActivity's own ad field. The ad is then shown at once, given a full-screen
 * content callback read back from that same storage, and an analytics event with no parameters is
 * logged. On failure, type 0 logs the error, clears its stored ad and requests a rewarded ad
 * instead. The other types report the error, navigate back and drop their stored ad. The host's
 * class must match the type, or the casts throw ClassCastException.
 */
package app.ui;

import android.os.Bundle;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import app.base.ApiUtils;
import com.zalbezo.aiartgenerator.AdLexicaActivity;
import com.zalbezo.aiartgenerator.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class AdLoadCallback extends InterstitialAdLoadCallback{
    /**
     * Must be a MainActivity for types 0 and 1 and an AdLexicaActivity for any other type.
     */
    public final Activity host;
    public final int type;

    public AdLoadCallback(Activity host, int type) {
        this.type = type;
        this.host = host;
    }

    /**
     * Every type casts the object to InterstitialAd and forwards to onAdLoaded, so any other kind
     * of object throws ClassCastException here.
     */
    public final void onSuccess(Object ad) {
        switch (this.type) {
            case 0:
                onAdLoaded((InterstitialAd) ad);
                return;
            case 1:
                onAdLoaded((InterstitialAd) ad);
                return;
            default:
                onAdLoaded((InterstitialAd) ad);
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        try {
            switch (this.type) {
                case 0: {
                    // The load error's message is written to the Crashlytics log first. failWith
                    // is then given the Crashlytics instance directly rather than one looked up by
                    // tag.
                    FirebaseCrashlytics.getInstance().log("hfAdError " + loadError.getMessage());
                    ApiUtils.failWith("hfAdError", FirebaseCrashlytics.getInstance());
                    AppState.interstitialAd = null;
                    MainActivity activity = (MainActivity) this.host;
                    activity.getClass();
                    // Falls back to loading another ad.
                    AdRequest.Builder builder = new AdRequest.Builder();
                    // The replacement request is a rewarded ad. Its result goes to a
                    // RewardedAdLoadCallback of type 1 bound to the same activity.
                    RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000", builder.build(), new RewardedAdLoadCallback(activity, 1));
                    return;
                }
                case 1: {
                    ApiUtils.failWith("lexicaAdError", ApiUtils.getInstanceFor("lexicaAdError"));
                    MainActivity activity = (MainActivity) this.host;
                    // The screen is left before the shared ad reference is cleared.
                    activity.onBackPressed();
                    AppState.lexicaAd = null;
                    return;
                }
                default: {
                    ApiUtils.failWith("lexicaAdError", ApiUtils.getInstanceFor("lexicaAdError"));
                    AdLexicaActivity activity = (AdLexicaActivity) this.host;
                    activity.onBackPressed();
                    activity.ad = null;
                    return;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        switch (this.type) {
            case 0: {
                // The ad is stored before it is shown, so the callback below is attached to the ad
                // held in the shared field.
                AppState.interstitialAd = interstitialAd;
                MainActivity activity = (MainActivity) this.host;
                interstitialAd.show(activity);
                activity.getClass();
                InterstitialAd shownAd = AppState.interstitialAd;
                if (shownAd != null) {
                    // Index 0 pairs this callback with the interstitialAd field, and type 1 passes
                    // 1 for the lexicaAd field.
                    shownAd.setFullScreenContentCallback(new StaticFieldResetCallback(0));
                }
                Bundle bundle = new Bundle();
                FirebaseAnalytics.getInstance(activity).logEvent("hf_AD", bundle);
                return;
            }
            case 1: {
                AppState.lexicaAd = interstitialAd;
                MainActivity activity = (MainActivity) this.host;
                interstitialAd.show(activity);
                activity.getClass();
                InterstitialAd shownAd = AppState.lexicaAd;
                if (shownAd != null) {
                    shownAd.setFullScreenContentCallback(new StaticFieldResetCallback(1));
                }
                Bundle bundle = new Bundle();
                FirebaseAnalytics.getInstance(activity).logEvent("lexica_AD", bundle);
                return;
            }
            default: {
                AdLexicaActivity activity = (AdLexicaActivity) this.host;
                // Unlike types 0 and 1, this ad is kept on the activity instance rather than in
                // static state, and its callback is bound to that activity.
                activity.ad = interstitialAd;
                interstitialAd.show(activity);
                InterstitialAd shownAd = activity.ad;
                if (shownAd != null) {
                    shownAd.setFullScreenContentCallback(new LexicaAdCallback(activity));
                }
                Bundle bundle = new Bundle();
                FirebaseAnalytics.getInstance(activity).logEvent("lexica_AD", bundle);
                return;
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unwrapped. The
        // declared RuntimeException is never returned, which lets callers write "throw
        // rethrow(th)" to satisfy the compiler.
        throw (T) thrown;
    }
}
