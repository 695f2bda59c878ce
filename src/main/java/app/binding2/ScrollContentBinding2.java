/*
 * Binds a scrolling content layout with a ConstraintLayout root and exposes eleven required child
 * views as final public fields, including a RecyclerView and a CustomFontTextView. The inflate
 * overloads inflate LayoutRes.scrollContent and defer to bind. bind resolves each child by ID in a
 * fixed nested order and throws a NullPointerException naming the first missing ID. Only when all
 * eleven are found does the private constructor run, so every public field is non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.CustomFontTextView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ScrollContentBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button primaryButton;

    /**
     * Filled from ResourceIds.innerContentLayout, the same ID that CardLayoutBinding binds to its
     * secondLayout field.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout detailsContainer;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final RecyclerView itemList;

    /**
     * Filled from ResourceIds.scrollContainer and cast to ScrollView. CollapsingHeaderBinding
     * casts the same ID to NestedScrollView in its own layout.
     */
    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final Button tertiaryButton;

    /**
     * Filled from ResourceIds.contentMessageText and must be a CustomFontTextView, not just any
     * TextView.
     */
    @NonNull
    public final CustomFontTextView messageText;

    @NonNull
    public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false so that parent only supplies LayoutParams,
     * and attaching is done by addView. When attachToParent is true, parent must be non-null.
     */
    @NonNull
    public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.scrollContent, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Three Buttons and two TextViews are passed by position, so bind's argument order must follow
     * this parameter list exactly.
     */
    private ScrollContentBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull Button primaryButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView titleText,
            @NonNull LinearLayout detailsContainer,
            @NonNull TextView subtitleText,
            @NonNull ImageView iconImage,
            @NonNull Button secondaryButton,
            @NonNull RecyclerView itemList,
            @NonNull ScrollView scrollContainer,
            @NonNull Button tertiaryButton,
            @NonNull CustomFontTextView messageText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.detailsContainer = detailsContainer;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.secondaryButton = secondaryButton;
        this.itemList = itemList;
        this.scrollContainer = scrollContainer;
        this.tertiaryButton = tertiaryButton;
        this.messageText = messageText;
    }

    @NonNull
    public static ScrollContentBinding2 bind(@NonNull View view) {
        // rootId tracks the lookup being tried, and the first null stops the nested chain.
        // Example: if primaryButton is found but innerContentLayout is not, rootId is
        // innerContentLayout when control falls through to the throw.
        int rootId = ResourceIds.primaryButton;
        Button rootButton = (Button) ViewBindings.findChildViewById(view, rootId);
        if (rootButton != null) {
            rootId = ResourceIds.innerContentLayout;
            ConstraintLayout rootConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, rootId);
            if (rootConstraintLayout != null) {
                rootId = ResourceIds.contentTitleText;
                TextView rootTextView = (TextView) ViewBindings.findChildViewById(view, rootId);
                if (rootTextView != null) {
                    rootId = ResourceIds.detailsContainer;
                    LinearLayout rootLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, rootId);
                    if (rootLinearLayout != null) {
                        rootId = ResourceIds.contentSubtitleText;
                        TextView rootTextView1 = (TextView) ViewBindings.findChildViewById(view, rootId);
                        if (rootTextView1 != null) {
                            rootId = ResourceIds.iconImage;
                            ImageView rootImageView = (ImageView) ViewBindings.findChildViewById(view, rootId);
                            if (rootImageView != null) {
                                rootId = ResourceIds.secondaryButton;
                                Button rootButton1 = (Button) ViewBindings.findChildViewById(view, rootId);
                                if (rootButton1 != null) {
                                    rootId = ResourceIds.itemList;
                                    RecyclerView rootRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, rootId);
                                    if (rootRecyclerView != null) {
                                        rootId = ResourceIds.scrollContainer;
                                        ScrollView rootScrollView = (ScrollView) ViewBindings.findChildViewById(view, rootId);
                                        if (rootScrollView != null) {
                                            rootId = ResourceIds.tertiaryButton;
                                            Button rootButton2 = (Button) ViewBindings.findChildViewById(view, rootId);
                                            if (rootButton2 != null) {
                                                rootId = ResourceIds.contentMessageText;
                                                // If the layout declares a plain TextView under this
                                                // ID, this cast throws ClassCastException instead of
                                                // reporting a missing view.
                                                CustomFontTextView rootCustomFontTextView = (CustomFontTextView) ViewBindings.findChildViewById(view, rootId);
                                                if (rootCustomFontTextView != null) {
                                                    // The root cast to ConstraintLayout happens only
                                                    // after all eleven lookups have succeeded.
                                                    return new ScrollContentBinding2(
                                                            (ConstraintLayout) view,
                                                            rootButton,
                                                            rootConstraintLayout,
                                                            rootTextView,
                                                            rootLinearLayout,
                                                            rootTextView1,
                                                            rootImageView,
                                                            rootButton1,
                                                            rootRecyclerView,
                                                            rootScrollView,
                                                            rootButton2,
                                                            rootCustomFontTextView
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

        // This line is reached only on a null lookup. The message carries the resource name of the
        // first missing ID.
        String rootMissingId = view.getResources().getResourceName(rootId);
        throw new NullPointerException("Missing required view with ID: ".concat(rootMissingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
