/*
 * Inflates or wraps a price summary layout and holds its ConstraintLayout root, one plain View,
 * and two text views for a title and a value. The inflate overloads end in bind. bind checks the
 * three children in order and builds the binding only when all exist, throwing with the first
 * missing id otherwise.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class PriceSummaryBinding2 implements ViewBinding {
    public static PriceSummaryBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PriceSummaryBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root for bind. The later addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutRes.priceSummary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final ConstraintLayout rootLayout;
    public final View summaryView;
    public final TextView titleText;
    public final TextView valueText;

    private PriceSummaryBinding2(ConstraintLayout rootLayout, View summaryView, TextView titleText,
            TextView valueText) {
        this.rootLayout = rootLayout;
        this.summaryView = summaryView;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    public static PriceSummaryBinding2 bind(View rootView) {
        int id = ResourceIds.priceSummaryView;
        // Held as a plain View, so no cast can fail for this id; only its absence can.
        View summaryView = ViewBindings.findChildViewById(rootView, id);
        if (summaryView != null) {
            id = ResourceIds.priceSummaryTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.priceSummaryValue;
                TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (valueText != null) {
                    return new PriceSummaryBinding2((ConstraintLayout) rootView, summaryView, titleText, valueText);
                }
            }
        }
        // If only priceSummaryValue is missing, id holds that id here, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
