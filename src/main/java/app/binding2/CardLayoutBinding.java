/*
 * Wraps an inflated card layout whose root is a ConstraintLayout and exposes its nineteen required
 * child views as final public fields. Both inflate overloads inflate LayoutRes.cardLayout and pass
 * the result to bind. bind looks up each child by resource ID in a fixed nested order and calls
 * the private constructor only when every lookup succeeds. If any child is missing, bind throws a
 * NullPointerException naming the first missing ID, so a binding object never exists with a null
 * field. getRoot returns the same view that bind received, cast to ConstraintLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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
 * Instances are created only through bind, either directly or via inflate, because the constructor
 * is private. Every field is final, so a binding keeps pointing at the same view objects for its
 * whole lifetime, even if the hierarchy is later changed.
 */
public final class CardLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy. It is kept private and exposed through getRoot, which the
     * ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from ResourceIds.cardTopView. It is typed only as View, so callers that need a
     * subclass must cast it themselves.
     */
    @NonNull
    public final View topView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final ImageView imageThree;

    /**
     * Filled from ResourceIds.innerContentLayout. ScrollContentBinding2 also looks up this ID, in
     * its own layout.
     */
    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView imageFour;

    @NonNull
    public final ImageView imageFive;

    @NonNull
    public final ConstraintLayout thirdLayout;

    /**
     * Filled from ResourceIds.headlineText, the same ID that ToolbarRecyclerBinding binds to its
     * textTwo field.
     */
    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final ImageView imageSix;

    /**
     * Filled from the view with ID ResourceIds.overlayView. CollapsingHeaderBinding binds the same
     * ID to its overlayView field.
     */
    @NonNull
    public final View firstSpacer;

    /**
     * Filled from ResourceIds.cardSecondSpacer and typed only as View.
     */
    @NonNull
    public final View secondSpacer;

    @NonNull
    public final TextView textFive;

    /**
     * Convenience overload with no parent and no attachment. With a null root, LayoutInflater does
     * not turn the layout_ attributes on the root element into LayoutParams, so the root has none
     * until it is added somewhere.
     */
    @NonNull
    public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, so parent is used only to build
     * LayoutParams for the root, and attaching is done separately by addView. When attachToParent
     * is true, parent must be non-null, because addView is called on it directly.
     */
    @NonNull
    public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.cardLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any addView, so a missing child throws only after the root has already
        // been added to parent.
        return bind(view);
    }

    /**
     * Arguments are passed by position, and several share a type: six ImageViews, five TextViews,
     * three ConstraintLayouts besides the root, and three plain Views. The argument order in bind
     * must therefore match this list exactly, because swapping two ImageViews would still compile.
     */
    private CardLayoutBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View topView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo,
            @NonNull ImageButton imageButton,
            @NonNull ImageView imageThree,
            @NonNull ConstraintLayout secondLayout,
            @NonNull Button actionButton,
            @NonNull ImageView imageFour,
            @NonNull ImageView imageFive,
            @NonNull ConstraintLayout thirdLayout,
            @NonNull TextView textOne,
            @NonNull TextView textTwo,
            @NonNull TextView textThree,
            @NonNull TextView textFour,
            @NonNull ImageView imageSix,
            @NonNull View firstSpacer,
            @NonNull View secondSpacer,
            @NonNull TextView textFive) {
        // These are plain stores with no validation, because bind has already null-checked every
        // argument before calling.
        this.rootView = rootView;
        this.topView = topView;
        this.contentLayout = contentLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageButton = imageButton;
        this.imageThree = imageThree;
        this.secondLayout = secondLayout;
        this.actionButton = actionButton;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.thirdLayout = thirdLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.imageSix = imageSix;
        this.firstSpacer = firstSpacer;
        this.secondSpacer = secondSpacer;
        this.textFive = textFive;
    }

    /**
     * Each child is found with ViewBindings.findChildViewById, which searches the descendants of
     * view but not view itself. Each result is then cast to the declared field type, so a child of
     * the wrong class raises ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static CardLayoutBinding bind(@NonNull View view) {
        // rootId is updated before every lookup, so it always holds the ID currently being tried,
        // and the error path uses it to name the view that was not found. Example: if cardTopView,
        // cardContentLayout and cardImageOne are found but cardImageTwo is not, the fourth check
        // fails and rootId is left at cardImageTwo.
        int rootId = ResourceIds.cardTopView;
        View rootTopView = ViewBindings.findChildViewById(view, rootId);
        // Each lookup is nested inside the success branch of the one before it, so the first null
        // ends the chain. Views after that point are never searched, and only one missing ID is
        // ever reported.
        if (rootTopView != null) {
            rootId = ResourceIds.cardContentLayout;
            ConstraintLayout rootConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, rootId);
            if (rootConstraintLayout != null) {
                rootId = ResourceIds.cardImageOne;
                ImageView rootImageView = (ImageView) ViewBindings.findChildViewById(view, rootId);
                if (rootImageView != null) {
                    rootId = ResourceIds.cardImageTwo;
                    ImageView rootImageView1 = (ImageView) ViewBindings.findChildViewById(view, rootId);
                    if (rootImageView1 != null) {
                        rootId = ResourceIds.cardImageButton;
                        ImageButton rootImageButton = (ImageButton) ViewBindings.findChildViewById(view, rootId);
                        if (rootImageButton != null) {
                            rootId = ResourceIds.cardImageThree;
                            ImageView rootImageView2 = (ImageView) ViewBindings.findChildViewById(view, rootId);
                            if (rootImageView2 != null) {
                                rootId = ResourceIds.innerContentLayout;
                                ConstraintLayout rootConstraintLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(view, rootId);
                                if (rootConstraintLayout1 != null) {
                                    rootId = ResourceIds.cardActionButton;
                                    Button rootButton = (Button) ViewBindings.findChildViewById(view, rootId);
                                    if (rootButton != null) {
                                        rootId = ResourceIds.cardImageFour;
                                        ImageView rootImageView3 = (ImageView) ViewBindings.findChildViewById(view, rootId);
                                        if (rootImageView3 != null) {
                                            rootId = ResourceIds.cardImageFive;
                                            ImageView rootImageView4 = (ImageView) ViewBindings.findChildViewById(view, rootId);
                                            if (rootImageView4 != null) {
                                                rootId = ResourceIds.cardThirdLayout;
                                                ConstraintLayout rootConstraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, rootId);
                                                if (rootConstraintLayout2 != null) {
                                                    rootId = ResourceIds.headlineText;
                                                    TextView rootTextView = (TextView) ViewBindings.findChildViewById(view, rootId);
                                                    if (rootTextView != null) {
                                                        rootId = ResourceIds.cardTextTwo;
                                                        TextView rootTextView1 = (TextView) ViewBindings.findChildViewById(view, rootId);
                                                        if (rootTextView1 != null) {
                                                            rootId = ResourceIds.cardTextThree;
                                                            TextView rootTextView2 = (TextView) ViewBindings.findChildViewById(view, rootId);
                                                            if (rootTextView2 != null) {
                                                                rootId = ResourceIds.cardTextFour;
                                                                TextView rootTextView3 = (TextView) ViewBindings.findChildViewById(view, rootId);
                                                                if (rootTextView3 != null) {
                                                                    rootId = ResourceIds.cardImageSix;
                                                                    ImageView rootImageView5 = (ImageView) ViewBindings.findChildViewById(view, rootId);
                                                                    if (rootImageView5 != null) {
                                                                        rootId = ResourceIds.overlayView;
                                                                        View rootView1 = ViewBindings.findChildViewById(view, rootId);
                                                                        if (rootView1 != null) {
                                                                            rootId = ResourceIds.cardSecondSpacer;
                                                                            View rootView2 = ViewBindings.findChildViewById(view, rootId);
                                                                            if (rootView2 != null) {
                                                                                rootId = ResourceIds.cardTextFive;
                                                                                TextView rootTextView4 = (TextView) ViewBindings.findChildViewById(view, rootId);
                                                                                if (rootTextView4 != null) {
                                                                                    // The root is cast to ConstraintLayout only here, so
                                                                                    // a root of another type throws ClassCastException
                                                                                    // after all nineteen child lookups have passed.
                                                                                    return new CardLayoutBinding(
                                                                                            (ConstraintLayout) view,
                                                                                            rootTopView,
                                                                                            rootConstraintLayout,
                                                                                            rootImageView,
                                                                                            rootImageView1,
                                                                                            rootImageButton,
                                                                                            rootImageView2,
                                                                                            rootConstraintLayout1,
                                                                                            rootButton,
                                                                                            rootImageView3,
                                                                                            rootImageView4,
                                                                                            rootConstraintLayout2,
                                                                                            rootTextView,
                                                                                            rootTextView1,
                                                                                            rootTextView2,
                                                                                            rootTextView3,
                                                                                            rootImageView5,
                                                                                            rootView1,
                                                                                            rootView2,
                                                                                            rootTextView4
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

        // This line is reached only when some lookup returned null. getResourceName turns the
        // numeric ID into its package:type/entry name for the message.
        String rootMissingId = view.getResources().getResourceName(rootId);
        // All bindings in this package use the same exception type and message prefix for a
        // missing view, so one catch clause handles a missing view in any of them.
        throw new NullPointerException("Missing required view with ID: ".concat(rootMissingId));
    }

    /**
     * Returns the root that bind received, whether it was passed in directly or produced by
     * inflate.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
