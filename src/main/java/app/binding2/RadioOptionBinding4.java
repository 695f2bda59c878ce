/*
 * Binds a radio option row, a ConstraintLayout root with a RadioButton and three TextViews, to
 * typed fields. inflate creates the layout and hands its root to bind. bind requires all four
 * children and throws on the first one it cannot find. Only then does it build the binding, so
 * every field of an existing binding holds a non-null view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioOptionBinding4 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RadioButton radioButton;
    public final TextView headerText;
    public final TextView subheaderText;
    public final TextView textView;

    public static RadioOptionBinding4 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RadioOptionBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Inflation is always unattached, with parent giving only layout params. addView runs
        // afterwards only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(LayoutRes.item_product_radio, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RadioOptionBinding4 bind(View view) {
        int id = ResourceIds.radio_option_button;
        final RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, id);
        if (radioButton != null) {
            id = ResourceIds.radio_option_header;
            final TextView headerText = (TextView) ViewBindings.findChildViewById(view, id);
            if (headerText != null) {
                id = ResourceIds.radio_option_subheader;
                final TextView subheaderText = (TextView) ViewBindings.findChildViewById(view, id);
                if (subheaderText != null) {
                    id = ResourceIds.radio_option_text;
                    final TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        // This point is reached only when all four lookups returned views. The
                        // root cast here throws ClassCastException if the inflated root is not a
                        // ConstraintLayout.
                        return new RadioOptionBinding4((ConstraintLayout) view, radioButton, headerText,
                                subheaderText, textView);
                    }
                }
            }
        }
        // id names the first missing child. For example, if the subheader is absent, the message
        // names radio_option_subheader and the text view is never searched for.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private RadioOptionBinding4(ConstraintLayout rootView, RadioButton radioButton, TextView headerText,
                                TextView subheaderText, TextView textView) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.headerText = headerText;
        this.subheaderText = subheaderText;
        this.textView = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
