/*
 * Connects code to the payment_details card layout. Under a LinearLayout root it holds a frame,
 * texts, image buttons, two inner LinearLayouts and two images. bind uses a small helper,
 * required, that either returns the child for an ID or throws at once. This replaces the labeled
 * block used by the other bindings with twelve helper calls passed straight into the constructor.
 * inflate builds the tree and calls bind. A binding is created only if every lookup succeeds, so
 * none of its fields is null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;

/**
 * Binding for the payment details card (layout payment_details): the two tooltip rows and the
 * payment method footer.
 */
public final class PaymentDetailsBinding implements ViewBinding {
    /**
     * Set from the view passed to bind. The root must be a LinearLayout or the very first cast in
     * bind fails.
     */
    private final LinearLayout rootView;
    public final FrameLayout frame;
    public final TextView counterText;
    public final ImageButton backButton;
    public final LinearLayout row;
    public final TextView titleText;
    public final ImageButton menuButton;
    public final LinearLayout footerLayout;
    public final ImageView paymentMethodImageView;
    public final TextView footerText;
    public final TextView subtitleText;
    public final ImageView icon;
    public final ImageButton actionButton;

    private PaymentDetailsBinding(LinearLayout rootView, FrameLayout frame, TextView counterText,
                                  ImageButton backButton, LinearLayout row, TextView titleText,
                                  ImageButton menuButton, LinearLayout footerLayout,
                                  ImageView paymentMethodImageView, TextView footerText,
                                  TextView subtitleText, ImageView icon, ImageButton actionButton) {
        this.rootView = rootView;
        this.frame = frame;
        this.counterText = counterText;
        this.backButton = backButton;
        this.row = row;
        this.titleText = titleText;
        this.menuButton = menuButton;
        this.footerLayout = footerLayout;
        this.paymentMethodImageView = paymentMethodImageView;
        this.footerText = footerText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.actionButton = actionButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PaymentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_details, parent, false);
        // The parent is used only for layout params during inflation. It is attached by addView
        // when attachToParent is true, and a null parent then throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Java evaluates arguments left to right, so lookups run in the listed order and the first
     * missing ID stops the rest. Each result is also cast, so a child of the wrong widget type
     * throws ClassCastException right after its lookup.
     */
    public static PaymentDetailsBinding bind(View view) {
        // The root cast is the first argument. A root that is not a LinearLayout throws
        // ClassCastException before any child is looked up, unlike the other bindings, which cast
        // the root last.
        return new PaymentDetailsBinding((LinearLayout) view,
                (FrameLayout) required(view, R.id.payment_details_frame),
                (TextView) required(view, R.id.payment_details_counter_text),
                (ImageButton) required(view, R.id.payment_details_back_button),
                (LinearLayout) required(view, R.id.payment_details_row),
                (TextView) required(view, R.id.payment_details_title_text),
                (ImageButton) required(view, R.id.payment_details_menu_button),
                (LinearLayout) required(view, R.id.payment_details_footer_layout),
                (ImageView) required(view, R.id.payment_details_method_image),
                (TextView) required(view, R.id.payment_details_footer_text),
                (TextView) required(view, R.id.payment_details_subtitle_text),
                (ImageView) required(view, R.id.payment_details_icon),
                (ImageButton) required(view, R.id.payment_details_action_button));
    }

    /**
     * Used for all twelve children. A null child never reaches a field, because this method throws
     * before returning.
     */
    private static View required(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // The message is built only on failure. It carries the resource name of the requested
            // ID in package:type/entry form, for example the method image's name when
            // payment_details_method_image is absent.
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }
}
