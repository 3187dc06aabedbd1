package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Small UI steps posted by the app (run on the UI thread). code picks the step, target is its view
 * or owner:
 * 9: end of the logo spin on the info screen (target ImageView): back to rotation 0, which looks
 *    the same as 360, so the next spin turns again, and the 1.5x scale shrinks back.
 * 11: highlights the special style opened last (target: the style's label TextView) by showing it.
 * 12: an explore search starts (target LexicaExploreTask): the progress indicator shows while the
 *    search icon, its hint and the results are hidden (TaskRunner kind 5 undoes this).
 */
public final class UiStepRunnable implements Runnable {
    public final int code;
    public final Object target;

    public UiStepRunnable(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.code) {
            case 9: {
                ImageView imageView = (ImageView) this.target;
                imageView.setRotation(0.0f);
                imageView.animate().setDuration(1000).scaleX(1.0f).scaleY(1.0f).start();
                return;
            }
            case 11: {
                TextView styleText = (TextView) this.target;
                styleText.setVisibility(View.VISIBLE);
                return;
            }
            case 12: {
                LexicaExploreTask task = (LexicaExploreTask) this.target;
                if (task.progressIndicator != null) {
                    task.progressIndicator.setVisibility(View.VISIBLE);
                }
                if (task.searchIcon != null) {
                    task.searchIcon.setVisibility(View.INVISIBLE);
                }
                if (task.searchText != null) {
                    task.searchText.setVisibility(View.INVISIBLE);
                }
                if (task.recyclerView != null) {
                    task.recyclerView.setVisibility(View.INVISIBLE);
                }
                return;
            }
            default:
                return;
        }
    }
}
