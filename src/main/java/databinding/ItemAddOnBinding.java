/*
 * Binds one item_add_on row. inflate accepts the parent so the row's layout parameters can resolve
 * against it, and attaches the row only when asked. bind looks up the check box and four texts
 * through require and throws with the resource name of the first one that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;

/**
 * Binding of one add-on row: its check box, recommendation, title, details link and price.
 */
public final class ItemAddOnBinding implements ViewBinding {
    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    public static ItemAddOnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_add_on, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final LinearLayout rootLayout;
    public final CheckBox checkBox;
    public final TextView tvRecommended;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView priceText;

    /**
     * bind must follow this parameter order. The four TextView parameters share one type, so a
     * swap would compile and show text in the wrong place.
     */
    private ItemAddOnBinding(LinearLayout rootLayout, CheckBox checkBox, TextView tvRecommended,
            TextView titleText, TextView subtitleText, TextView priceText) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.tvRecommended = tvRecommended;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    /**
     * A missing ID throws here with its full resource name. A wrong view class fails at the cast
     * for its constructor argument.
     */
    private static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    /**
     * The cast assumes the row's root is a LinearLayout.
     */
    public static ItemAddOnBinding bind(View rootView) {
        return new ItemAddOnBinding((LinearLayout) rootView,
                require(rootView, R.id.check_box), require(rootView, R.id.tv_recommended),
                require(rootView, R.id.title_text), require(rootView, R.id.subtitle_text),
                require(rootView, R.id.price_text));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
