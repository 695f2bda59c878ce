/*
 * Binds the constraintInputForm layout, a ConstraintLayout holding three input fields, a
 * MaterialButtonToggleGroup and three buttons. inflate builds the tree and passes its root to
 * bind, which walks seven IDs in a fixed nesting order, keeping the current ID in one local. bind
 * either constructs the binding from all seven views or throws with the name of the first ID that
 * resolved to nothing. Callers reach the views through public final fields that are set once in
 * the constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ConstraintInputFormBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Declared as a plain Button, while primaryButton and plainButton are MaterialButton. bind
     * assigns the lookup result to this type, so the layout element under secondaryButton must be
     * a Button or a subclass, or the assignment's implicit cast throws ClassCastException.
     */
    public final Button secondaryButton;

    public final IxleLixInputField thirdInput;

    private ConstraintInputFormBinding(ConstraintLayout rootLayout, IxleLixInputField firstInput,
            IxleLixInputField secondInput, MaterialButton primaryButton, MaterialButtonToggleGroup toggleGroup,
            Button secondaryButton, MaterialButton plainButton, IxleLixInputField thirdInput) {
        this.rootLayout = rootLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.primaryButton = primaryButton;
        this.toggleGroup = toggleGroup;
        this.secondaryButton = secondaryButton;
        this.plainButton = plainButton;
        this.thirdInput = thirdInput;
    }

    public final IxleLixInputField firstInput;

    public final IxleLixInputField secondInput;

    public final MaterialButton primaryButton;

    public final MaterialButtonToggleGroup toggleGroup;

    public final MaterialButton plainButton;

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ConstraintInputFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConstraintInputFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from it. attachToRoot
        // false keeps the return value the new root, so bind receives the form itself.
        View root = inflater.inflate(LayoutRes.constraintInputForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintInputFormBinding bind(View rootView) {
        int id;
        // Lookup order is firstInput, secondInput, primaryButton, toggleGroup, secondaryButton,
        // plainButton, thirdInput. Only the first missing one is ever reported, because the block
        // is left as soon as a lookup returns null.
        missingId: {
            id = ResourceIds.firstInput;
            IxleLixInputField firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput != null) {
                id = ResourceIds.secondInput;
                IxleLixInputField secondInput = ViewBindings.findChildViewById(rootView, id);
                if (secondInput != null) {
                    id = ResourceIds.primaryButton;
                    MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                    if (primaryButton != null) {
                        id = ResourceIds.toggleGroup;
                        MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
                        if (toggleGroup != null) {
                            id = ResourceIds.secondaryButton;
                            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
                            if (secondaryButton != null) {
                                id = ResourceIds.plainButton;
                                MaterialButton plainButton = ViewBindings.findChildViewById(rootView, id);
                                if (plainButton != null) {
                                    id = ResourceIds.thirdInput;
                                    IxleLixInputField thirdInput = ViewBindings.findChildViewById(rootView, id);
                                    if (thirdInput != null) {
                                        return new ConstraintInputFormBinding((ConstraintLayout) rootView, firstInput, secondInput, primaryButton, toggleGroup, secondaryButton, plainButton, thirdInput);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resources.getResourceName converts the numeric ID into its full package:type/entry name
        // so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
