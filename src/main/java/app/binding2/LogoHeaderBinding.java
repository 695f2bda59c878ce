/*
 * Binds the logo_header layout to a close icon, a logo image and a caption text, plus the root
 * itself exposed as contentLayout. inflate produces the tree and delegates to bind. bind takes
 * contentLayout straight from the root, then resolves the three child IDs in order. It throws a
 * NullPointerException naming the first child ID that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the {@code logo_header} layout.
 */
public final class LogoHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Set to the same object as rootView, so getRoot and this field always refer to one view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView captionText;

    private LogoHeaderBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ConstraintLayout contentLayout,
                              @NonNull ImageView closeIcon, @NonNull ImageView logoImage,
                              @NonNull TextView captionText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.closeIcon = closeIcon;
        this.logoImage = logoImage;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LogoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogoHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced off so bind receives the inflated root. The parent only provides layout
        // params.
        View root = inflater.inflate(LayoutRes.logo_header, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogoHeaderBinding bind(@NonNull View rootView) {
        // The child lookup does not consider the root view itself, so the root's own ID cannot be
        // resolved that way. The root is cast directly and needs no null check. A root that is not
        // a ConstraintLayout fails this cast before any lookup runs.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // Assigned before each child lookup, so a break leaves it on the ID that was not found.
        int id;
        missingId:
        {
            id = ResourceIds.close_icon;
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = ResourceIds.logo_image;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ResourceIds.caption_text;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // The same root reference is passed twice: once as the binding root and once as
            // contentLayout.
            return new LogoHeaderBinding((ConstraintLayout) rootView, contentLayout, closeIcon,
                    logoImage, captionText);
        }
        // Only child views can reach this path; the message uses the resource name of the missing
        // one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
