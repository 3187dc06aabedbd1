/*
 * Shows the ad layout and starts loading an interstitial ad, handing the result to an
 * AdLoadCallback built with this activity and the selector 2. A back press runs the superclass
 * handling and then finishes the activity.
 */
package com.zalbezo.aiartgenerator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ui.AdLoadCallback;

public final class AdLexicaActivity extends AppCompatActivity {
    /**
     * Not assigned in this class; being public, it can be read or set from outside.
     */
    public InterstitialAd ad;

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_ad);
        InterstitialAd.load(this, "ca-app-pub-3940256099942544/1033173712", new AdRequest.Builder().build(), new AdLoadCallback(this, 2));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
