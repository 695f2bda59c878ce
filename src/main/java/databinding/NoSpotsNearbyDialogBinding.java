// The view binding of res/layout/dialog_no_spots_nearby.xml (what Android's view binding would generate).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;

/**
 * Binding of the no-spots-nearby bottom sheet: its texts, its two buttons and its close button.
 */
public final class NoSpotsNearbyDialogBinding implements ViewBinding {
    /**
     * This is the root that bind received, cast to LinearLayout, and it is what getRoot returns.
     */
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView message;
    public final Button changeSearchButton;
    public final Button homeButton;
    /**
     * closeButton is a plain View, so any view class with the close_button ID satisfies the
     * lookup.
     */
    public final View closeButton;

    private NoSpotsNearbyDialogBinding(LinearLayout rootView, TextView title, TextView message,
                                       Button changeSearchButton, Button homeButton, View closeButton) {
        this.rootView = rootView;
        this.title = title;
        this.message = message;
        this.changeSearchButton = changeSearchButton;
        this.homeButton = homeButton;
        this.closeButton = closeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with the parent so layout parameters resolve, but adds the root only when
     * attachToParent is true. In that case parent must be non-null.
     */
    public static NoSpotsNearbyDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_no_spots_nearby, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All five lookups run before any check, unlike the bindings that use require.
     */
    public static NoSpotsNearbyDialogBinding bind(View rootView) {
        TextView title = ViewBindings.findChildViewById(rootView, R.id.no_spots_title);
        TextView message = ViewBindings.findChildViewById(rootView, R.id.no_spots_message);
        Button changeSearch = ViewBindings.findChildViewById(rootView, R.id.change_search_button);
        Button home = ViewBindings.findChildViewById(rootView, R.id.home_button);
        View close = ViewBindings.findChildViewById(rootView, R.id.close_button);
        // A single combined check throws one message that names the layout but not the absent ID.
        // To find which view is missing, test each lookup separately.
        if (title == null || message == null || changeSearch == null || home == null || close == null) {
            throw new NullPointerException("Missing required view in dialog_no_spots_nearby");
        }
        // The cast assumes the dialog layout's root is a LinearLayout.
        return new NoSpotsNearbyDialogBinding((LinearLayout) rootView, title, message, changeSearch, home, close);
    }
}
