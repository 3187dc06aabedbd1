/*
 * Shows a web view screen with its own theme and holds screens under 720dp on their short side in
 * portrait. The status bar is tinted, and the close and share images get WebViewClickListener
 * instances with the selectors 0 and 1. Creation clears TeemillConfig.teemillErrorShown and runs a
 * TeemillRunnable with the selector 1. Back presses post one with the selector 0. goBackOrClose
 * steps back through web history and, at the first page, cancels all calls of the shared HTTP
 * client, sets the flag and finishes.
 */
package com.zalbezo.aiartgenerator;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import app.ui.TeemillConfig;
import app.ui.TeemillRunnable;
import app.ui.WebViewClickListener;

public final class TeemillActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public static void goBackOrClose(TeemillActivity teemillActivity) {
        Intrinsics.checkNotNullParameter(teemillActivity, "this$0");
        final WebView webView = teemillActivity.findViewById(R.id.webView);
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            teemillActivity.superOnBackPressed();
            // Cancels the queued, running and synchronous calls of the client.
            // Holding the dispatcher lock keeps the three call queues from changing while each
            // call is handled.
            TeemillConfig.httpClient.dispatcher().cancelAll();
            // onCreate clears this flag again, so each new creation starts with it false.
            TeemillConfig.teemillErrorShown = true;
            teemillActivity.finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // The back logic is posted to the UI thread instead of running the superclass handling
        // here.
        this.runOnUiThread(new TeemillRunnable(this, 0));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // Screens at least 720dp on their short side may rotate freely; others stay in portrait
        if (Math.min(displayMetrics.widthPixels / density, displayMetrics.heightPixels / density) >= 720.0f) {
            setRequestedOrientation(SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(bundle);
        setTheme(R.style.TeeMill);
        setContentView(R.layout.activity_teemill);
        // parseColor throws IllegalArgumentException on a malformed colour string.
        this.getWindow().setStatusBarColor(Color.parseColor("#101727"));
        TeemillConfig.teemillErrorShown = false;
        final ImageView closeButton = this.findViewById(R.id.closewebview);
        closeButton.setOnClickListener(new WebViewClickListener(this, 0));
        ImageView shareButton = this.findViewById(R.id.sharewebview);
        shareButton.setOnClickListener(new WebViewClickListener(this, 1));
        // onCreate already runs on the UI thread, so runOnUiThread executes the runnable at once
        // rather than queueing it.
        this.runOnUiThread(new TeemillRunnable(this, 1));
    }

    /**
     * Lets the static goBackOrClose reach the superclass back handling; calling onBackPressed
     * there would post another TeemillRunnable instead.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
