package com.zalbezo.aiartgenerator;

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
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        // Example: 720x1280 px at density 1.0 gives a short side of 720dp, which meets the limit,
        // so rotation is free.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // Screens at least 720dp on their short side may rotate freely; others stay in portrait
        if (Math.min(displayMetrics.widthPixels / density, displayMetrics.heightPixels / density) >= 720.0f) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(1);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        final ImageButton imageButton = this.findViewById(R.id.scapeButtonSettings);
        imageButton.setOnClickListener(new SettingsClickListener(this, 0));
        final FrameLayout frameLayout = this.findViewById(R.id.faqframe);
        frameLayout.setOnClickListener(new SettingsClickListener(this, 1));
        final FrameLayout frameLayout2 = this.findViewById(R.id.freemerchframe);
        frameLayout2.setOnClickListener(new SettingsClickListener(this, 2));
        final FrameLayout frameLayout3 = this.findViewById(R.id.twframe);
        frameLayout3.setOnClickListener(new SettingsClickListener(this, 3));
        final FrameLayout frameLayout4 = this.findViewById(R.id.promptframe);
        frameLayout4.setOnClickListener(new SettingsClickListener(this, 4));
        final FrameLayout frameLayout5 = this.findViewById(R.id.reviewframe);
        frameLayout5.setOnClickListener(new ActionClickListener(this, 10, "com.zalbezo.aiartgenerator"));
        final ConstraintLayout viewGroup = this.findViewById(R.id.settingsid);
        final View view = this.findViewById(R.id.logosvg);
        // While the static flag is set, only the logo stays visible, MainActivity is launched and
        // this activity finishes. The flag is then cleared, so the next creation builds the full
        // screen.
        if (AppState.restartPending) {
            // Show only the logo while switching over to the main screen
            final int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View childAt = viewGroup.getChildAt(i);
                if (Intrinsics.areEqual(childAt, view)) {
                    childAt.setVisibility(View.VISIBLE);
                } else {
                    // 4 is View.INVISIBLE: the children are hidden but keep their layout space.
                    childAt.setVisibility(4);
                }
            }
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
            AppState.restartPending = false;
            // Returning here skips the switch setup, since the activity is already finishing.
            return;
        }
        final Switch uiModeSwitch = this.findViewById(R.id.switchUIMode);
        uiModeSwitch.setThumbDrawable(this.getDrawable(R.drawable.circle_icon));
        final SharedPreferences sharedPreferences = this.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // The switch starts from the stored "switchValue", or off when no value is stored.
        uiModeSwitch.setChecked(sharedPreferences.getBoolean("switchValue", false));
        if (view.getVisibility() == 4) {
            uiModeSwitch.isChecked();
        }
        // The listener is attached after setChecked, so restoring the stored value does not
        // trigger it.
        uiModeSwitch.setOnCheckedChangeListener(new ToggleSwitchListener(sharedPreferences, viewGroup, this));
    }
}
