package app.ui;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Listener of the "+N" points animation on the create tab (ActionRunnable code 10): once the slide
 * ends the points text is cleared, so it does not stay on screen. The view may be null.
 */
public final class SlidePointsListener implements Animation.AnimationListener {
    public final TextView pointsText;

    public SlidePointsListener(TextView pointsText) {
        this.pointsText = pointsText;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.pointsText != null) {
            this.pointsText.setText("");
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
