// Stand-in for nl.bryanderidder.themedtogglebuttongroup.ThemedToggleButtonGroup (ThemedToggleButtonGroup,
// not served; the library's FlexboxLayout base is not on Maven Central, so a LinearLayout lays its
// children out in rows instead, starting a new row where the next one no longer fits). ThemedButton
// children added from the layout are collected in buttons; a tap on one, or
// selectButton(button), toggles it as the library does: at most app:toggle_selectableAmount selected
// (default 1; the oldest selected one is deselected beyond that), a selected one stays selected while
// only app:toggle_requiredAmount (default 1) are selected, and the select listener gets the button.
// On first layout, buttons are selected until requiredAmount are. app:toggle_horizontalSpacing spaces
// the buttons.
package nl.bryanderidder.themedtogglebuttongroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalbezo.aiartgenerator.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ThemedToggleButtonGroup extends LinearLayout {

    private Function1<? super ThemedButton, Unit> selectListener;
    private int selectableAmount = 1;
    private int requiredAmount = 1;
    private int horizontalSpacing;
    private final List<ThemedButton> buttons = new ArrayList<>();
    private final List<ThemedButton> selectedButtons = new ArrayList<>();
    private boolean initialSelectionDone;

    public ThemedToggleButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThemedToggleButtonGroup);
            try {
                selectableAmount = a.getInt(R.styleable.ThemedToggleButtonGroup_toggle_selectableAmount, 1);
                requiredAmount = a.getInt(R.styleable.ThemedToggleButtonGroup_toggle_requiredAmount, 1);
                horizontalSpacing = a.getDimensionPixelSize(R.styleable.ThemedToggleButtonGroup_toggle_horizontalSpacing, 0);
            } finally {
                a.recycle();
            }
        }
        if (requiredAmount > selectableAmount) {
            throw new UnsupportedOperationException("Required amount must be smaller than or equal to selectable amount.");
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof ThemedButton && horizontalSpacing > 0 && !buttons.isEmpty()
                && params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).leftMargin += horizontalSpacing;
        }
        super.addView(child, index, params);
        if (child instanceof ThemedButton) {
            final ThemedButton button = (ThemedButton) child;
            buttons.add(button);
            if (button.isSelected()) {
                selectedButtons.add(button);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectButton(button);
                }
            });
        }
    }

    public List<ThemedButton> getButtons() {
        return Collections.unmodifiableList(buttons);
    }

    public void setOnSelectListener(Function1<? super ThemedButton, Unit> listener) {
        this.selectListener = listener;
    }

    public void selectButton(ThemedButton btn) {
        if (btn.isSelected() && selectedCount() <= requiredAmount) {
            return;
        }
        // The new state shows at once; the library's selection animations (toggle_selectAnimation)
        // are neither read nor played in this stub.
        btn.setSelected(!btn.isSelected());
        if (btn.isSelected()) {
            selectedButtons.add(btn);
        } else {
            selectedButtons.remove(btn);
        }
        if (selectedCount() > selectableAmount && !selectedButtons.isEmpty()) {
            selectedButtons.remove(0).setSelected(false);
        }
        if (selectListener != null) {
            selectListener.invoke(btn);
        }
    }

    /** Measures the children and, with layout true, places them in rows; returns the width and height used. */
    private int[] flow(int widthMeasureSpec, int heightMeasureSpec, boolean layout) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (!layout) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Rows always wrap and stay left-aligned; the FlexboxLayout attributes the library
            // honours, such as justifyContent or alignItems, have no effect here.
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x + lp.leftMargin, top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            width = Math.max(width, x);
        }
        return new int[]{width + getPaddingLeft() + getPaddingRight(), y + rowHeight + getPaddingTop() + getPaddingBottom()};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = flow(widthMeasureSpec, heightMeasureSpec, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), 0, true);
        if (!initialSelectionDone) {
            initialSelectionDone = true;
            for (ThemedButton button : buttons) {
                if (selectedCount() >= requiredAmount) {
                    break;
                }
                if (!button.isSelected()) {
                    button.setSelected(true);
                    selectedButtons.add(button);
                }
            }
        }
    }

    private int selectedCount() {
        int count = 0;
        for (ThemedButton button : buttons) {
            if (button.isSelected()) {
                count++;
            }
        }
        return count;
    }
}
