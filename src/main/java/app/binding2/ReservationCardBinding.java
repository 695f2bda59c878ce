/*
 * Binds the reservation card layout: a ConstraintLayout root with seven required children, among
 * them a MaterialCardView, a button and a plain View field named divider. inflate creates the tree
 * and hands the root to bind; bind looks up each child in constructor order and returns a binding
 * only when all are present, otherwise throwing a NullPointerException that names the first
 * missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ReservationCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    /**
     * Kept as a plain View, so bind does no cast for it and a view of any class with card_divider
     * is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView title;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView caption;

    @NonNull
    public static ReservationCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReservationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build the root's layout
        // params from it; addView then attaches, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutRes.reservation_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ReservationCardBinding(@NonNull ConstraintLayout root, @NonNull ImageView image, @NonNull View divider,
            @NonNull TextView title, @NonNull MaterialCardView card, @NonNull Button actionButton,
            @NonNull TextView subtitle, @NonNull TextView caption) {
        this.root = root;
        this.image = image;
        this.divider = divider;
        this.title = title;
        this.card = card;
        this.actionButton = actionButton;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    @NonNull
    public static ReservationCardBinding bind(@NonNull View view) {
        // When a required child is missing, id holds the id named in the exception.
        int id;
        // The id is set before each lookup so the code after the block can report it; a successful
        // pass never reaches that code because it returns inside the block.
        missingId: {
            id = ResourceIds.card_image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.card_divider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.card_title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.card_view;
            // A card_view child that is not a MaterialCardView fails this cast with
            // ClassCastException rather than the missing-view exception.
            MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, id);
            if (card == null) {
                break missingId;
            }

            id = ResourceIds.card_action_button;
            Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.card_subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }

            // caption reads caption_label, an id DetailFormBinding also uses for its
            // secondaryLabel.
            id = ResourceIds.caption_label;
            TextView caption = (TextView) ViewBindings.findChildViewById(view, id);
            if (caption == null) {
                break missingId;
            }

            // root and the bound view are the same object; the cast here fails if that view is not
            // a ConstraintLayout.
            return new ReservationCardBinding((ConstraintLayout) view, image, divider, title, card, actionButton, subtitle, caption);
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
