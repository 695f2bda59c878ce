/*
 * Binds an existing view as the PayPal button row. The class has no inflate method and a private
 * constructor, so instances come only from bind, which FragmentCheckoutBinding calls on its
 * pay_pal_layout child.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;

/**
 * Binding of the checkout's PayPal button row, included in fragment_checkout.
 */
public final class CheckoutPayPalButtonBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final Button payPalButton;

    private CheckoutPayPalButtonBinding(FrameLayout rootLayout, Button payPalButton) {
        this.rootLayout = rootLayout;
        this.payPalButton = payPalButton;
    }

    public static CheckoutPayPalButtonBinding bind(View rootView) {
        // The search covers only rootView's descendants, meaning the included row, and not the
        // whole screen.
        Button payPalButton = ViewBindings.findChildViewById(rootView, R.id.pay_pal_button);
        if (payPalButton == null) {
            String missingId = rootView.getResources().getResourceName(R.id.pay_pal_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast assumes the included row's root is a FrameLayout.
        return new CheckoutPayPalButtonBinding((FrameLayout) rootView, payPalButton);
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
