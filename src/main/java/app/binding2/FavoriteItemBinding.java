/*
 * Gives typed access to the views of the favorite_item layout, whose root is a MaterialCardView.
 * inflate builds the tree from LayoutRes.favorite_item, optionally adds it to a parent, and passes
 * the root to bind. bind looks up eight children in a fixed order and either builds an instance or
 * throws, naming the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import com.google.android.material.card.MaterialCardView;
import com.ixlelix.android.widget.RoundedCornerLayout;
import com.ixlelix.components.ComponentButton;

public final class FavoriteItemBinding implements ViewBinding {
    /**
     * Set from rootView cast to MaterialCardView. The cast runs only after all eight child lookups
     * succeed, so a root of the wrong class shows up as ClassCastException at that point.
     */
    private final MaterialCardView root;

    public final ComponentButton firstButton;

    public final ComponentButton secondButton;

    public final FrameLayout frameContainer;

    public final ImageView leftImage;

    public final ImageView rightImage;

    /**
     * Cast to RoundedCornerLayout, so a plain layout carrying this id fails with
     * ClassCastException in bind.
     */
    public final RoundedCornerLayout roundedLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    private FavoriteItemBinding(MaterialCardView root, ComponentButton firstButton,
            ComponentButton secondButton, FrameLayout frameContainer, ImageView leftImage,
            ImageView rightImage, RoundedCornerLayout roundedLayout, TextView titleText,
            TextView subtitleText) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.frameContainer = frameContainer;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.roundedLayout = roundedLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    /**
     * Builds a tree with no parent and does not attach it; the caller adds getRoot() to a
     * container if needed.
     */
    public static FavoriteItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FavoriteItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can derive layout params
        // while the returned view stays the card root. attachToParent true requires a non-null
        // parent.
        var root = inflater.inflate(LayoutRes.favorite_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // Every child view is required; the first missing one is reported by its resource name.
    public static FavoriteItemBinding bind(View rootView) {
        // id tracks the last lookup attempted. When any lookup returns null, control leaves the
        // nesting with id naming that view; for example, a missing second_button puts its resource
        // name in the message.
        var id = ResourceIds.first_button;
        var firstButton = (ComponentButton) ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = ResourceIds.second_button;
            var secondButton = (ComponentButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = ResourceIds.frame_container;
                var frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (frameContainer != null) {
                    id = ResourceIds.left_image;
                    var leftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (leftImage != null) {
                        id = ResourceIds.right_image;
                        var rightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (rightImage != null) {
                            id = ResourceIds.rounded_layout;
                            var roundedLayout = (RoundedCornerLayout) ViewBindings.findChildViewById(rootView, id);
                            if (roundedLayout != null) {
                                id = ResourceIds.title_text;
                                var titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = ResourceIds.subtitle_text;
                                    var subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        // The root cast comes last, after all child checks, so a
                                        // wrong root class is reported only when every child
                                        // exists.
                                        return new FavoriteItemBinding((MaterialCardView) rootView, firstButton, secondButton, frameContainer, leftImage, rightImage, roundedLayout, titleText, subtitleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the missing id into its full resource name; an id unknown to these resources
        // makes this call throw instead.
        var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
