/*
 * Binds the coordinator_divider layout, whose root is a CoordinatorLayout, to seven direct views
 * and two nested bindings. The inflate overloads create the tree and pass it to bind, or a caller
 * binds an existing tree directly. bind looks up each id in order and wraps the included header
 * and footer views in their own binding types as soon as each is found, so their inner views are
 * reached through those nested objects. Any missing id stops the chain and raises an exception
 * that names it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class CoordinatorDividerBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final ImageView topImage;

    /**
     * A nested binding rather than a view: bind finds the view with the header id and wraps it
     * with PriceRowBinding.bind.
     */
    public final PriceRowBinding header;

    public final ConstraintLayout contentLayout;

    /**
     * Also a nested binding, built by IconTitleBinding.bind from the view found under the footer
     * id.
     */
    public final IconTitleBinding footer;

    public final TextView titleText;

    public final MaterialDivider divider;

    public final ImageView endImage;

    public final TextView subtitleText;

    /**
     * Filled from the disclaimer_text id.
     */
    public final TextView tvDisclaimer;

    public static CoordinatorDividerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CoordinatorDividerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the CoordinatorLayout root itself;
        // attaching, if asked for, happens in the next step.
        View root = inflater.inflate(LayoutRes.coordinator_divider, parent, false);
        // A null parent combined with attachToParent true fails in addView with
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private CoordinatorDividerBinding(CoordinatorLayout root,
            ImageView topImage, PriceRowBinding header,
            ConstraintLayout contentLayout, IconTitleBinding footer,
            TextView titleText, MaterialDivider divider,
            ImageView endImage, TextView subtitleText, TextView tvDisclaimer) {
        this.root = root;
        this.topImage = topImage;
        this.header = header;
        this.contentLayout = contentLayout;
        this.footer = footer;
        this.titleText = titleText;
        this.divider = divider;
        this.endImage = endImage;
        this.subtitleText = subtitleText;
        this.tvDisclaimer = tvDisclaimer;
    }

    /**
     * Resolves nine ids in order. For header and footer the plain view is found first and only
     * then passed to its nested bind, so a missing include reports the header or footer id here.
     */
    public static CoordinatorDividerBinding bind(View view) {
        int id = ResourceIds.top_image;
        ImageView topImage = ViewBindings.findChildViewById(view, id);
        if (topImage != null) {
            id = ResourceIds.header;
            // Held as a plain View because the field stores the PriceRowBinding built from it, not
            // the view.
            View headerView = ViewBindings.findChildViewById(view, id);
            if (headerView != null) {
                // If PriceRowBinding.bind throws, the exception comes from there, before
                // content_layout or any later id is checked.
                PriceRowBinding header = PriceRowBinding.bind(headerView);
                id = ResourceIds.content_layout;
                ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = ResourceIds.footer;
                    View footerView = ViewBindings.findChildViewById(view, id);
                    if (footerView != null) {
                        // Likewise, any exception from IconTitleBinding.bind propagates before
                        // title_text and the remaining ids are looked up.
                        IconTitleBinding footer = IconTitleBinding.bind(footerView);
                        id = ResourceIds.title_text;
                        TextView titleText = ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = ResourceIds.divider;
                            MaterialDivider divider = ViewBindings.findChildViewById(view, id);
                            if (divider != null) {
                                id = ResourceIds.end_image;
                                ImageView endImage = ViewBindings.findChildViewById(view, id);
                                if (endImage != null) {
                                    id = ResourceIds.subtitle_text;
                                    TextView subtitleText = ViewBindings.findChildViewById(view, id);
                                    if (subtitleText != null) {
                                        id = ResourceIds.disclaimer_text;
                                        TextView tvDisclaimer = ViewBindings.findChildViewById(view, id);
                                        if (tvDisclaimer != null) {
                                            // The cast throws ClassCastException when the root is
                                            // not a CoordinatorLayout.
                                            return new CoordinatorDividerBinding((CoordinatorLayout) view,
                                                    topImage, header,
                                                    contentLayout, footer,
                                                    titleText, divider,
                                                    endImage, subtitleText, tvDisclaimer);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: when top_image, header and content_layout resolve but footer does not, id is
        // footer and the message names it.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
