/*
 * Queued work that starts the fadein3 animation on a text view. For modes 0 to 2 it first sets the
 * view's alpha to 1, so a view made transparent earlier is visible while the animation plays. The
 * two-argument constructor picks mode 3, which skips the alpha reset and only animates.
 */
package app.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zalbezo.aiartgenerator.FreeMerchActivity;
import com.zalbezo.aiartgenerator.R;

public final class FadeInRunnable implements Runnable {
    public final int mode;
    public final FreeMerchActivity activity;
    public final TextView view;

    public FadeInRunnable(TextView view, FreeMerchActivity activity) {
        this.mode = 3;
        this.activity = activity;
        this.view = view;
    }

    public FadeInRunnable(TextView view, FreeMerchActivity activity, int mode) {
        this.mode = mode;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Modes 0 to 2 make the view opaque again before fading it in
        if (mode == 0 || mode == 1 || mode == 2) {
            view.setAlpha(1f);
        }
        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fadein3);
        view.startAnimation(animation);
    }

}
