/*
 * Animation listener that starts an activity with the given intent and options bundle as soon as
 * the animation begins. Repeat and end only check their argument for null. mode changes nothing,
 * since every branch runs the same code.
 */
package app.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.core.app.ActivityOptionsCompat;
import app.util.Checks;

public final class StartActivityListener implements Animation.AnimationListener {
    public final int mode;
    public final ViewGroup container;
    public final Intent intent;
    /**
     * Turned into a Bundle at start time, so it must be non-null; unlike animation, it is never
     * checked.
     */
    public final ActivityOptionsCompat options;

    public  StartActivityListener(ViewGroup container, Intent intent, ActivityOptionsCompat options, int mode) {
        this.mode = mode;
        this.container = container;
        this.intent = intent;
        this.options = options;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
            case 0: {
                Checks.checkParameter("animation", animation);
                return;
            }
            case 1: {
                Checks.checkParameter("animation", animation);
                return;
            }
            default:
                Checks.checkParameter("animation", animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0: {
                Checks.checkParameter("animation", animation);

                return;
            }
            case 1: {
                Checks.checkParameter("animation", animation);

                return;
            }
            default:
                Checks.checkParameter("animation", animation);

        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0: {
                Checks.checkParameter("animation", animation);
                // The activity launches while the animation is still running. If the container's
                // Context is not an Activity, the intent needs FLAG_ACTIVITY_NEW_TASK.
                this.container.getContext().startActivity(intent, options.toBundle());
                return;
            }
            case 1: {
                Checks.checkParameter("animation", animation);
                container.getContext().startActivity(intent, options.toBundle());
                return;
            }
            default:
                Checks.checkParameter("animation", animation);
                container.getContext().startActivity(intent, options.toBundle());
        }
    }
}
