/*
 * Inflates or wraps a checkable row layout and holds its ConstraintLayout root, a
 * MaterialCheckBox, an icon and two text views. Inflation always goes through bind. bind checks
 * the four children in a fixed order: checkbox, label, icon, value. The first missing one stops
 * the search and raises a NullPointerException naming its id; otherwise all fields are set once
 * and never change.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class CheckableRowBinding implements ViewBinding {
    public static CheckableRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckableRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout params and never attaches, so bind receives
        // the row root itself. With attachToParent true, the parent must be non-null.
        View root = inflater.inflate(LayoutRes.checkableRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final ConstraintLayout rootLayout;
    public final MaterialCheckBox selectCheckBox;
    public final TextView labelText;
    public final ImageView iconImage;
    public final TextView valueText;

    private CheckableRowBinding(ConstraintLayout rootLayout, MaterialCheckBox selectCheckBox, TextView labelText,
            ImageView iconImage, TextView valueText) {
        this.rootLayout = rootLayout;
        this.selectCheckBox = selectCheckBox;
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    /**
     * Because id is updated before each search, the throw names the first absent view. For
     * example, if the label is missing, the message names rowLabelText and the icon and value are
     * never looked up.
     */
    public static CheckableRowBinding bind(View rootView) {
        int id = ResourceIds.rowSelectCheckBox;
        MaterialCheckBox selectCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
        if (selectCheckBox != null) {
            id = ResourceIds.rowLabelText;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {
                id = ResourceIds.rowIconImage;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = ResourceIds.rowValueText;
                    TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (valueText != null) {
                        // The root must be a ConstraintLayout, or this cast throws after all four
                        // children were already found.
                        return new CheckableRowBinding((ConstraintLayout) rootView, selectCheckBox, labelText, iconImage, valueText);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
