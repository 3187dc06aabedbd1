package com.zalbezo.aiartgenerator;

import android.os.Bundle;

import app.base.k_2;

public final class AdActivity extends k_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_ad);
        // Runs back-press handling right after the layout is set, so the screen leaves at once.
        onBackPressed();
    }
}
