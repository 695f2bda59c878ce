/*
 * Binds the card header layout to typed fields. The inflate overloads build the layout and pass
 * its root to bind. bind looks up seven required children by id and creates the binding only when
 * every one is found. The fields are final and are set once in the private constructor. A binding
 * that exists therefore holds a non-null view of the inflated tree in each field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.chip.ChipGroup;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView headerImg;
    public final View headerBackground;
    public final Group headerGroup;
    public final TextView headerTextview;
    public final CardView cardView;
    public final ChipGroup chipGroup;
    public final ImageView iconImg;

    public static CardHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // The layout is always inflated unattached; parent only supplies layout params. Attaching
        // is done afterwards through addView, and only when asked. So attachToParent true needs a
        // non-null parent, while the one-argument overload passes null and false and gets a root
        // with no parent.
        View root = inflater.inflate(LayoutRes.card_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first missing child. Each result is cast before
     * its null check. A missing view is null, and casting null never throws, so the check catches
     * it. A view of the wrong class throws ClassCastException at its cast instead.
     */
    public static CardHeaderBinding bind(View view) {
        int id = ResourceIds.card_header_img;
        final ImageView headerImg = (ImageView) ViewBindings.findChildViewById(view, id);
        if (headerImg != null) {
            id = ResourceIds.card_header_background;
            final View headerBackground = ViewBindings.findChildViewById(view, id);
            if (headerBackground != null) {
                id = ResourceIds.card_header_group;
                final Group headerGroup = (Group) ViewBindings.findChildViewById(view, id);
                if (headerGroup != null) {
                    id = ResourceIds.card_header_text;
                    final TextView headerTextview = (TextView) ViewBindings.findChildViewById(view, id);
                    if (headerTextview != null) {
                        id = ResourceIds.card_header_card;
                        final CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
                        if (cardView != null) {
                            id = ResourceIds.card_header_chips;
                            final ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, id);
                            if (chipGroup != null) {
                                id = ResourceIds.card_header_icon;
                                final ImageView iconImg = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (iconImg != null) {
                                    // The root cast happens only after all seven children were
                                    // found. A root that is not a ConstraintLayout fails here with
                                    // ClassCastException.
                                    return new CardHeaderBinding((ConstraintLayout) view, headerImg, headerBackground,
                                            headerGroup, headerTextview, cardView, chipGroup, iconImg);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id whose lookup returned null, because each success assigns the next
        // id before it searches. For example, if the chip group is missing, the message names
        // card_header_chips and the icon is never looked up.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private CardHeaderBinding(ConstraintLayout rootView, ImageView headerImg, View headerBackground,
                              Group headerGroup, TextView headerTextview, CardView cardView,
                              ChipGroup chipGroup, ImageView iconImg) {
        this.rootView = rootView;
        this.headerImg = headerImg;
        this.headerBackground = headerBackground;
        this.headerGroup = headerGroup;
        this.headerTextview = headerTextview;
        this.cardView = cardView;
        this.chipGroup = chipGroup;
        this.iconImg = iconImg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
