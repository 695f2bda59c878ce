/*
 * Binds fragment_extension_upsells, which holds a subtitle, an exception message and three
 * included offer rows. bind requires every ID and wraps each row in ItemExtensionUpsellBinding.
 * That nested bind checks each row's own primary and secondary texts, so a row missing either one
 * fails the whole bind. The three row bindings are fixed fields, not a list.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;

/**
 * Binding of ExtensionUpsellsFragment's layout: the summary, the exception message and three offer
 * slots.
 */
public final class FragmentExtensionUpsellsBinding implements ViewBinding {
    /**
     * Always inflates with attachToRoot false and adds the root only when asked. In that case
     * parent must be non-null.
     */
    public static FragmentExtensionUpsellsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_extension_upsells, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final LinearLayout rootLayout;
    public final TextView subtitleText;
    public final TextView exceptionMessage;
    /**
     * There are three fixed slots, numbered 0 to 2 in their IDs. Each is a nested binding whose
     * root is the included row.
     */
    public final ItemExtensionUpsellBinding btnUpsellItem0;
    public final ItemExtensionUpsellBinding btnUpsellItem1;
    public final ItemExtensionUpsellBinding btnUpsellItem2;

    private FragmentExtensionUpsellsBinding(LinearLayout rootLayout, TextView subtitleText, TextView exceptionMessage,
            ItemExtensionUpsellBinding btnUpsellItem0, ItemExtensionUpsellBinding btnUpsellItem1,
            ItemExtensionUpsellBinding btnUpsellItem2) {
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.exceptionMessage = exceptionMessage;
        this.btnUpsellItem0 = btnUpsellItem0;
        this.btnUpsellItem1 = btnUpsellItem1;
        this.btnUpsellItem2 = btnUpsellItem2;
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
     * The root is cast to LinearLayout. The rows are bound in argument order 0, 1, 2, so a fault
     * in an earlier row is reported before a later one.
     */
    public static FragmentExtensionUpsellsBinding bind(View rootView) {
        return new FragmentExtensionUpsellsBinding((LinearLayout) rootView,
                require(rootView, R.id.subtitle_text), require(rootView, R.id.exception_message),
                ItemExtensionUpsellBinding.bind(require(rootView, R.id.btn_upsell_item_0)),
                ItemExtensionUpsellBinding.bind(require(rootView, R.id.btn_upsell_item_1)),
                ItemExtensionUpsellBinding.bind(require(rootView, R.id.btn_upsell_item_2)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
