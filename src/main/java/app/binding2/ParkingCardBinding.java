/*
 * Binds the parking_card layout to a CardView root and eleven child views: texts, images, a
 * Barrier and a Group. inflate builds the tree and passes its root to bind. bind resolves every ID
 * in declaration order, casts each result to its field type and aborts at the first null,
 * reporting that ID by name. It can also wrap a tree inflated elsewhere, as long as the tree has
 * the same IDs and types.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the {@code parking_card} layout.
 */
public final class ParkingCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView addressText;

    /**
     * Found and null-checked like any other child, since a Barrier is itself a view with an ID.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final ImageView divider;

    @NonNull
    public final TextView labelText;

    /**
     * Held here so callers can work with the Group as one view. The Group's member views are bound
     * separately through their own fields.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView footerText;

    /**
     * Arguments are matched by position, and many share the TextView type. Reordering them in
     * either this signature or the call in bind silently mixes up fields.
     */
    private ParkingCardBinding(@NonNull CardView rootView, @NonNull TextView addressText,
                               @NonNull Barrier barrier, @NonNull TextView detailText,
                               @NonNull ImageView divider, @NonNull TextView labelText,
                               @NonNull Group contentGroup, @NonNull TextView statusText,
                               @NonNull ImageView statusIcon, @NonNull TextView timeText,
                               @NonNull TextView titleText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.addressText = addressText;
        this.barrier = barrier;
        this.detailText = detailText;
        this.divider = divider;
        this.labelText = labelText;
        this.contentGroup = contentGroup;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
        this.timeText = timeText;
        this.titleText = titleText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ParkingCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParkingCardBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the layout root reaches bind. The parent contributes only
        // layout params.
        View root = inflater.inflate(LayoutRes.parking_card, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParkingCardBinding bind(@NonNull View rootView) {
        // Tracks the ID of the lookup in progress. After a break it identifies the missing view.
        int id;
        missingId:
        {
            id = ResourceIds.address_text;
            TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = ResourceIds.barrier;
            // The lookup scans the root's children and their subtrees. An ID shared with other
            // layouts, as divider is, still resolves only within this root.
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ResourceIds.detail_text;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            ImageView divider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.label_text;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.content_group;
            // A view under this ID that is not a Group throws ClassCastException, which is
            // distinct from the missing-view path.
            Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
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

            id = ResourceIds.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a CardView.
            return new ParkingCardBinding((CardView) rootView, addressText, barrier, detailText,
                    divider, labelText, contentGroup, statusText, statusIcon, timeText, titleText,
                    footerText);
        }
        // Reached only by a break. With eleven lookups, only the first missing ID in declaration
        // order is named even if several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
