/*
 * Binds a ConstraintLayout-rooted screen with a toolbar, a RecyclerView and a footer, and exposes
 * thirteen required views as final public fields. The inflate overloads inflate
 * LayoutRes.toolbarRecycler and call bind. bind resolves twelve children by ID in a fixed nested
 * order and throws a NullPointerException naming the first one missing. contentLayout is never
 * looked up: bind passes the root view itself, so contentLayout and getRoot() return the same
 * object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ToolbarRecyclerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from ResourceIds.topSpacerView, the same ID that CollapsingHeaderBinding binds to its
     * spacerView field.
     */
    @NonNull
    public final View topView;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Filled from ResourceIds.headlineText, the same ID that CardLayoutBinding binds to its
     * textOne field.
     */
    @NonNull
    public final TextView textTwo;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    /**
     * This is the same object as rootView, not a separate child, so changes made through either
     * reference affect the one root view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false so that parent only supplies LayoutParams,
     * and addView attaches it afterwards. When attachToParent is true, parent must be non-null.
     */
    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.toolbarRecycler, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * bind passes the same view as rootView and as contentLayout. The constructor stores both
     * without comparing them.
     */
    private ToolbarRecyclerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View topView,
            @NonNull TextView textOne,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView textTwo,
            @NonNull LinearLayout listContainer,
            @NonNull TextView textThree,
            @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Button actionButton,
            @NonNull RelativeLayout footerLayout,
            @NonNull ImageView imageThree,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.topView = topView;
        this.textOne = textOne;
        this.recyclerView = recyclerView;
        this.textTwo = textTwo;
        this.listContainer = listContainer;
        this.textThree = textThree;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.footerLayout = footerLayout;
        this.imageThree = imageThree;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ToolbarRecyclerBinding bind(@NonNull View view) {
        // rootId is set before each of the twelve lookups, so on failure it names the first view
        // not found. Example: if topSpacerView, recyclerTextOne and recyclerView are found but
        // headlineText is not, the message names headlineText.
        int rootId = ResourceIds.topSpacerView;
        View rootTopView = ViewBindings.findChildViewById(view, rootId);
        if (rootTopView != null) {
            rootId = ResourceIds.recyclerTextOne;
            TextView rootTextView = (TextView) ViewBindings.findChildViewById(view, rootId);
            if (rootTextView != null) {
                rootId = ResourceIds.recyclerView;
                RecyclerView rootRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, rootId);
                if (rootRecyclerView != null) {
                    rootId = ResourceIds.headlineText;
                    TextView rootTextView1 = (TextView) ViewBindings.findChildViewById(view, rootId);
                    if (rootTextView1 != null) {
                        rootId = ResourceIds.listContainer;
                        LinearLayout rootLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, rootId);
                        if (rootLinearLayout != null) {
                            rootId = ResourceIds.recyclerTextThree;
                            TextView rootTextView2 = (TextView) ViewBindings.findChildViewById(view, rootId);
                            if (rootTextView2 != null) {
                                rootId = ResourceIds.recyclerImageOne;
                                ImageView rootImageView = (ImageView) ViewBindings.findChildViewById(view, rootId);
                                if (rootImageView != null) {
                                    rootId = ResourceIds.recyclerImageTwo;
                                    ImageView rootImageView1 = (ImageView) ViewBindings.findChildViewById(view, rootId);
                                    if (rootImageView1 != null) {
                                        // The root is cast here, between the eighth and ninth
                                        // lookups, so a root of the wrong class throws
                                        // ClassCastException before recyclerActionButton is
                                        // searched. The cast does not change rootId and never
                                        // affects the missing-ID message.
                                        ConstraintLayout rootConstraintLayout = (ConstraintLayout) view;
                                        rootId = ResourceIds.recyclerActionButton;
                                        Button rootButton = (Button) ViewBindings.findChildViewById(view, rootId);
                                        if (rootButton != null) {
                                            rootId = ResourceIds.footerLayout;
                                            RelativeLayout rootRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, rootId);
                                            if (rootRelativeLayout != null) {
                                                rootId = ResourceIds.recyclerImageThree;
                                                ImageView rootImageView2 = (ImageView) ViewBindings.findChildViewById(view, rootId);
                                                if (rootImageView2 != null) {
                                                    rootId = ResourceIds.toolbar;
                                                    Toolbar rootToolbar = (Toolbar) ViewBindings.findChildViewById(view, rootId);
                                                    if (rootToolbar != null) {
                                                        // rootConstraintLayout is passed twice, first as
                                                        // rootView and again as contentLayout.
                                                        return new ToolbarRecyclerBinding(
                                                                rootConstraintLayout,
                                                                rootTopView,
                                                                rootTextView,
                                                                rootRecyclerView,
                                                                rootTextView1,
                                                                rootLinearLayout,
                                                                rootTextView2,
                                                                rootImageView,
                                                                rootImageView1,
                                                                rootConstraintLayout,
                                                                rootButton,
                                                                rootRelativeLayout,
                                                                rootImageView2,
                                                                rootToolbar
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

        // This line is reached only on a null lookup, and only the first missing ID appears in the
        // message.
        String rootMissingId = view.getResources().getResourceName(rootId);
        throw new NullPointerException("Missing required view with ID: ".concat(rootMissingId));
    }

    /**
     * Returns the root view, which is the same object as the public contentLayout field.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
