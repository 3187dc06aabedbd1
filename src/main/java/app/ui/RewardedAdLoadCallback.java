package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalbezo.aiartgenerator.AdReward;

/**
 * Load callback of the rewarded ads; type picks the host. Type 0 is the AdReward screen: the ad is
 * kept in AdReward.rewardedAd and shown, its reward is added to the stored points, RewardState
 * records that it was shown (and clicked) for FreeMerchActivity.onResume, and the screen closes
 * when the ad is dismissed or fails. Type 1 is MainActivity's fallback ad (ActionRunnable,
 * AdLoadCallback): it is shown at once and its reward is added to the points too.
 */
public final class RewardedAdLoadCallback extends com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {
    public final Activity host;
    public final int type;

    public RewardedAdLoadCallback(Activity host, int type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        switch (this.type) {
            case 0: {
                final AdReward activity = (AdReward) this.host;
                activity.rewardedAd = rewardedAd;
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        RewardState.rewardedAdClicked = true;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        activity.rewardedAd = null;
                        activity.finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        activity.rewardedAd = null;
                        activity.finish();
                    }
                });
                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        addPoints(activity, rewardItem.getAmount());
                        RewardState.rewardedAdShown = true;
                    }
                });
                return;
            }
            default: {
                final Activity activity = this.host;
                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        addPoints(activity, rewardItem.getAmount());
                    }
                });
                return;
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        FirebaseCrashlytics.getInstance().log("rewardedAdError " + loadAdError.getMessage());
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("rewardedAdError"));
        // The AdReward screen has nothing to show without its ad, so it leaves.
        if (this.type == 0) {
            this.host.onBackPressed();
        }
    }

    /**
     * Points are kept as a string under "points" in "sharedPrefs", defaulting to "0".
     */
    private static void addPoints(Activity activity, int amount) {
        SharedPreferences preferences = activity.getSharedPreferences("sharedPrefs", 0);
        long points = Long.parseLong(preferences.getString("points", "0"));
        preferences.edit().putString("points", String.valueOf(points + amount)).apply();
    }
}
