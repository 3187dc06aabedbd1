/*
 * Builds the settings screen and holds screens under 720dp on their short side in portrait. The
 * close button and four option frames get SettingsClickListener instances, told apart by the
 * selectors 0 to 4. The review frame gets an ActionClickListener with the selector 10 and the
 * package name. When AppState.restartPending is set, the screen shows only the logo, starts
 * MainActivity and finishes instead. Otherwise the UI mode switch is restored from the sharedPrefs
 * preferences file before its ToggleSwitchListener is attached.
 */
package com.zalbezo.aiartgenerator;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.AppState;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ActionClickListener;
import app.ui.SettingsClickListener;
import app.ui.ToggleSwitchListener;

public final class SettingsActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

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
        setContentView(R.layout.activity_settings);
        final ImageButton closeButton = this.findViewById(R.id.scapeButtonSettings);
        closeButton.setOnClickListener(new SettingsClickListener(this, 0));
        final FrameLayout faqFrame = this.findViewById(R.id.faqframe);
        faqFrame.setOnClickListener(new SettingsClickListener(this, 1));
        final FrameLayout freeMerchFrame = this.findViewById(R.id.freemerchframe);
        freeMerchFrame.setOnClickListener(new SettingsClickListener(this, 2));
        final FrameLayout twFrame = this.findViewById(R.id.twframe);
        twFrame.setOnClickListener(new SettingsClickListener(this, 3));
        final FrameLayout promptFrame = this.findViewById(R.id.promptframe);
        promptFrame.setOnClickListener(new SettingsClickListener(this, 4));
        final FrameLayout reviewFrame = this.findViewById(R.id.reviewframe);
        // This is a different ActionClickListener constructor from the close buttons, taking the
        // activity, the selector 10 and the package name string.
        reviewFrame.setOnClickListener(new ActionClickListener(this, 10, "com.zalbezo.aiartgenerator"));
        final ConstraintLayout settingsLayout = this.findViewById(R.id.settingsid);
        final View logo = this.findViewById(R.id.logosvg);
        // The flag is cleared after finish, because finish does not stop this method; the next
        // creation then builds the full screen.
        if (AppState.restartPending) {
            // Show only the logo while switching over to the main screen
            final int childCount = settingsLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = settingsLayout.getChildAt(i);
                // areEqual compares through equals and accepts nulls; for views that amounts to a
                // reference check against the logo.
                if (Intrinsics.areEqual(child, logo)) {
                    child.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps each hidden child's space in the layout, so the logo stays
                    // where it was laid out.
                    child.setVisibility(View.INVISIBLE);
                }
            }
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
            AppState.restartPending = false;
            // Returning skips the switch setup for this instance, which is already finishing.
            return;
        }
        final Switch uiModeSwitch = this.findViewById(R.id.switchUIMode);
        uiModeSwitch.setThumbDrawable(this.getDrawable(R.drawable.circle_icon));
        final SharedPreferences sharedPreferences = this.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // On first launch the key is absent, so the switch starts unchecked.
        uiModeSwitch.setChecked(sharedPreferences.getBoolean("switchValue", false));
        if (logo.getVisibility() == View.INVISIBLE) {
            uiModeSwitch.isChecked();
        }
        // The listener is attached after setChecked, so restoring the saved value does not trigger
        // it.
        uiModeSwitch.setOnCheckedChangeListener(new ToggleSwitchListener(sharedPreferences, settingsLayout, this));
    }
}
