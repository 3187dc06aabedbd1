/*
 * Inflates the main layout once and hands back its root ConstraintLayout and bottom navigation
 * view, so callers reach both without repeated lookups.
 */
package com.zalbezo.aiartgenerator.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalbezo.aiartgenerator.R;

/**
 * View binding of R.layout.activity_main, written by hand (the Maven build generates none).
 */
public final class ActivityMainBinding {
    private final ConstraintLayout rootView;
    public final BottomNavigationView bottomNavigation;

    private ActivityMainBinding(ConstraintLayout rootView, BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the caller must set getRoot()
        // as the content view itself; the cast below needs the layout's root to be a
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        BottomNavigationView bottomNavigation = root.findViewById(R.id.bottomNavigation);
        return new ActivityMainBinding((ConstraintLayout) root, bottomNavigation);
    }
}
