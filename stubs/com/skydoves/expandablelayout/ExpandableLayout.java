// Stand-in for com.skydoves.expandablelayout.ExpandableLayout (skydoves ExpandableLayout, not served): a
// FrameLayout holding the layouts named by app:expandable_parentLayout and app:expandable_secondLayout
// (or, without them, its two XML children), one above the other; expand() shows the second layout and collapse() hides it (no animation), each
// telling onExpandListener. app:expandable_isExpanded, app:expandable_spinner_animate and
// app:expandable_spinner_rotation are read as in the library (there is no spinner view here).
package com.skydoves.expandablelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalbezo.aiartgenerator.R;

public class ExpandableLayout extends FrameLayout {

    public OnExpandListener onExpandListener;

    private View parentLayout;
    private View secondLayout;
    private int parentLayoutResource;
    private int secondLayoutResource;
    private boolean isExpanded;
    private boolean spinnerAnimate = true;
    private int spinnerRotation = -180;
    private boolean isCollapsing;
    private boolean isExpanding;

    // Obfuscated-name members (R8-renamed library internals) that app.ui.animation.ExpansionAnimatorListener
    // types 4 and 5 use: y.x the spinner view (not shown by this stand-in), K the second layout's last
    // measured height, and b, c, d (below) the setters of the collapsing, expanded and expanding flags.
    public final Spinner y;
    public int K;

    public static final class Spinner {
        public final View x;

        Spinner(View x) {
            this.x = x;
        }
    }

    public ExpandableLayout(Context context) {
        this(context, null, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        y = new Spinner(new AppCompatImageView(context));
        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandableLayout, defStyle, 0);
            try {
                isExpanded = a.getBoolean(R.styleable.ExpandableLayout_expandable_isExpanded, false);
                parentLayoutResource = a.getResourceId(R.styleable.ExpandableLayout_expandable_parentLayout, 0);
                secondLayoutResource = a.getResourceId(R.styleable.ExpandableLayout_expandable_secondLayout, 0);
                spinnerAnimate = a.getBoolean(R.styleable.ExpandableLayout_expandable_spinner_animate, spinnerAnimate);
                spinnerRotation = a.getInt(R.styleable.ExpandableLayout_expandable_spinner_rotation, spinnerRotation);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        if (parentLayoutResource == 0 && getChildCount() == 2) {
            // the two layouts written as the XML children of this view
            parentLayout = getChildAt(0);
            secondLayout = getChildAt(1);
            removeAllViews();
        } else {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            parentLayout = inflater.inflate(parentLayoutResource, column, false);
            secondLayout = inflater.inflate(secondLayoutResource, column, false);
        }
        column.addView(parentLayout);
        column.addView(secondLayout);
        secondLayout.setVisibility(isExpanded ? VISIBLE : GONE);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (secondLayout != null && secondLayout.getVisibility() != GONE) {
            K = secondLayout.getMeasuredHeight();
        }
    }

    public static void b(ExpandableLayout layout, boolean collapsing) {
        layout.isCollapsing = collapsing;
    }

    public static void c(ExpandableLayout layout, boolean expanded) {
        layout.isExpanded = expanded;
    }

    public static void d(ExpandableLayout layout, boolean expanding) {
        layout.isExpanding = expanding;
    }

    public View getParentLayout() {
        return parentLayout;
    }

    public View getSecondLayout() {
        return secondLayout;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean getSpinnerAnimate() {
        return spinnerAnimate;
    }

    public void setSpinnerAnimate(boolean spinnerAnimate) {
        this.spinnerAnimate = spinnerAnimate;
    }

    public int getSpinnerRotation() {
        return spinnerRotation;
    }

    public void setSpinnerRotation(int spinnerRotation) {
        this.spinnerRotation = spinnerRotation;
    }

    public void expand() {
        if (!isExpanded) {
            isExpanded = true;
            secondLayout.setVisibility(VISIBLE);
            if (onExpandListener != null) {
                onExpandListener.onExpand(true);
            }
        }
    }

    public void collapse() {
        if (isExpanded) {
            isExpanded = false;
            secondLayout.setVisibility(GONE);
            if (onExpandListener != null) {
                onExpandListener.onExpand(false);
            }
        }
    }
}
