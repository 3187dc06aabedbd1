/*
 * Shows the FAQ layout and holds screens under 720dp on their short side in portrait. The close
 * button gets an ActionClickListener built with the selector 0 and this activity.
 */
package com.zalbezo.aiartgenerator;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActionClickListener;

public final class FaqActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For example, 1080 by 2400 pixels at density 3.0 is 360 by 800 dp, and the smaller side,
        // 360, is under 720, so the screen is held in portrait.
        float density = displayMetrics.density;
        // Screens at least 720dp on their short side may rotate freely; others stay in portrait
        setRequestedOrientation(
                Math.min(displayMetrics.widthPixels / density, displayMetrics.heightPixels / density) >= 720.0f ? SCREEN_ORIENTATION_UNSPECIFIED : SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(bundle);
        setContentView(R.layout.activity_faq);
        final ImageButton closeButton = this.findViewById(R.id.scapeButtonFaq);
        // PromptGuideActivity uses the same constructor with 2, so this integer is what tells the
        // two close buttons apart.
        closeButton.setOnClickListener(new ActionClickListener(0, this));
    }
}
