/*
 * Builds an email field in code: the layout creates its own TextInputEditText, gives it email
 * input and a single line, and adds it as its child, so the edit text exists before any setter
 * runs. Text, listeners, selection and focus requests are forwarded to that edit text, while the
 * error and the end icon stay on the surrounding layout. The error string is kept in a field
 * beside the layout's own error state, and reset and clearError both go through setSmartError, so
 * the two stay in step.
 */
package com.ixlelix.android.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Email input: a TextInputLayout holding its own email edit text, with an optional end icon and an
 * error shown under the field.
 */
public class EmailValidationEditTextLayout extends TextInputLayout {
    public interface OnTextChangeListener {
        void onTextChanged(String text);
    }

    private final TextInputEditText emailEditText;
    /**
     * Null means no error is shown; only setSmartError writes it.
     */
    @Nullable
    private String smartError;

    public EmailValidationEditTextLayout(Context context) {
        this(context, null);
    }

    public EmailValidationEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emailEditText = new TextInputEditText(getContext());
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEditText.setSingleLine(true);
        // TextInputLayout takes an EditText added this way as its edit text, so no XML child is
        // needed.
        addView(emailEditText);
    }

    public TextInputEditText getEmailEditText() {
        return emailEditText;
    }

    public String getEmail() {
        // getText can be null, so an empty string is returned rather than null.
        return emailEditText.getText() == null ? "" : emailEditText.getText().toString();
    }

    public void setEmail(String email) {
        emailEditText.setText(email);
    }

    @Nullable
    public String getSmartError() {
        return smartError;
    }

    /** Shows the error under the field, or hides it when null. */
    public void setSmartError(@Nullable String error) {
        smartError = error;
        // Disabling the error when it is null removes the error line under the field, not just its
        // text.
        setErrorEnabled(error != null);
        setError(error);
    }

    public void clearError() {
        setSmartError(null);
    }

    /** Empties the field and hides the error. */
    public void reset() {
        setEmail("");
        clearError();
    }

    /**
     * Each call adds another watcher without removing earlier ones, so every listener set this way
     * stays active.
     */
    public void setOnTextChangeListener(final OnTextChangeListener listener) {
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reports the whole current text after each change, not the changed range.
                listener.onTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnFocusChangedListener(View.OnFocusChangeListener listener) {
        emailEditText.setOnFocusChangeListener(listener);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        emailEditText.setOnEditorActionListener(listener);
    }

    /**
     * Switches the end icon to a custom drawable and runs onClick on each tap; its visibility is
     * set separately.
     */
    public void setEndIcon(@DrawableRes int icon, final Runnable onClick) {
        setEndIconMode(END_ICON_CUSTOM);
        setEndIconDrawable(icon);
        setEndIconOnClickListener(v -> onClick.run());
    }

    public void setEndIconVisibilty(boolean visible) {
        setEndIconVisible(visible);
    }

    public void setSelection(int index) {
        emailEditText.setSelection(index);
    }

    /**
     * Focus comes first so the input method has a focused view to show the keyboard for;
     * SHOW_IMPLICIT lets the system decline.
     */
    public void showKeyboard() {
        emailEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(emailEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus asked of the layout goes straight to the inner edit text, so it lands where typing
        // happens.
        return emailEditText.requestFocus(direction, previouslyFocusedRect);
    }
}
