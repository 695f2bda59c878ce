/*
 * Wraps the badge layout so callers reach its required image through a typed field instead of
 * repeated lookups. Either inflate overload creates the view tree and hands its root to bind,
 * which checks the single child and builds the instance; bind can also be called on a view
 * inflated elsewhere. The root view fills both root and container.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class BadgeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public static BadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attaching is
        // done by hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutRes.badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private BadgeBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
            @NonNull ImageView badgeImage) {
        this.root = root;
        this.container = container;
        this.badgeImage = badgeImage;
    }

    @NonNull
    public static BadgeBinding bind(@NonNull View view) {
        // When a required child is missing, id holds the id named in the exception.
        int id;
        missingId: {
            // Casting the root first means a root that is not a ConstraintLayout throws
            // ClassCastException before any child is checked.
            ConstraintLayout container = (ConstraintLayout) view;

            id = ResourceIds.badge_image;
            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (badgeImage == null) {
                break missingId;
            }

            return new BadgeBinding((ConstraintLayout) view, container, badgeImage);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
