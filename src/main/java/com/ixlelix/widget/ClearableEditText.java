/*
 * An EditText that shows a cancel icon at its right edge and clears its text when that icon is
 * tapped. The icon is drawn only when iconVisible is set and updateClearIcon is called, and
 * touches over the icon's strip are claimed only while the icon is visible. A clear fires on
 * ACTION_UP and then calls the optional SearchEditTextListener's onClear.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ixlelix.ixlelix.R;
import com.ixlelix.util.FontLoader;

/**
 * An editable text field capable of clearing its contents with a cancel button.
 */
public class ClearableEditText extends EditText {

    private Drawable clearIcon;

    SearchEditTextListener searchListener;

    boolean iconVisible;
    /**
     * Set to true only while setTextWithoutCallback replaces the text.
     */
    boolean ignoringChanges;

    /**
     * Built with this view and registered in initView, so every constructor attaches it.
     */
    private final TextWatcher textWatcher = new ClearTextWatcher(this);

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearableEditText(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        clearIcon = getResources().getDrawable(R.drawable.ic_action_cancel);
        // setCompoundDrawables draws a drawable at its existing bounds, so the bounds are fixed
        // here at the icon's intrinsic size.
        clearIcon.setBounds(0,0,clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(textWatcher);

        // Set the font
        Typeface font = FontLoader.getTypeface(context, null);
        setTypeface(font);
    }

    public void setSearchEditTextListener(SearchEditTextListener listener) {
        searchListener = listener;
    }

    public static interface SearchEditTextListener {
        void onClear();
        void onTextChanged(CharSequence s);
    }

    /**
     * Both the clear and the append run while ignoringChanges is true, and the flag is reset
     * afterwards.
     */
    public void setTextWithoutCallback(String text) {
        ignoringChanges = true;
        setText("");
        append(text);
        ignoringChanges = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        // The strip over the icon takes touches only while the icon is shown.
        if (iconVisible && event.getX() >= (getMeasuredWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())) {
            consumed = true;
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                setText("");
                // Notifies the listener, if one has been set.
                if (searchListener != null) {
                    searchListener.onClear();
                }
            }
        }
        // Because of the short-circuit, a claimed touch never reaches super, so the touch does not
        // move the cursor.
        if (consumed || super.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    /**
     * The icon fills the right compound slot, and null removes it.
     */
    final void updateClearIcon() {
        setCompoundDrawables(null, null, iconVisible ? clearIcon : null, null);
    }
}
