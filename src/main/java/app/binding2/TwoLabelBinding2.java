/*
 * inflate builds the two_label_2 tree and passes its root to bind, which looks up primary_text
 * then secondary_text and constructs the binding only if both are found. A missing label ends bind
 * with a NullPointerException naming its resource; the root is cast to ConstraintLayout only once
 * both labels exist.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * Binds two_label_2: a ConstraintLayout root with exactly two required TextViews.
 */
public final class TwoLabelBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public static TwoLabelBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoLabelBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build the root's layout
        // params from it; addView then attaches, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutRes.two_label_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private TwoLabelBinding2(@NonNull ConstraintLayout root, @NonNull TextView primaryText,
            @NonNull TextView secondaryText) {
        this.root = root;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * Works on any view already inflated from this layout, not just one from inflate, provided
     * both ids sit below the root.
     */
    @NonNull
    public static TwoLabelBinding2 bind(@NonNull View view) {
        // When a required child is missing, id holds the id named in the exception.
        int id;
        missingId: {
            id = ResourceIds.primary_text;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(view, id);
            if (primaryText == null) {
                break missingId;
            }

            id = ResourceIds.secondary_text;
            TextView secondaryText = (TextView) ViewBindings.findChildViewById(view, id);
            if (secondaryText == null) {
                break missingId;
            }

            return new TwoLabelBinding2((ConstraintLayout) view, primaryText, secondaryText);
        }
        // Example: if primary_text is missing, id is primary_text when the first check breaks, so
        // secondary_text is never looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
