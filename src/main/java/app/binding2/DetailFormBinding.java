/*
 * Binds the detail form layout, a ScrollView root with twenty-one required children covering a
 * header, several ConstraintLayout sections, icons, buttons, labels and a IxleLixInputField.
 * inflate creates the view tree and passes its root to bind; bind checks each child id in turn and
 * builds the binding only when every one is present. The root is exposed twice, through getRoot
 * and the public scrollView field, since both hold the same cast of the bound view. A missing
 * child ends bind with a NullPointerException naming that id; a child of the wrong type ends it
 * with a ClassCastException at its cast.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class DetailFormBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ConstraintLayout summarySection;

    @NonNull
    public final ConstraintLayout detailsSection;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ConstraintLayout infoSection;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconTop;

    /**
     * Looked up in bind under footer_container, not under an id of its own name.
     */
    @NonNull
    public final ConstraintLayout paymentSection;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ConstraintLayout promoSection;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout bottomSection;

    @NonNull
    public final IxleLixInputField inputField;

    @NonNull
    public final Button secondaryButton;

    /**
     * Same object as root: bind fills both from the bound view itself, not from a child lookup.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Button tertiaryButton;

    @NonNull
    public final TextView primaryLabel;

    @NonNull
    public final TextView secondaryLabel;

    @NonNull
    public static DetailFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is left detached and the inflater has no container to build its
        // layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build the root's layout
        // params from that parent; addView then attaches it, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(LayoutRes.detail_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Private so instances come only from bind, which has already found and cast every argument.
     */
    private DetailFormBinding(@NonNull ScrollView root, @NonNull ConstraintLayout header, @NonNull TextView title,
            @NonNull ImageButton closeButton, @NonNull ConstraintLayout summarySection,
            @NonNull ConstraintLayout detailsSection, @NonNull ImageView iconLeft,
            @NonNull ConstraintLayout infoSection, @NonNull TextView subtitle, @NonNull ImageView iconRight,
            @NonNull Button actionButton, @NonNull ImageView iconTop,
            @NonNull ConstraintLayout paymentSection, @NonNull Button confirmButton,
            @NonNull ConstraintLayout promoSection, @NonNull ImageView icon,
            @NonNull ConstraintLayout bottomSection, @NonNull IxleLixInputField inputField,
            @NonNull Button secondaryButton, @NonNull ScrollView scrollView, @NonNull Button tertiaryButton,
            @NonNull TextView primaryLabel, @NonNull TextView secondaryLabel) {
        this.root = root;
        this.header = header;
        this.title = title;
        this.closeButton = closeButton;
        this.summarySection = summarySection;
        this.detailsSection = detailsSection;
        this.iconLeft = iconLeft;
        this.infoSection = infoSection;
        this.subtitle = subtitle;
        this.iconRight = iconRight;
        this.actionButton = actionButton;
        this.iconTop = iconTop;
        this.paymentSection = paymentSection;
        this.confirmButton = confirmButton;
        this.promoSection = promoSection;
        this.icon = icon;
        this.bottomSection = bottomSection;
        this.inputField = inputField;
        this.secondaryButton = secondaryButton;
        this.scrollView = scrollView;
        this.tertiaryButton = tertiaryButton;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
    }

    /**
     * Accepts a view from any source, not only inflate, as long as it is a ScrollView with all
     * twenty-one ids below it; ViewBindings.findChildViewById searches the root's descendants, not
     * the root itself.
     */
    @NonNull
    public static DetailFormBinding bind(@NonNull View view) {
        // When a required child is missing, id holds the id named in the exception.
        int id;
        // Each step stores the id before the lookup, so a break always leaves id at the child that
        // failed; children are checked in constructor-argument order, from form_header to
        // caption_label.
        missingId: {
            id = ResourceIds.form_header;
            ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (header == null) {
                break missingId;
            }

            id = ResourceIds.form_title;
            // A child with the right id but a different view class fails this cast with
            // ClassCastException instead of the missing-view exception; the same holds for each
            // typed lookup below.
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.close_button;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ResourceIds.summary_section;
            ConstraintLayout summarySection = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (summarySection == null) {
                break missingId;
            }

            id = ResourceIds.details_section;
            ConstraintLayout detailsSection = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (detailsSection == null) {
                break missingId;
            }

            id = ResourceIds.icon_left;
            ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconLeft == null) {
                break missingId;
            }

            id = ResourceIds.info_section;
            ConstraintLayout infoSection = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (infoSection == null) {
                break missingId;
            }

            id = ResourceIds.form_subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResourceIds.icon_right;
            ImageView iconRight = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconRight == null) {
                break missingId;
            }

            id = ResourceIds.form_action_button;
            Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.icon_top;
            ImageView iconTop = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconTop == null) {
                break missingId;
            }

            id = ResourceIds.footer_container;
            // The payment section is read from footer_container, the id CheckoutBinding uses for
            // its footer include, so the two layouts share that id.
            ConstraintLayout paymentSection = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (paymentSection == null) {
                break missingId;
            }

            id = ResourceIds.confirm_button;
            Button confirmButton = (Button) ViewBindings.findChildViewById(view, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ResourceIds.promo_section;
            ConstraintLayout promoSection = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (promoSection == null) {
                break missingId;
            }

            id = ResourceIds.form_icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.bottom_section;
            ConstraintLayout bottomSection = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (bottomSection == null) {
                break missingId;
            }

            id = ResourceIds.form_input_field;
            // form_input_field has to be a IxleLixInputField; another type throws
            // ClassCastException.
            IxleLixInputField inputField = (IxleLixInputField) ViewBindings.findChildViewById(view, id);
            if (inputField == null) {
                break missingId;
            }

            id = ResourceIds.secondary_button;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(view, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // The scrollView field is the root cast rather than a lookup; placed here, a
            // non-ScrollView root throws ClassCastException only after the eighteen lookups above
            // have all succeeded.
            ScrollView scrollView = (ScrollView) view;

            id = ResourceIds.tertiary_button;
            Button tertiaryButton = (Button) ViewBindings.findChildViewById(view, id);
            if (tertiaryButton == null) {
                break missingId;
            }

            id = ResourceIds.primary_label;
            TextView primaryLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (primaryLabel == null) {
                break missingId;
            }

            // secondaryLabel is filled from caption_label, the same id ReservationCardBinding
            // reads for its caption.
            id = ResourceIds.caption_label;
            TextView secondaryLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (secondaryLabel == null) {
                break missingId;
            }

            // The view is cast to ScrollView a second time for root, giving the same object as
            // scrollView.
            return new DetailFormBinding((ScrollView) view, header, title, closeButton, summarySection, detailsSection, iconLeft, infoSection, subtitle, iconRight, actionButton, iconTop, paymentSection, confirmButton, promoSection, icon, bottomSection, inputField, secondaryButton, scrollView, tertiaryButton, primaryLabel, secondaryLabel);
        }
        // Only reached through a break, so id is the last one assigned, which is the first
        // required child that was not found.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same ScrollView as the public scrollView field.
        return root;
    }
}
