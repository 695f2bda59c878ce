/*
 * Binds the list_card layout to a CardView root and ten child views: texts, images, a nested
 * ConstraintLayout and a Barrier. inflate builds the tree from the layout resource and hands the
 * root to bind. bind resolves each ID in declaration order from divider to footer text, casts each
 * result to its declared type and stops at the first null. The returned holder is immutable and
 * only ever contains views found under the one root it was given.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the {@code list_card} layout.
 */
public final class ListCardBinding implements ViewBinding {
    /**
     * Returned by getRoot as a CardView. bind casts the incoming view to this type.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView divider;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final ImageView chevronImage;

    /**
     * Held as a nested container; its children are still reachable through their own fields
     * because the lookup searches the whole subtree.
     */
    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * A Barrier is a view in the hierarchy with its own ID, so it is found and null-checked like
     * any visible child.
     */
    @NonNull
    public final Barrier bottomBarrier;

    @NonNull
    public final TextView footerText;

    /**
     * Parameter order must match the argument order in bind, since several neighbours share a
     * type. Swapping two TextView arguments would compile and bind the wrong views.
     */
    private ListCardBinding(@NonNull CardView rootView, @NonNull ImageView divider,
                            @NonNull TextView statusText, @NonNull ImageView statusIcon,
                            @NonNull TextView timeText, @NonNull TextView nameText,
                            @NonNull TextView locationText, @NonNull ImageView chevronImage,
                            @NonNull ConstraintLayout bottomLayout, @NonNull Barrier bottomBarrier,
                            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.divider = divider;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
        this.timeText = timeText;
        this.nameText = nameText;
        this.locationText = locationText;
        this.chevronImage = chevronImage;
        this.bottomLayout = bottomLayout;
        this.bottomBarrier = bottomBarrier;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListCardBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the layout root, not the parent, reaches bind. The parent
        // still supplies layout params.
        View root = inflater.inflate(LayoutRes.list_card, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListCardBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup. A break leaves it pointing at the view that returned
        // null.
        int id;
        missingId:
        {
            id = ResourceIds.divider;
            // findChildViewById looks through the root's children and all their descendants, but
            // never matches the root itself.
            ImageView divider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.status_text;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ResourceIds.status_icon;
            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = ResourceIds.time_text;
            TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ResourceIds.name_text;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds.location_text;
            TextView locationText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (locationText == null) {
                break missingId;
            }

            id = ResourceIds.chevron_image;
            ImageView chevronImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (chevronImage == null) {
                break missingId;
            }

            id = ResourceIds.bottom_layout;
            // Because the search descends into nested groups, views inside this layout are found
            // by the same call on the card root.
            ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = ResourceIds.bottom_barrier;
            Barrier bottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (bottomBarrier == null) {
                break missingId;
            }

            id = ResourceIds.footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a CardView.
            return new ListCardBinding((CardView) rootView, divider, statusText, statusIcon,
                    timeText, nameText, locationText, chevronImage, bottomLayout, bottomBarrier,
                    footerText);
        }
        // getResourceName turns the last ID tried into its package:type/entry form. For example, a
        // missing status icon is reported under its status_icon entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
