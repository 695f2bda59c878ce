/*
 * Inflates or wraps a layout with a LinearLayout root and two required text views, keeping direct
 * references to them. The inflate overloads feed the new root into bind. bind finds
 * titledFirstText and then titledSecondText, and throws naming whichever is missing first.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class TitledTextBinding implements ViewBinding {
    public static TitledTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TitledTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets the LinearLayout root. If attachToParent is true,
        // the parent must be non-null.
        View root = inflater.inflate(LayoutRes.titledText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final LinearLayout rootLayout;
    public final TextView firstText;
    public final TextView secondText;

    private TitledTextBinding(LinearLayout rootLayout, TextView firstText, TextView secondText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * If the first text is found but the second is not, id has already moved to titledSecondText,
     * so that name appears in the message.
     */
    public static TitledTextBinding bind(View rootView) {
        int id = ResourceIds.titledFirstText;
        TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = ResourceIds.titledSecondText;
            TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                // The root cast runs only after both children are found.
                return new TitledTextBinding((LinearLayout) rootView, firstText, secondText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
