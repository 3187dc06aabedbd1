// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK): no network.
// load() always succeeds (onAdLoaded posted on the main looper); show() shows nothing and posts, on the
// main looper, the full-screen callback set at that time (showed, impression), the reward listener
// (RewardItem amount 1, type ""), then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Unlike the SDK's RewardedAd, there is no getRewardItem, getResponseInfo or paid-event listener.
 */
public abstract class RewardedAd {

    public RewardedAd() {
    }

    /**
     * The context, ad unit ID and request are ignored: unlike the SDK, which fetches over the
     * network and can fail, every call loads an ad.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new LocalRewardedAd());
            }
        });
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    private static final class LocalRewardedAd extends RewardedAd {
        private FullScreenContentCallback callback;

        @Override
        public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    FullScreenContentCallback cb = callback;
                    if (cb != null) {
                        cb.onAdShowedFullScreenContent();
                        cb.onAdImpression();
                    }
                    if (rewardListener != null) {
                        rewardListener.onUserEarnedReward(new RewardItem() {
                            @Override
                            public int getAmount() {
                                return 1;
                            }

                            @Override
                            public String getType() {
                                return "";
                            }
                        });
                    }
                    cb = callback;
                    if (cb != null) {
                        cb.onAdDismissedFullScreenContent();
                    }
                }
            });
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }
    }
}
