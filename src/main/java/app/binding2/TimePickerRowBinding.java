/*
 * Binds the time_picker_row layout to six views under a ConstraintLayout root: a close icon, a
 * done button, a time picker widget, a title text, a divider and a footnote text. inflate builds
 * the tree from the layout resource and hands the root to bind. bind resolves the IDs in that
 * order, casting each to its field type. It throws a NullPointerException naming the first missing
 * ID, or returns a holder whose fields are all non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.TimePicker;
import com.ixlelix.components.ComponentButton;
import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the {@code time_picker_row} layout.
 */
public final class TimePickerRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ComponentButton doneButton;

    @NonNull
    public final TimePicker timePicker;

    @NonNull
    public final TextView pickerTitle;

    /**
     * Kept as a plain View, so the layout may use any widget class for the divider without
     * breaking bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView footnoteText;

    /**
     * Arguments are positional. The call in bind must list the views in this same order.
     */
    private TimePickerRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIcon,
                                 @NonNull ComponentButton doneButton,
                                 @NonNull TimePicker timePicker, @NonNull TextView pickerTitle,
                                 @NonNull View divider, @NonNull TextView footnoteText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.doneButton = doneButton;
        this.timePicker = timePicker;
        this.pickerTitle = pickerTitle;
        this.divider = divider;
        this.footnoteText = footnoteText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimePickerRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimePickerRowBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind gets the layout's own root. The parent only supplies
        // layout params.
        View root = inflater.inflate(LayoutRes.time_picker_row, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimePickerRowBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up. When a lookup returns null and control breaks out, it
        // still names that view.
        int id;
        missingId:
        {
            id = ResourceIds.close_icon;
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = ResourceIds.done_button;
            ComponentButton doneButton = (ComponentButton) ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = ResourceIds.time_picker;
            // The cast requires the library TimePicker class or a subclass. The platform widget of
            // the same simple name would throw ClassCastException.
            TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(rootView, id);
            if (timePicker == null) {
                break missingId;
            }

            id = ResourceIds.picker_title;
            TextView pickerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pickerTitle == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            // No cast is applied, so this step can fail only by returning null.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.footnote_text;
            TextView footnoteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footnoteText == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a ConstraintLayout.
            return new TimePickerRowBinding((ConstraintLayout) rootView, closeIcon, doneButton,
                    timePicker, pickerTitle, divider, footnoteText);
        }
        // Only the first missing ID in lookup order is reported. For example, if both the title
        // and footnote are absent, the message names picker_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
