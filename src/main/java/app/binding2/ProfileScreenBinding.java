/*
 * Inflates or wraps a profile screen whose root is a CoordinatorLayout, and holds direct
 * references to twelve child views found by id plus the root. The inflate overloads route into
 * bind. bind searches those ids in a fixed order, casting the root once the first child is found.
 * It builds the binding only when every search succeeds. A missing id stops the search and throws
 * a NullPointerException naming that id.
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

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ProfileScreenBinding implements ViewBinding {
    public static ProfileScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the CoordinatorLayout root is returned to bind instead of the
        // parent. If attachToParent is true, the parent must be non-null for the addView below.
        View root = inflater.inflate(LayoutRes.profileScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final CoordinatorLayout rootLayout;
    /**
     * Bound from the headerLayout id, the same id that CheckoutFormBinding2 exposes as its
     * headerLayout field.
     */
    public final ConstraintLayout toolbarLayout;
    public final CoordinatorLayout rootCoordinator;
    public final ImageView heroImage;
    public final ConstraintLayout detailsLayout;
    public final View detailsDivider;
    public final TextView detailsTitle;
    public final ImageView avatarImage;
    public final ConstraintLayout statsLayout;
    public final TextView statsText;
    public final ConstraintLayout actionsLayout;
    public final View actionsDivider;
    public final ImageView footerImage;
    public final TextView footerText;

    private ProfileScreenBinding(CoordinatorLayout rootLayout, ConstraintLayout toolbarLayout,
            CoordinatorLayout rootCoordinator, ImageView heroImage, ConstraintLayout detailsLayout,
            View detailsDivider, TextView detailsTitle, ImageView avatarImage, ConstraintLayout statsLayout,
            TextView statsText, ConstraintLayout actionsLayout, View actionsDivider, ImageView footerImage,
            TextView footerText) {
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
        this.rootCoordinator = rootCoordinator;
        this.heroImage = heroImage;
        this.detailsLayout = detailsLayout;
        this.detailsDivider = detailsDivider;
        this.detailsTitle = detailsTitle;
        this.avatarImage = avatarImage;
        this.statsLayout = statsLayout;
        this.statsText = statsText;
        this.actionsLayout = actionsLayout;
        this.actionsDivider = actionsDivider;
        this.footerImage = footerImage;
        this.footerText = footerText;
    }

    /**
     * The order decides which error is reported. headerLayout is checked first, then the root is
     * cast, then the eleven remaining ids from profileHeroImage to profileFooterText are searched.
     * A missing header gives the missing-view NullPointerException even when the root is not a
     * coordinator. A root of another type with the header present fails with ClassCastException
     * before any other child is searched.
     */
    public static ProfileScreenBinding bind(View rootView) {
        int id = ResourceIds.headerLayout;
        ConstraintLayout toolbarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (toolbarLayout != null) {
            // The root coordinator also has its own id, so it is exposed twice.
            CoordinatorLayout root = (CoordinatorLayout) rootView;
            id = ResourceIds.profileHeroImage;
            // Each later step overwrites id first. For example, if profileStatsLayout is missing,
            // the fall-through leaves id naming it, and statsText onward are never searched.
            ImageView heroImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (heroImage != null) {
                id = ResourceIds.profileDetailsLayout;
                ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (detailsLayout != null) {
                    id = ResourceIds.profileDetailsDivider;
                    View detailsDivider = ViewBindings.findChildViewById(rootView, id);
                    if (detailsDivider != null) {
                        id = ResourceIds.profileDetailsTitle;
                        TextView detailsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (detailsTitle != null) {
                            id = ResourceIds.profileAvatarImage;
                            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (avatarImage != null) {
                                id = ResourceIds.profileStatsLayout;
                                ConstraintLayout statsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (statsLayout != null) {
                                    id = ResourceIds.profileStatsText;
                                    TextView statsText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (statsText != null) {
                                        id = ResourceIds.profileActionsLayout;
                                        ConstraintLayout actionsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (actionsLayout != null) {
                                            id = ResourceIds.profileActionsDivider;
                                            View actionsDivider = ViewBindings.findChildViewById(rootView, id);
                                            if (actionsDivider != null) {
                                                id = ResourceIds.profileFooterImage;
                                                ImageView footerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (footerImage != null) {
                                                    id = ResourceIds.profileFooterText;
                                                    TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (footerText != null) {
                                                        // The same cast root fills both the first and the
                                                        // third constructor arguments, so rootLayout and
                                                        // rootCoordinator receive one view.
                                                        return new ProfileScreenBinding(root, toolbarLayout, root, heroImage,
                                                                detailsLayout, detailsDivider, detailsTitle, avatarImage,
                                                                statsLayout, statsText, actionsLayout, actionsDivider,
                                                                footerImage, footerText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the readable package:type/entry form of the failing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
