/*
 * Binds the saved_place layout, a CardView root holding a title, a subtitle and an icon: inflate
 * loads it, and bind resolves those three children and throws through missingId at the first id it
 * cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class SavedPlaceBinding implements ViewBinding {
    private final CardView rootView;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final TextView titleText;

    public static SavedPlaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static SavedPlaceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.saved_place, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The parameter order differs from the lookup order in bind. The two TextView parameters share
     * a type, so swapping them at the call compiles but puts title and subtitle in each other's
     * fields.
     */
    private SavedPlaceBinding(CardView rootView, ImageView iconImage, TextView subtitleText,
                              TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * parent and root rules match ListingDetailBinding: root must be the saved_place root, and
     * lookups stop at the first absent id.
     */
    public static SavedPlaceBinding bind(View root) {
        int id;
        id = ResourceIds.title_text;
        TextView titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null) return missingId(root, id);

        id = ResourceIds.subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) return missingId(root, id);

        id = ResourceIds.icon_image;
        ImageView iconImage = ViewBindings.findChildViewById(root, id);
        if (iconImage == null) return missingId(root, id);

        // Reached only after all three lookups succeed; a root that is not a CardView makes this
        // cast throw ClassCastException.
        return new SavedPlaceBinding((CardView)root, iconImage, subtitleText, titleText);
    }

    // Throws for a required child view that is absent from the inflated layout.
    private static <T> T missingId(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
