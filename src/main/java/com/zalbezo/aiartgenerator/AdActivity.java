/*
 * Applies the app theme and the ad layout, then calls onBackPressed while still inside onCreate,
 * so back handling runs as part of creation.
 */
package com.zalbezo.aiartgenerator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class AdActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_ad);
        onBackPressed();
    }
}
