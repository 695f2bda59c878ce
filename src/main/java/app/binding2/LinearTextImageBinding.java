/*
 * Wraps the linearTextImage layout, a LinearLayout holding a title and an icon, so callers get
 * both views from fields after inflate or bind instead of finding them by ID. bind throws naming
 * the first of the two IDs that is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class LinearTextImageBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    private LinearTextImageBinding(LinearLayout rootLayout, TextView titleText, ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }

    public final TextView titleText;

    public final ImageView iconImage;

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static LinearTextImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LinearTextImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.linearTextImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinearTextImageBinding bind(View rootView) {
        int id;
        missingId: {
            // Uses the shared titleText ID, which CardPagerBinding also reads. Each lookup
            // searches only beneath the given rootView, so the two layouts do not interfere.
            id = ResourceIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.iconImage;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    // The cast requires the layout root to be a LinearLayout. The two children may
                    // be any TextView and ImageView subclasses.
                    return new LinearTextImageBinding((LinearLayout) rootView, titleText, iconImage);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
