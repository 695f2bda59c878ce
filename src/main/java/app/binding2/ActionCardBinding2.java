/*
 * Binds the action_card2 layout to a holder of five required child views and its ConstraintLayout
 * root. Both inflate overloads build the view tree and pass its root to bind. bind looks up each
 * child by resource id and either wraps them all or throws with the name of the first id it could
 * not find. Nothing is cached, so every bind call runs its lookups again on the view it is given.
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

public final class ActionCardBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView icon;

    public final ComponentButton button;

    public final ImageView image;

    public final TextView title;

    public final TextView subtitle;

    private ActionCardBinding2(ConstraintLayout root, ImageView icon, ComponentButton button,
            ImageView image, TextView title, TextView subtitle) {
        this.root = root;
        this.icon = icon;
        this.button = button;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    public static ActionCardBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach fixed at false lets a non-null parent supply layout params without
        // adding the view. The add happens below only when asked, so a true flag needs a non-null
        // parent.
        View root = inflater.inflate(LayoutRes.action_card2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionCardBinding2 bind(View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id naming the view that was
        // missing. Lookups run icon, button, image, title, subtitle, and the first absent one is
        // reported: with both title and subtitle absent, the message names title.
        missingId: {
            id = ResourceIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = ResourceIds.button;
            ComponentButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = ResourceIds.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = ResourceIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = ResourceIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            // The cast needs the root itself to be a ConstraintLayout; otherwise it throws
            // ClassCastException after all five lookups have succeeded.
            return new ActionCardBinding2((ConstraintLayout) rootView, icon, button, image, title,
                    subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
