package com.zalbezo.aiartgenerator;

import android.os.Bundle;

import app.base.k_2;

import j4.a_2;

import ui.AdLoadCallback;

import z3.e_2;

import z8.c_2;

public final class AdLexicaActivity extends k_2 {
    public a_2 adHandle;

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_ad);
        // Starts an ad load for this activity; the outcome goes to AdLoadCallback, built with
        // selector 2.
        a_2.a(this, "ca-app-pub-3940256099942544/1033173712", new e_2(new c_2(22)), new AdLoadCallback(this, 2));
    }

    @Override
    public final void onBackPressed() {
        // Finishes explicitly after the default back handling so the activity always closes.
        super.onBackPressed();
        finish();
    }
}
