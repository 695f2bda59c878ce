/*
 * Binds one included extension offer row to its two texts. The class has no inflate method and a
 * private constructor, so instances come only from bind, which FragmentExtensionUpsellsBinding
 * calls once per slot.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;

/**
 * Binding of one extension offer: its cost and its name.
 */
public final class ItemExtensionUpsellBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final TextView primaryText;
    public final TextView secondaryText;

    /**
     * Both texts are TextViews, so swapping primaryText and secondaryText would still compile.
     */
    private ItemExtensionUpsellBinding(LinearLayout rootLayout, TextView primaryText, TextView secondaryText) {
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    private static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    /**
     * The root is cast to LinearLayout. primary_text and secondary_text are searched only within
     * this row, so the three sibling rows can reuse the same IDs without clashing.
     */
    public static ItemExtensionUpsellBinding bind(View rootView) {
        return new ItemExtensionUpsellBinding((LinearLayout) rootView,
                require(rootView, R.id.primary_text), require(rootView, R.id.secondary_text));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
