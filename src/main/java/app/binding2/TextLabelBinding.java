/*
 * Binds the text_label layout, whose only element is a TextView root with no child views to find.
 * inflate builds it and bind wraps the root as-is.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutRes;

/**
 * View binding for the {@code text_label} layout.
 */
public final class TextLabelBinding implements ViewBinding {
    /**
     * Both the root and the only bound view; getRoot exposes it as a TextView.
     */
    @NonNull
    private final TextView rootView;

    private TextLabelBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TextLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextLabelBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so bind receives the TextView itself rather than the parent.
        View root = inflater.inflate(LayoutRes.text_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextLabelBinding bind(@NonNull View rootView) {
        // There are no ID lookups here, so a null root is rejected explicitly with a
        // NullPointerException whose message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any class other than TextView fails this cast with ClassCastException.
        return new TextLabelBinding((TextView) rootView);
    }
}
