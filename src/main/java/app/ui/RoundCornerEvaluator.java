/*
 * Animator evaluator that gives the view a new RoundOutlineProvider on each frame, with the corner
 * radius scaled by the animation fraction; it returns endValue.
 */
package app.ui;

import android.animation.TypeEvaluator;
import android.widget.ImageView;

public final class RoundCornerEvaluator implements TypeEvaluator {
    public final ImageView view;
    public final float radius;

    public  RoundCornerEvaluator(ImageView view, float radius) {
        super();
        this.view = view;
        this.radius = radius;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Boolean startBool =(Boolean)startValue;
        Boolean endBool=(Boolean)endValue;

        // E.g. radius 20 at fraction 0.5 gives corners of radius 10.
        RoundOutlineProvider outlineProvider = new RoundOutlineProvider(this,fraction);

        view.setOutlineProvider(outlineProvider);
        return endBool;
    }

}
