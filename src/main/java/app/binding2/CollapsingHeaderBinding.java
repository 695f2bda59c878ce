/*
 * Binds a collapsing-header layout rooted in a ConstraintLayout and exposes twenty-one required
 * views as final public fields. The inflate overloads inflate LayoutRes.collapsingHeader and pass
 * the result to bind. bind looks up twenty children by ID in a fixed nested order and throws a
 * NullPointerException naming the first one missing. The private constructor stores those views
 * and then makes one more lookup of its own, for ResourceIds.disclaimer_text, throwing the same
 * kind of exception if it is absent. A binding object therefore exists only when all twenty-one
 * views were found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.divider.MaterialDivider;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * Unlike the other bindings in this package, bind does not resolve every view here. tvDisclaimer
 * is filled in by the constructor, so the constructor can throw as well.
 */
public final class CollapsingHeaderBinding implements ViewBinding {
    /**
     * Root ConstraintLayout. It is also the view whose descendants the constructor searches for
     * the disclaimer text.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Filled from ResourceIds.headerContentLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Filled from ResourceIds.headerContainer. The constructor receives it as linearLayout, the
     * first of its three LinearLayout parameters.
     */
    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Filled from ResourceIds.bodyContainer, which the constructor receives as linearLayout1.
     */
    @NonNull
    public final LinearLayout bodyContainer;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Filled from ResourceIds.topSpacerView, the same ID that ToolbarRecyclerBinding binds to its
     * topView field.
     */
    @NonNull
    public final View spacerView;

    /**
     * Filled from ResourceIds.headerTitleText, which the constructor receives as textView.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialDivider divider;

    /**
     * Filled from ResourceIds.footerContainer, which the constructor receives as linearLayout2.
     */
    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView textThree;

    /**
     * Filled from ResourceIds.scrollContainer. ScrollContentBinding2 casts the same ID to
     * ScrollView, so the expected class depends on which layout is being bound.
     */
    @NonNull
    public final NestedScrollView nestedScroll;

    /**
     * Filled from ResourceIds.overlayView. CardLayoutBinding binds the same ID to its firstSpacer
     * field.
     */
    @NonNull
    public final View overlayView;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Filled from ResourceIds.headerTextSix, the last ID that bind checks.
     */
    @NonNull
    public final TextView textSix;

    /** The disclaimer text under the header. */
    @NonNull
    public final TextView tvDisclaimer;

    /**
     * Convenience overload with no parent and no attachment. The root's layout_ attributes
     * therefore yield no LayoutParams at inflation time.
     */
    @NonNull
    public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false, so parent only supplies LayoutParams, and
     * attaching is left to the explicit addView. When attachToParent is true, parent must be
     * non-null.
     */
    @NonNull
    public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.collapsingHeader, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The constructor's disclaimer lookup runs inside this bind call. A missing disclaimer
        // therefore also surfaces from inflate, after any addView has already happened.
        return bind(view);
    }

    /**
     * Parameter names such as linearLayout and textView1 do not match the field names, and the
     * assignments below define the mapping. Three LinearLayouts and seven TextViews are passed by
     * position, so reordering bind's arguments would silently put views on the wrong fields.
     */
    private CollapsingHeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayout linearLayout,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull LinearLayout linearLayout1,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull View spacerView,
            @NonNull TextView textView,
            @NonNull MaterialDivider materialDivider,
            @NonNull LinearLayout linearLayout2,
            @NonNull TextView textView1,
            @NonNull TextView textView2,
            @NonNull ImageView imageView,
            @NonNull TextView textView3,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull View overlayView,
            @NonNull TextView textView4,
            @NonNull TextView textView5,
            @NonNull Toolbar toolbar,
            @NonNull TextView textView6) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        // linearLayout becomes headerContainer, linearLayout1 becomes bodyContainer and
        // linearLayout2 becomes footerContainer. This is the same order in which bind looks them
        // up.
        this.headerContainer = linearLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.bodyContainer = linearLayout1;
        this.coordinatorLayout = coordinatorLayout;
        this.spacerView = spacerView;
        // textView goes to titleText, and textView1 through textView6 map in order onto textOne
        // through textSix.
        this.titleText = textView;
        this.divider = materialDivider;
        this.footerContainer = linearLayout2;
        this.textOne = textView1;
        this.textTwo = textView2;
        this.logoImage = imageView;
        this.textThree = textView3;
        this.nestedScroll = nestedScrollView;
        this.overlayView = overlayView;
        this.textFour = textView4;
        this.textFive = textView5;
        this.toolbar = toolbar;
        this.textSix = textView6;
        // The disclaimer is looked up only after every other field is set, so it is checked only
        // once bind has found the other twenty views. The search covers descendants of rootView
        // but not rootView itself. The generic result is assigned to a TextView variable, so a
        // view of another class fails with ClassCastException on this line.
        TextView disclaimer = ViewBindings.findChildViewById(rootView, ResourceIds.disclaimer_text);
        // This follows bind's failure path but builds the message from rootView's resources.
        // Because it throws inside the constructor, no partly built binding is ever returned.
        if (disclaimer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.disclaimer_text)));
        }
        this.tvDisclaimer = disclaimer;
    }

    @NonNull
    public static CollapsingHeaderBinding bind(@NonNull View view) {
        // rootId is set before every lookup, so when the chain stops it names the view that was
        // not found. Example: if appBar, headerContentLayout and headerContainer are found but
        // collapsingToolbar is not, the fourth check fails and the message names
        // collapsingToolbar.
        int rootId = ResourceIds.appBar;
        AppBarLayout rootAppBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, rootId);
        // Each lookup is nested inside the previous one's success branch, so the first null skips
        // all later lookups and only that one ID is reported.
        if (rootAppBarLayout != null) {
            rootId = ResourceIds.headerContentLayout;
            ConstraintLayout rootConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, rootId);
            if (rootConstraintLayout != null) {
                rootId = ResourceIds.headerContainer;
                LinearLayout rootLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, rootId);
                if (rootLinearLayout != null) {
                    rootId = ResourceIds.collapsingToolbar;
                    CollapsingToolbarLayout rootCollapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, rootId);
                    if (rootCollapsingToolbarLayout != null) {
                        rootId = ResourceIds.bodyContainer;
                        LinearLayout rootLinearLayout1 = (LinearLayout) ViewBindings.findChildViewById(view, rootId);
                        if (rootLinearLayout1 != null) {
                            rootId = ResourceIds.coordinatorLayout;
                            CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, rootId);
                            if (rootCoordinatorLayout != null) {
                                rootId = ResourceIds.topSpacerView;
                                View rootSpacerView = ViewBindings.findChildViewById(view, rootId);
                                if (rootSpacerView != null) {
                                    rootId = ResourceIds.headerTitleText;
                                    TextView rootTextView = (TextView) ViewBindings.findChildViewById(view, rootId);
                                    if (rootTextView != null) {
                                        rootId = ResourceIds.divider;
                                        MaterialDivider rootMaterialDivider = (MaterialDivider) ViewBindings.findChildViewById(view, rootId);
                                        if (rootMaterialDivider != null) {
                                            rootId = ResourceIds.footerContainer;
                                            LinearLayout rootLinearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, rootId);
                                            if (rootLinearLayout2 != null) {
                                                rootId = ResourceIds.headerTextOne;
                                                TextView rootTextView1 = (TextView) ViewBindings.findChildViewById(view, rootId);
                                                if (rootTextView1 != null) {
                                                    rootId = ResourceIds.headerTextTwo;
                                                    TextView rootTextView2 = (TextView) ViewBindings.findChildViewById(view, rootId);
                                                    if (rootTextView2 != null) {
                                                        rootId = ResourceIds.logoImage;
                                                        ImageView rootImageView = (ImageView) ViewBindings.findChildViewById(view, rootId);
                                                        if (rootImageView != null) {
                                                            rootId = ResourceIds.headerTextThree;
                                                            TextView rootTextView3 = (TextView) ViewBindings.findChildViewById(view, rootId);
                                                            if (rootTextView3 != null) {
                                                                rootId = ResourceIds.scrollContainer;
                                                                NestedScrollView rootNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, rootId);
                                                                if (rootNestedScrollView != null) {
                                                                    rootId = ResourceIds.overlayView;
                                                                    View rootView1 = ViewBindings.findChildViewById(view, rootId);
                                                                    if (rootView1 != null) {
                                                                        rootId = ResourceIds.headerTextFour;
                                                                        TextView rootTextView4 = (TextView) ViewBindings.findChildViewById(view, rootId);
                                                                        if (rootTextView4 != null) {
                                                                            rootId = ResourceIds.headerTextFive;
                                                                            TextView rootTextView5 = (TextView) ViewBindings.findChildViewById(view, rootId);
                                                                            if (rootTextView5 != null) {
                                                                                rootId = ResourceIds.toolbar;
                                                                                Toolbar rootToolbar = (Toolbar) ViewBindings.findChildViewById(view, rootId);
                                                                                if (rootToolbar != null) {
                                                                                    rootId = ResourceIds.headerTextSix;
                                                                                    TextView rootTextView6 = (TextView) ViewBindings.findChildViewById(view, rootId);
                                                                                    if (rootTextView6 != null) {
                                                                                        // The root is cast to ConstraintLayout only here,
                                                                                        // after all twenty lookups have passed. The
                                                                                        // constructor call can still throw for a missing
                                                                                        // disclaimer.
                                                                                        return new CollapsingHeaderBinding(
                                                                                                (ConstraintLayout) view,
                                                                                                rootAppBarLayout,
                                                                                                rootConstraintLayout,
                                                                                                rootLinearLayout,
                                                                                                rootCollapsingToolbarLayout,
                                                                                                rootLinearLayout1,
                                                                                                rootCoordinatorLayout,
                                                                                                rootSpacerView,
                                                                                                rootTextView,
                                                                                                rootMaterialDivider,
                                                                                                rootLinearLayout2,
                                                                                                rootTextView1,
                                                                                                rootTextView2,
                                                                                                rootImageView,
                                                                                                rootTextView3,
                                                                                                rootNestedScrollView,
                                                                                                rootView1,
                                                                                                rootTextView4,
                                                                                                rootTextView5,
                                                                                                rootToolbar,
                                                                                                rootTextView6
                                                                                        );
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This line is reached only when a lookup in bind returns null. A missing disclaimer is
        // reported by the constructor's own throw and never reaches this line.
        String rootMissingId = view.getResources().getResourceName(rootId);
        throw new NullPointerException("Missing required view with ID: ".concat(rootMissingId));
    }

    /**
     * Returns the same root view that bind received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
