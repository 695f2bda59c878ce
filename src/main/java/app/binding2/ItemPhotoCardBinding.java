/*
 * Binds the photo card layout: a ConstraintLayout root with two images and two text views, all
 * required. inflate creates the tree and passes its root to bind, which looks up photo_image,
 * photo_title, subtitle_label and photo_badge in that order and builds the binding only when all
 * four are found.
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

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ItemPhotoCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView badge;

    @NonNull
    public static ItemPhotoCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPhotoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build the root's layout
        // params from it; addView then attaches, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutRes.item_photo_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ItemPhotoCardBinding(@NonNull ConstraintLayout root, @NonNull ImageView image, @NonNull TextView title,
            @NonNull TextView subtitle, @NonNull ImageView badge) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.badge = badge;
    }

    @NonNull
    public static ItemPhotoCardBinding bind(@NonNull View view) {
        // When a required child is missing, id holds the id named in the exception.
        int id;
        missingId: {
            id = ResourceIds.photo_image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.photo_title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // The subtitle field comes from the shared subtitle_label id, which CheckoutBinding
            // also reads for its label field.
            id = ResourceIds.subtitle_label;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResourceIds.photo_badge;
            ImageView badge = (ImageView) ViewBindings.findChildViewById(view, id);
            if (badge == null) {
                break missingId;
            }

            // The root is cast here, after all four lookups, so a non-ConstraintLayout root is
            // only detected once every child exists.
            return new ItemPhotoCardBinding((ConstraintLayout) view, image, title, subtitle, badge);
        }
        // Example: with photo_badge absent, the first three lookups pass, the fourth breaks out
        // with id set to photo_badge, and the message names that resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
