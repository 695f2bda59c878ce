/*
 * Binds the checkout layout: a CoordinatorLayout root holding six required child views plus two
 * included layouts, each wrapped in its own nested binding. The inflate overloads inflate the
 * layout and hand the root to bind, which looks up children in a fixed order and stops at the
 * first one missing. Nested bindings are built from the included views as soon as each is found,
 * so the constructor runs only after every lookup has succeeded.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class CheckoutBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final PriceRowBinding header;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final IconTitleBinding footer;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView caption;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public static CheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build the root's layout
        // params from that parent; addView then does the attaching, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(LayoutRes.checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private CheckoutBinding(@NonNull CoordinatorLayout root, @NonNull ImageView image, @NonNull TextView title,
            @NonNull PriceRowBinding header, @NonNull ConstraintLayout content, @NonNull IconTitleBinding footer,
            @NonNull TextView label, @NonNull TextView caption, @NonNull ImageView thumbnail) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.header = header;
        this.content = content;
        this.footer = footer;
        this.label = label;
        this.caption = caption;
        this.thumbnail = thumbnail;
    }

    @NonNull
    public static CheckoutBinding bind(@NonNull View view) {
        // When a required child is missing, id holds the id named in the exception.
        int id;
        // Lookups run in the same order as the constructor's arguments; if two children are
        // missing, only the first one checked is named in the exception.
        missingId: {
            id = ResourceIds.checkout_image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.checkout_title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.price_row;
            // The included price row is found as a plain View and then passed to
            // PriceRowBinding.bind, whose result fills the header field.
            View header = ViewBindings.findChildViewById(view, id);
            if (header == null) {
                break missingId;
            }
            PriceRowBinding binding_header = PriceRowBinding.bind(header);

            id = ResourceIds.checkout_content;
            ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (content == null) {
                break missingId;
            }

            id = ResourceIds.footer_container;
            // footer_container is the id of the included icon-title layout; its view is wrapped by
            // IconTitleBinding.bind rather than kept as a raw View.
            View footer = ViewBindings.findChildViewById(view, id);
            if (footer == null) {
                break missingId;
            }
            IconTitleBinding binding_footer = IconTitleBinding.bind(footer);

            id = ResourceIds.subtitle_label;
            TextView label = (TextView) ViewBindings.findChildViewById(view, id);
            if (label == null) {
                break missingId;
            }

            id = ResourceIds.checkout_caption;
            TextView caption = (TextView) ViewBindings.findChildViewById(view, id);
            if (caption == null) {
                break missingId;
            }

            id = ResourceIds.checkout_thumbnail;
            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, id);
            if (thumbnail == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a CoordinatorLayout throws
            // ClassCastException after all children were found.
            return new CheckoutBinding((CoordinatorLayout) view, image, title, binding_header, content, binding_footer, label, caption, thumbnail);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // says which child is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }
}
