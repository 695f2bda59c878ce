/*
 * Binds the component_buttons2 layout and exposes its fifteen child views as typed final fields
 * under a ConstraintLayout root: four buttons, a switch, three icons, three labels and four row
 * containers. Both inflate overloads create the view tree and then delegate to bind, which is also
 * the entry point for a view inflated elsewhere. bind checks each id in a fixed sequence and
 * either returns a fully populated instance or throws with the name of the first id it could not
 * find. No state is shared between instances; each instance only records the views of the one tree
 * it was bound to.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.ComponentButton;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * Instances exist only as bind results, since the constructor is private and bind calls it only
 * after every lookup returns non-null.
 */
public final class ComponentButtonsBinding2 implements ViewBinding {
    /**
     * Holds the view passed to bind; getRoot is its only accessor.
     */
    private final ConstraintLayout root;

    public final ComponentButton primaryButton;

    public final ComponentButton secondaryButton;

    /**
     * Like secondRow, thirdRow and fourthRow, this is a ConstraintLayout found by its own id
     * beneath the root, not the root itself.
     */
    public final ConstraintLayout firstRow;

    public final SwitchCompat toggleSwitch;

    public final ComponentButton tertiaryButton;

    public final ConstraintLayout secondRow;

    public final ImageView firstIcon;

    public final TextView firstLabel;

    public final ConstraintLayout thirdRow;

    public final ImageView secondIcon;

    public final TextView secondLabel;

    public final ComponentButton quaternaryButton;

    public final TextView thirdLabel;

    public final ConstraintLayout fourthRow;

    public final ImageView thirdIcon;

    /**
     * Equivalent to inflate(inflater, null, false): the tree is created without a parent and
     * without layout params from one, and nothing is attached.
     */
    public static ComponentButtonsBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Creates component_buttons2, optionally adds it to parent, and returns the binding for it.
     */
    public static ComponentButtonsBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value the layout root; the parent
        // argument serves only to produce matching layout params.
        View root = inflater.inflate(LayoutRes.component_buttons2, parent, false);
        // A true attachToParent with a null parent fails in addView with NullPointerException, so
        // callers who attach must supply a container.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the root after attaching, so a missing id throws only after the view has
        // already been added to the parent.
        return bind(root);
    }

    /**
     * A plain field copy with no checks; validation happens entirely in bind.
     */
    private ComponentButtonsBinding2(ConstraintLayout root,
            ComponentButton primaryButton, ComponentButton secondaryButton,
            ConstraintLayout firstRow, SwitchCompat toggleSwitch,
            ComponentButton tertiaryButton, ConstraintLayout secondRow,
            ImageView firstIcon, TextView firstLabel, ConstraintLayout thirdRow,
            ImageView secondIcon, TextView secondLabel,
            ComponentButton quaternaryButton, TextView thirdLabel,
            ConstraintLayout fourthRow, ImageView thirdIcon) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.firstRow = firstRow;
        this.toggleSwitch = toggleSwitch;
        this.tertiaryButton = tertiaryButton;
        this.secondRow = secondRow;
        this.firstIcon = firstIcon;
        this.firstLabel = firstLabel;
        this.thirdRow = thirdRow;
        this.secondIcon = secondIcon;
        this.secondLabel = secondLabel;
        this.quaternaryButton = quaternaryButton;
        this.thirdLabel = thirdLabel;
        this.fourthRow = fourthRow;
        this.thirdIcon = thirdIcon;
    }

    /**
     * Walks the fifteen ids in declaration order, each lookup nested inside the previous success.
     * Because id is reassigned before every lookup, the value left in id when the nesting falls
     * through is exactly the id whose lookup returned null.
     */
    public static ComponentButtonsBinding2 bind(View view) {
        // The lookup searches below the given view, so view must be the root whose descendants
        // carry these ids.
        int id = ResourceIds.primary_button;
        ComponentButton primaryButton = ViewBindings.findChildViewById(view, id);
        if (primaryButton != null) {
            id = ResourceIds.secondary_button;
            ComponentButton secondaryButton = ViewBindings.findChildViewById(view, id);
            if (secondaryButton != null) {
                id = ResourceIds.first_row;
                ConstraintLayout firstRow = ViewBindings.findChildViewById(view, id);
                if (firstRow != null) {
                    id = ResourceIds.toggle_switch;
                    SwitchCompat toggleSwitch = ViewBindings.findChildViewById(view, id);
                    if (toggleSwitch != null) {
                        id = ResourceIds.tertiary_button;
                        ComponentButton tertiaryButton = ViewBindings.findChildViewById(view, id);
                        if (tertiaryButton != null) {
                            id = ResourceIds.second_row;
                            ConstraintLayout secondRow = ViewBindings.findChildViewById(view, id);
                            if (secondRow != null) {
                                id = ResourceIds.first_icon;
                                ImageView firstIcon = ViewBindings.findChildViewById(view, id);
                                if (firstIcon != null) {
                                    id = ResourceIds.first_label;
                                    TextView firstLabel = ViewBindings.findChildViewById(view, id);
                                    if (firstLabel != null) {
                                        id = ResourceIds.third_row;
                                        ConstraintLayout thirdRow = ViewBindings.findChildViewById(view, id);
                                        if (thirdRow != null) {
                                            id = ResourceIds.second_icon;
                                            ImageView secondIcon = ViewBindings.findChildViewById(view, id);
                                            if (secondIcon != null) {
                                                id = ResourceIds.second_label;
                                                TextView secondLabel = ViewBindings.findChildViewById(view, id);
                                                if (secondLabel != null) {
                                                    id = ResourceIds.quaternary_button;
                                                    ComponentButton quaternaryButton = ViewBindings.findChildViewById(view, id);
                                                    if (quaternaryButton != null) {
                                                        id = ResourceIds.third_label;
                                                        TextView thirdLabel = ViewBindings.findChildViewById(view, id);
                                                        if (thirdLabel != null) {
                                                            id = ResourceIds.fourth_row;
                                                            ConstraintLayout fourthRow = ViewBindings.findChildViewById(view, id);
                                                            if (fourthRow != null) {
                                                                id = ResourceIds.third_icon;
                                                                ImageView thirdIcon = ViewBindings.findChildViewById(view, id);
                                                                if (thirdIcon != null) {
                                                                    // Casting to ConstraintLayout throws
                                                                    // ClassCastException when the root has another type,
                                                                    // even after every child lookup has succeeded.
                                                                    return new ComponentButtonsBinding2((ConstraintLayout) view,
                                                                            primaryButton, secondaryButton,
                                                                            firstRow, toggleSwitch,
                                                                            tertiaryButton, secondRow,
                                                                            firstIcon, firstLabel,
                                                                            thirdRow, secondIcon,
                                                                            secondLabel, quaternaryButton,
                                                                            thirdLabel, fourthRow,
                                                                            thirdIcon);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if primary_button through tertiary_button resolve but second_row does not, id
        // is second_row here, and the message carries its full resource name. An id unknown to the
        // view's Resources would make getResourceName throw instead.
        String name = view.getResources().getResourceName(id);
        // Failing fast keeps every public field non-null for any instance that does get built.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Returns the ConstraintLayout that bind received, unchanged.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
