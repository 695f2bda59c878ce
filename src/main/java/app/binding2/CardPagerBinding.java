/*
 * Binds the cardPager layout, a CardView holding a title, two ComponentButton instances, an
 * AsyncImageViewPager inside a FrameLayout and a badge image. inflate creates the tree with the
 * layout inflater and defers to bind. bind resolves six IDs one after another and builds the
 * binding only when all six are present; otherwise it throws with the resource name of the first
 * gap.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.AsyncImageViewPager;
import com.ixlelix.components.ComponentButton;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class CardPagerBinding implements ViewBinding {
    private final CardView cardRoot;

    /**
     * Resolved from the firstButton ID. actionButton has the same type and is told apart only by
     * its own ID.
     */
    public final ComponentButton firstButton;

    private CardPagerBinding(CardView cardRoot, TextView titleText, ComponentButton firstButton,
            AsyncImageViewPager imagePager, FrameLayout pagerContainer, ImageView badgeImage,
            ComponentButton actionButton) {
        this.cardRoot = cardRoot;
        this.titleText = titleText;
        this.firstButton = firstButton;
        this.imagePager = imagePager;
        this.pagerContainer = pagerContainer;
        this.badgeImage = badgeImage;
        this.actionButton = actionButton;
    }

    public final TextView titleText;

    public final AsyncImageViewPager imagePager;

    public final FrameLayout pagerContainer;

    public final ImageView badgeImage;

    public final ComponentButton actionButton;

    @Override
    public CardView getRoot() {
        return cardRoot;
    }

    public static CardPagerBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root is returned detached, and its layout_
        // attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    public static CardPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.cardPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardPagerBinding bind(View rootView) {
        int id;
        // The nesting order fixes which ID is reported: titleText, firstButton, imagePager,
        // pagerContainer, badgeImage, actionButton. For example, if imagePager and badgeImage are
        // both absent, id still equals imagePager's ID when the block is exited.
        missingId: {
            id = ResourceIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.firstButton;
                ComponentButton firstButton = ViewBindings.findChildViewById(rootView, id);
                if (firstButton != null) {
                    id = ResourceIds.imagePager;
                    AsyncImageViewPager imagePager = ViewBindings.findChildViewById(rootView, id);
                    if (imagePager != null) {
                        id = ResourceIds.pagerContainer;
                        FrameLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
                        if (pagerContainer != null) {
                            id = ResourceIds.badgeImage;
                            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
                            if (badgeImage != null) {
                                id = ResourceIds.actionButton;
                                ComponentButton actionButton = ViewBindings.findChildViewById(rootView, id);
                                if (actionButton != null) {
                                    // Reached only after all six lookups returned non-null. The
                                    // cast throws ClassCastException if the inflated root is not a
                                    // CardView.
                                    return new CardPagerBinding((CardView) rootView, titleText, firstButton, imagePager, pagerContainer, badgeImage, actionButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
