/*
 * Inflates or wraps a details layout with a ConstraintLayout root, two MaterialDivider views, and
 * three text views for title, subtitle and price. The inflate overloads route through bind. bind
 * finds the five children in order and either builds the binding with all of them or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class DividedDetailsBinding implements ViewBinding {
    public static DividedDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DividedDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation keeps the return value the layout root that bind casts.
        // If attachment is requested it is done afterwards, and it needs a non-null parent.
        View root = inflater.inflate(LayoutRes.dividedDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final ConstraintLayout rootLayout;
    public final MaterialDivider firstDivider;
    public final MaterialDivider secondDivider;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView priceText;

    private DividedDetailsBinding(ConstraintLayout rootLayout, MaterialDivider firstDivider,
            MaterialDivider secondDivider, TextView titleText, TextView subtitleText, TextView priceText) {
        this.rootLayout = rootLayout;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    /**
     * For example, if both dividers and the title are found but dividedDetailsSubtitle is not, id
     * still holds dividedDetailsSubtitle when the nesting falls through. That name goes into the
     * message, and the price is never searched.
     */
    public static DividedDetailsBinding bind(View rootView) {
        int id = ResourceIds.detailsFirstDivider;
        // A view under this id that is not a MaterialDivider fails the cast with
        // ClassCastException before the null check runs.
        MaterialDivider firstDivider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
        if (firstDivider != null) {
            id = ResourceIds.detailsSecondDivider;
            MaterialDivider secondDivider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (secondDivider != null) {
                id = ResourceIds.dividedDetailsTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResourceIds.dividedDetailsSubtitle;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ResourceIds.dividedDetailsPrice;
                        TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (priceText != null) {
                            // The root is cast last, only once all five children are present.
                            return new DividedDetailsBinding((ConstraintLayout) rootView, firstDivider, secondDivider,
                                    titleText, subtitleText, priceText);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
