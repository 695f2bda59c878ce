// The view binding of res/layout/restriction_dialog.xml (what Android's view binding would generate).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;

/**
 * Binding of the restrictions bottom sheet: its list and close button.
 */
public final class RestrictionDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView restrictionsList;
    /**
     * closeButton is a plain View, so any view class with the close_button ID is accepted.
     */
    public final View closeButton;

    private RestrictionDialogBinding(ConstraintLayout rootView, RecyclerView restrictionsList, View closeButton) {
        this.rootView = rootView;
        this.restrictionsList = restrictionsList;
        this.closeButton = closeButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Adds the root itself only when attachToParent is true, which requires a non-null parent.
     */
    public static RestrictionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.restriction_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Both lookups run before the check.
     */
    public static RestrictionDialogBinding bind(View rootView) {
        RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.restrictions_list);
        View close = ViewBindings.findChildViewById(rootView, R.id.close_button);
        // A missing list or close button throws one message that names the layout without saying
        // which view is absent.
        if (list == null || close == null) {
            throw new NullPointerException("Missing required view in restriction_dialog");
        }
        // The cast assumes the layout's root is a ConstraintLayout.
        return new RestrictionDialogBinding((ConstraintLayout) rootView, list, close);
    }
}
