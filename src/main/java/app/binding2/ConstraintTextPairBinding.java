/*
 * Wraps the constraintTextPair layout, a ConstraintLayout with a title and a subtitle TextView,
 * behind inflate and bind. bind fails with the name of whichever of the two IDs it cannot find
 * first.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ConstraintTextPairBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    private ConstraintTextPairBinding(ConstraintLayout rootLayout, TextView titleText, TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ConstraintTextPairBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConstraintTextPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.constraintTextPair, parent, false);
        // Needs a non-null parent whenever attachToParent is true. The one-argument inflate passes
        // null with false, so it never reaches this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintTextPairBinding bind(View rootView) {
        int id;
        missingId: {
            // The title field is filled from the pairTitleText ID, not titleText, so renaming
            // either ID in the layout must be mirrored here.
            id = ResourceIds.pairTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.subtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    // Only reached with both views found. If the layout's root is not a
                    // ConstraintLayout, the cast throws ClassCastException.
                    return new ConstraintTextPairBinding((ConstraintLayout) rootView, titleText, subtitleText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
