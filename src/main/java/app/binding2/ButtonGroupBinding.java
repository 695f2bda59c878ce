/*
 * Gives typed references to the five required views of the button group layout. inflate builds the
 * layout and hands it to bind. bind looks up each view in a fixed order; the first missing one
 * ends the search and is reported by its resource name, otherwise all five are stored with the
 * LinearLayout root. None of these members carry nullness annotations, but bind never returns a
 * binding that holds a null view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;

/**
 * Binds the button group layout: a title, a selectable row (radio button and detail text) and a
 * submit button.
 */
public final class ButtonGroupBinding implements ViewBinding {
    private final LinearLayout root;

    public final TextView titleText;

    public final LinearLayout secondaryLayout;

    public final RadioButton radioButton;

    public final TextView detailText;

    public final Button submitButton;

    private ButtonGroupBinding(LinearLayout root, TextView titleText, LinearLayout secondaryLayout,
            RadioButton radioButton, TextView detailText, Button submitButton) {
        this.root = root;
        this.titleText = titleText;
        this.secondaryLayout = secondaryLayout;
        this.radioButton = radioButton;
        this.detailText = detailText;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ButtonGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With false the inflater does not attach the view, while parent still supplies layout
        // params. Attaching follows only when requested, and then parent must not be null.
        View root = inflater.inflate(R.layout.button_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonGroupBinding bind(View rootView) {
        int id;
        // A break leaves this block with id set to the view that was just looked up and not found.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.secondary_layout;
            LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondaryLayout == null) {
                break missingId;
            }
            id = R.id.radio_button;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }
            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }
            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            // Casting the root to LinearLayout throws a ClassCastException if the layout's root is
            // of another type.
            return new ButtonGroupBinding((LinearLayout) rootView, titleText, secondaryLayout,
                    radioButton, detailText, submitButton);
        }
        // Reached only through a break. The resource name makes the exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
