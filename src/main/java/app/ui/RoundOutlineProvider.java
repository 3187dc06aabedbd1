/*
 * Outline provider that shapes a view as a rounded rectangle over its full size, with
 * evaluator.radius scaled by a fraction fixed at construction.
 */
package app.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.util.Checks;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final RoundCornerEvaluator evaluator;
    public final float fraction;

    public  RoundOutlineProvider(RoundCornerEvaluator evaluator, float fraction) {
        super();
        this.evaluator = evaluator;
        this.fraction = fraction;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Checks.checkParameter("view", view);
        Checks.checkParameter("outline", outline);
        // Reads the size at each call, e.g. radius 24 and fraction 0.25 give 6-pixel corners.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), evaluator.radius * this.fraction);
    }

}
