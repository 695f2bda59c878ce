/*
 * Inflates or wraps a layout with a ConstraintLayout root and one required text view, keeping both
 * for direct access. The inflate overloads finish in bind. bind finds the text view by id and
 * throws if it is absent, so messageText is never null on a built binding.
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

public final class SingleTextBinding implements ViewBinding {
    public static SingleTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attaching keeps the return value the root that bind casts. The manual attach below
        // needs a non-null parent.
        View root = inflater.inflate(LayoutRes.singleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final ConstraintLayout rootLayout;
    public final TextView messageText;

    private SingleTextBinding(ConstraintLayout rootLayout, TextView messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    public static SingleTextBinding bind(View rootView) {
        int id = ResourceIds.singleMessageText;
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast happens only after the child check, so a wrong root type shows up here as
        // ClassCastException.
        return new SingleTextBinding((ConstraintLayout) rootView, messageText);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
