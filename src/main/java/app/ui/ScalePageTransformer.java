/*
 * Scales ViewPager2 pages by distance from the centre: the centred page is 0.85 + 1 × 0.14 = 0.99,
 * and a page at ±1 is 0.85.
 */
package app.ui;

import android.view.View;

import com.zalbezo.aiartgenerator.MainActivity;
import androidx.viewpager2.widget.ViewPager2.PageTransformer;

public final class ScalePageTransformer implements PageTransformer{
    @Override // pager.PageTransformer
    public final void transformPage(View view, float position) {
        // Past ±1 the scale keeps shrinking, for example position 2 gives 0.85 − 0.14 = 0.71.
        float scale = 0.85f + (1 - Math.abs(position)) * 0.14f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
