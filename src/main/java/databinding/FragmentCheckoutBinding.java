/*
 * Gives typed access to the fragment_checkout views. inflate creates the tree and passes it to
 * bind, which fetches each child through require and throws with the resource name of the first
 * one that is missing. The pay_pal_layout child is then passed to
 * CheckoutPayPalButtonBinding.bind, which does its own lookup of pay_pal_button. As a result, a
 * missing button inside that row also fails the whole bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;

/**
 * Binding of CheckoutFragment's layout: the header texts, the loading and content areas, the
 * tooltip, the phone number row, the disclaimer, the footer and the purchase and PayPal buttons.
 */
public final class FragmentCheckoutBinding implements ViewBinding {
    /**
     * Aside from bind, this is the only factory. To inflate without attaching, a caller passes
     * false, and may pass a null parent. If attachToParent is true, parent must be non-null
     * because addView is called on it.
     */
    public static FragmentCheckoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final CoordinatorLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView headerText;
    public final TextView subtitleText;
    public final TextView timeTextView;
    /**
     * progressLayout and contentLayout are typed as plain View, so any view class in the layout
     * satisfies the lookup. Callers get only View methods, such as visibility, unless they cast.
     */
    public final View progressLayout;
    public final View contentLayout;
    public final View tooltipLayout;
    public final TextView tooltipText;
    public final ImageButton tooltipCloseButton;
    /**
     * The phone number row and its divider are also plain Views and are fetched separately.
     */
    public final View phoneNumberLayout;
    public final View phoneNumberDivider;
    public final TextView disclaimerText;
    public final ImageView iconImage;
    public final TextView footerText;
    public final Button purchaseButton;
    /**
     * This is a nested binding for the included PayPal row, and its getRoot is the pay_pal_layout
     * view.
     */
    public final CheckoutPayPalButtonBinding payPalLayout;

    /**
     * bind must pass arguments in this exact order. Many parameters share TextView or View types,
     * so a misordering would still compile.
     */
    private FragmentCheckoutBinding(CoordinatorLayout rootLayout, Toolbar toolbar, TextView headerText,
            TextView subtitleText, TextView timeTextView, View progressLayout, View contentLayout,
            View tooltipLayout, TextView tooltipText, ImageButton tooltipCloseButton, View phoneNumberLayout,
            View phoneNumberDivider, TextView disclaimerText, ImageView iconImage, TextView footerText,
            Button purchaseButton, CheckoutPayPalButtonBinding payPalLayout) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.timeTextView = timeTextView;
        this.progressLayout = progressLayout;
        this.contentLayout = contentLayout;
        this.tooltipLayout = tooltipLayout;
        this.tooltipText = tooltipText;
        this.tooltipCloseButton = tooltipCloseButton;
        this.phoneNumberLayout = phoneNumberLayout;
        this.phoneNumberDivider = phoneNumberDivider;
        this.disclaimerText = disclaimerText;
        this.iconImage = iconImage;
        this.footerText = footerText;
        this.purchaseButton = purchaseButton;
        this.payPalLayout = payPalLayout;
    }

    /**
     * A missing ID throws here with its full resource name. A wrong view class fails at the cast
     * for its constructor parameter.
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
     * The PayPal row can fail in two stages. require throws if pay_pal_layout is absent, and then
     * the nested bind throws if pay_pal_button is absent inside it.
     */
    public static FragmentCheckoutBinding bind(View rootView) {
        return new FragmentCheckoutBinding((CoordinatorLayout) rootView,
                require(rootView, R.id.toolbar), require(rootView, R.id.header_text),
                require(rootView, R.id.subtitle_text), require(rootView, R.id.time_text_view),
                require(rootView, R.id.progress_layout), require(rootView, R.id.content_layout),
                require(rootView, R.id.tooltip_layout), require(rootView, R.id.tooltip_text),
                require(rootView, R.id.tooltip_close_button), require(rootView, R.id.phone_number_layout),
                require(rootView, R.id.phone_number_divider), require(rootView, R.id.disclaimer_text),
                require(rootView, R.id.icon_image), require(rootView, R.id.footer_text),
                require(rootView, R.id.purchase_button),
                CheckoutPayPalButtonBinding.bind(require(rootView, R.id.pay_pal_layout)));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
