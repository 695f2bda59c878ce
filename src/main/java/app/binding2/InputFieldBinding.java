/*
 * Wraps the input_field layout, whose root is itself the input widget, so there are no child
 * lookups to fail. inflate creates the view and passes it to bind, which only null-checks and
 * casts the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;

/**
 * The layout is a single IxleLixInputField, so root and inputField are the same view.
 */
public final class InputFieldBinding implements ViewBinding {
    @NonNull
    private final IxleLixInputField root;

    @NonNull
    public final IxleLixInputField inputField;

    @NonNull
    public static InputFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.input_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private InputFieldBinding(@NonNull IxleLixInputField root, @NonNull IxleLixInputField inputField) {
        this.root = root;
        this.inputField = inputField;
    }

    @NonNull
    public static InputFieldBinding bind(@NonNull View rootView) {
        // The explicit check turns a null argument into a NullPointerException named rootView,
        // since casting null would otherwise succeed without error.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class throws ClassCastException here.
        IxleLixInputField inputField = (IxleLixInputField) rootView;

        return new InputFieldBinding((IxleLixInputField) rootView, inputField);
    }

    @Override
    @NonNull
    public IxleLixInputField getRoot() {
        return root;
    }
}
