/*
 * Binds the input_list2 layout to a holder of an image, label, list, panel and input field, plus
 * the ConstraintLayout root. inflate creates the tree and passes its root to bind. bind performs
 * the child lookups in order and throws, naming the id, at the first one that is absent. The
 * container field is not a separate child: it is the root itself.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class InputListBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView image;

    public final TextView label;

    /**
     * The RecyclerView found under the input_list id.
     */
    public final RecyclerView list;

    /**
     * The same object as the root, kept as a second named reference.
     */
    public final ConstraintLayout container;

    public final LinearLayout panel;

    public final IxleLixInputField inputField;

    private InputListBinding2(ConstraintLayout root, ImageView image, TextView label,
            RecyclerView list, ConstraintLayout container, LinearLayout panel,
            IxleLixInputField inputField) {
        this.root = root;
        this.image = image;
        this.label = label;
        this.list = list;
        this.container = container;
        this.panel = panel;
        this.inputField = inputField;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static InputListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, a null parent fails at addView; the inflate call itself uses the
     * parent only for layout params.
     */
    public static InputListBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.input_list2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InputListBinding2 bind(View rootView) {
        int id;
        // Every lookup assigns id first, so after a break the message names the view that stopped
        // binding; earlier ids are overwritten as the steps advance.
        missingId: {
            id = ResourceIds.list_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = ResourceIds.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = ResourceIds.input_list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            // The root is cast here, between the list and panel lookups. A root that is not a
            // ConstraintLayout throws ClassCastException at this point, before any missing panel
            // or input field could be reported.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = ResourceIds.panel;
            LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }
            id = ResourceIds.input_field;
            IxleLixInputField inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }
            // container is passed twice, filling both root and container with the same view.
            return new InputListBinding2(container, image, label, list, container, panel,
                    inputField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
