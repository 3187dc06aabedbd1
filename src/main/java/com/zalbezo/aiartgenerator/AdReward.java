/*
 * Holds screens under 720dp on their short side in portrait, then shows the reward layout and
 * starts loading a rewarded ad. The load result goes to a RewardedAdLoadCallback built with this
 * activity and the selector 0. A back press runs the superclass handling and then finishes the
 * activity.
 */
package com.zalbezo.aiartgenerator;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.RewardedAdLoadCallback;

public final class AdReward extends AppCompatActivity {
    /**
     * Not assigned in this class; being public, it can be read or set from outside.
     */
    public RewardedAd rewardedAd;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For example, 1600 by 2560 pixels at density 2.0 gives 800 by 1280 dp, and the smaller
        // side, 800, is at least 720, so rotation stays unrestricted.
        float density = displayMetrics.density;
        // Screens at least 720dp on their short side may rotate freely; others stay in portrait
        setRequestedOrientation(
                Math.min(displayMetrics.widthPixels / density, displayMetrics.heightPixels / density) >= 720.0f ? SCREEN_ORIENTATION_UNSPECIFIED : SCREEN_ORIENTATION_PORTRAIT);
        // The orientation is requested before super.onCreate, so it is in place before the layout
        // is inflated.
        super.onCreate(bundle);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_ad_reward);
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new RewardedAdLoadCallback(this, 0));
    }
}
