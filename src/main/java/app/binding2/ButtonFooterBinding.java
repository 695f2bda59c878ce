/*
 * Binds the button_footer layout, whose footer is an included layout bound through its own
 * ToolbarBinding. inflate creates the tree and calls bind. bind looks up the button and image,
 * binds the included toolbar, then looks up the headline and description. Any missing required
 * view stops binding with an exception that names its id. The resulting holder exposes the nested
 * ToolbarBinding, not the raw footer view.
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

import com.ixlelix.components.ComponentButton;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ButtonFooterBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ComponentButton button;

    public final ImageView image;

    public final ToolbarBinding footer;

    public final TextView title;

    public final TextView subtitle;

    private ButtonFooterBinding(ConstraintLayout root, ComponentButton button, ImageView image,
            ToolbarBinding footer, TextView title, TextView subtitle) {
        this.root = root;
        this.button = button;
        this.image = image;
        this.footer = footer;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ButtonFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because the view is added to it by hand after
     * inflation with attach off.
     */
    public static ButtonFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.button_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonFooterBinding bind(View rootView) {
        int id;
        // id is set before each lookup so that the throw after the block reports the view that was
        // actually missing. The first absent view in lookup order wins.
        missingId: {
            id = ResourceIds.primary_button;
            ComponentButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = ResourceIds.main_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = ResourceIds.included_toolbar;
            // The footer is fetched as a plain View because it is the root of an included layout
            // that ToolbarBinding binds as a whole.
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // This runs before the headline and description checks, so any exception
            // ToolbarBinding.bind throws propagates first, even if those views are also absent.
            ToolbarBinding footerBinding = ToolbarBinding.bind(footer);
            id = ResourceIds.headline;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = ResourceIds.description;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            // Fields are filled from ids whose names differ from the field names: primary_button,
            // main_image, included_toolbar, headline and description.
            return new ButtonFooterBinding((ConstraintLayout) rootView, button, image,
                    footerBinding, title, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
