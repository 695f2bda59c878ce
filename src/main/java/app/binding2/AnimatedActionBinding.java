/*
 * Binds the animated_action layout to a holder of an image, a Lottie animation view, a component
 * button and two text views under a ConstraintLayout root. inflate builds the tree and delegates
 * to bind. bind fetches each child in a fixed order through nested null checks. If any of them is
 * absent, it throws with that view's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlelix.components.ComponentButton;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class AnimatedActionBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView image;

    public final LottieAnimationView animation;

    public final ComponentButton button;

    public final TextView title;

    public final TextView subtitle;

    private AnimatedActionBinding(ConstraintLayout root, ImageView image, LottieAnimationView animation, ComponentButton button, TextView title, TextView subtitle) {
        this.root = root;
        this.image = image;
        this.animation = animation;
        this.button = button;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment, then binds the result.
     */
    public static AnimatedActionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AnimatedActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout params; the view is added by hand below only
        // when attachToParent is true, and that needs a non-null parent.
        View root = inflater.inflate(LayoutRes.animated_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static AnimatedActionBinding bind(View rootView) {
        // i is reassigned before each lookup, so when any nested check fails, control falls
        // through to the throw with i still holding the id that failed. The image field is looked
        // up under ResourceIds.icon and the button under ResourceIds.animated_button.
        int i = ResourceIds.icon;
        final ImageView image = ViewBindings.findChildViewById(rootView, i);
        if (image != null) {
            i = ResourceIds.animation;
            final LottieAnimationView animation = ViewBindings.findChildViewById(rootView, i);
            if (animation != null) {
                i = ResourceIds.animated_button;
                final ComponentButton button = ViewBindings.findChildViewById(rootView, i);
                if (button != null) {
                    i = ResourceIds.title;
                    final TextView title = ViewBindings.findChildViewById(rootView, i);
                    if (title != null) {
                        i = ResourceIds.subtitle;
                        final TextView subtitle = ViewBindings.findChildViewById(rootView, i);
                        if (subtitle != null) {
                            // This is reached only when all five lookups returned non-null. The
                            // root must be a ConstraintLayout or the cast throws.
                            return new AnimatedActionBinding((ConstraintLayout) rootView, image, animation, button, title, subtitle);
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its package:type/name form for the message. It
        // throws Resources.NotFoundException instead if the id has no name.
        final String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
