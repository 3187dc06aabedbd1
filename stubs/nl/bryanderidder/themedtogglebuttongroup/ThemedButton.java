// Stand-in for nl.bryanderidder.themedtogglebuttongroup.ThemedButton (ThemedToggleButtonGroup, not served):
// a FrameLayout around a label whose text and colours follow its selected state. Attributes read:
// app:toggle_text, app:toggle_selectedText, app:toggle_textSize, app:toggle_textColor,
// app:toggle_selectedTextColor, app:toggle_backgroundColor, app:toggle_selectedBackgroundColor.
package nl.bryanderidder.themedtogglebuttongroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbezo.aiartgenerator.R;

public class ThemedButton extends FrameLayout {

    // The library's per-button font cache (font name -> Typeface) under its renamed name; only
    // app.ui.actions.DeferredUiAction's font branch reads and fills it.
    public final java.util.Map<String, android.graphics.Typeface> w = new java.util.HashMap<>();

    private final TextView label;
    private String text = "";
    private String selectedText;
    private int textColor = Color.parseColor("#5A5A5A");
    private int selectedTextColor = Color.WHITE;
    private int bgColor = Color.parseColor("#EBEBEB");
    private int selectedBgColor = Color.parseColor("#5E6FED");

    public ThemedButton(Context context) {
        this(context, null);
    }

    public ThemedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        label.setPadding(padH, padV, padH, padV);
        // Only the text, text size and colour attributes are read; the library's icon, border,
        // corner-radius and font attributes have no effect in this stub.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThemedButton);
            try {
                String givenText = a.getString(R.styleable.ThemedButton_toggle_text);
                if (givenText != null) {
                    text = givenText;
                }
                selectedText = a.getString(R.styleable.ThemedButton_toggle_selectedText);
                if (a.hasValue(R.styleable.ThemedButton_toggle_textSize)) {
                    label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            a.getDimension(R.styleable.ThemedButton_toggle_textSize, label.getTextSize()));
                }
                textColor = a.getColor(R.styleable.ThemedButton_toggle_textColor, textColor);
                selectedTextColor = a.getColor(R.styleable.ThemedButton_toggle_selectedTextColor, selectedTextColor);
                bgColor = a.getColor(R.styleable.ThemedButton_toggle_backgroundColor, bgColor);
                selectedBgColor = a.getColor(R.styleable.ThemedButton_toggle_selectedBackgroundColor, selectedBgColor);
            } finally {
                a.recycle();
            }
        }
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
        refresh();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refresh();
    }

    private void refresh() {
        // setSelected runs from the View constructor, before the label exists.
        if (label == null) {
            return;
        }
        boolean selected = isSelected();
        label.setText(selected && selectedText != null ? selectedText : text);
        label.setTextColor(selected ? selectedTextColor : textColor);
        // A flat colour fills the whole view, where the library draws the background on a rounded
        // card.
        setBackgroundColor(selected ? selectedBgColor : bgColor);
    }
}
