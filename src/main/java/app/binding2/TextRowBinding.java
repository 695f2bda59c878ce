/*
 * Binds the text_row layout, a RelativeLayout root holding a title and a subtitle TextView,
 * through the same inflate-then-bind path, where bind throws via missingId for the first absent
 * child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class TextRowBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView infoRowSubtitle;
    public final TextView infoRowTitle;

    public static TextRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static TextRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives root LayoutParams from parent; addView
        // then attaches it only when asked.
        View root = inflater.inflate(LayoutRes.text_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Takes subtitle before title, the reverse of bind's lookup order; both are TextView, so a
     * swap at the call in bind would still compile and cross the two fields.
     */
    private TextRowBinding(RelativeLayout rootView, TextView infoRowSubtitle, TextView infoRowTitle) {
        this.rootView = rootView;
        this.infoRowSubtitle = infoRowSubtitle;
        this.infoRowTitle = infoRowTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static TextRowBinding bind(View root) {
        int id;
        id = ResourceIds.info_row_title;
        TextView infoRowTitle = ViewBindings.findChildViewById(root, id);
        if (infoRowTitle == null) return missingId(root, id);

        id = ResourceIds.info_row_subtitle;
        TextView infoRowSubtitle = ViewBindings.findChildViewById(root, id);
        if (infoRowSubtitle == null) return missingId(root, id);

        // The root is cast only once both children are found; a root other than RelativeLayout
        // throws ClassCastException here.
        return new TextRowBinding((RelativeLayout)root, infoRowSubtitle, infoRowTitle);
    }

    // Throws for a required child view that is absent from the inflated layout.
    private static <T> T missingId(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
