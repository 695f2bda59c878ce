/*
 * Binds the toolbar_list layout to a holder of nine required views under a ConstraintLayout root.
 * These are a close button, title, list, empty text, subtitle, action button, input field, an
 * inner content layout and an appcompat Toolbar. inflate creates the tree and passes it to bind.
 * bind checks every child in a fixed order and throws at the first one absent, naming its resource
 * id. Unlike the root, content is a separately found child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ToolbarListBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Image button found under the close_button id.
     */
    public final ImageButton closeButton;

    public final TextView titleText;

    public final RecyclerView list;

    /**
     * Text view found under empty_text.
     */
    public final TextView emptyText;

    public final TextView subtitle;

    public final Button actionButton;

    public final IxleLixInputField inputField;

    /**
     * A child ConstraintLayout found by id, a different view from the root.
     */
    public final ConstraintLayout content;

    public final Toolbar toolbar;

    private ToolbarListBinding(ConstraintLayout root, ImageButton closeButton, TextView titleText,
            RecyclerView list, TextView emptyText, TextView subtitle, Button actionButton,
            IxleLixInputField inputField, ConstraintLayout content, Toolbar toolbar) {
        this.root = root;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.list = list;
        this.emptyText = emptyText;
        this.subtitle = subtitle;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.content = content;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ToolbarListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; the view is added to the parent afterwards only when
     * attachToParent is true, so that case needs a non-null parent.
     */
    public static ToolbarListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.toolbar_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarListBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so the exception names whichever view broke out of the
        // block. The order is close button, title text, list, empty text, subtitle, action button,
        // input field, content, toolbar: a layout missing both content and toolbar reports
        // content.
        missingId: {
            id = ResourceIds.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = ResourceIds.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ResourceIds.item_list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = ResourceIds.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            // The subtitle is found under list_subtitle, not the plain subtitle id.
            id = ResourceIds.list_subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = ResourceIds.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = ResourceIds.input_field;
            IxleLixInputField inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }
            id = ResourceIds.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            // The Toolbar is looked up like any other child and must be an androidx.appcompat
            // Toolbar.
            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Constructor arguments match the lookup order, with the cast root first; a root that
            // is not a ConstraintLayout fails here only after all nine lookups have passed.
            return new ToolbarListBinding((ConstraintLayout) rootView, closeButton, titleText, list,
                    emptyText, subtitle, actionButton, inputField, content, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
