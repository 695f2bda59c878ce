/*
 * Binds the toolbar row layout, a LinearLayout root, to twelve typed child views. The inflate
 * overloads build the layout and pass its root to bind. bind finds each child by id in a fixed
 * order and stops at the first one missing. It constructs the binding only once every lookup
 * succeeds, so each public field is non-null and, being final, never changes. getRoot returns the
 * inflated root as a LinearLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarRowBinding implements ViewBinding {
    /**
     * The root field is private and reachable only through getRoot. The public fields are all
     * children found below it.
     */
    private final LinearLayout rootView;
    public final ImageView thumbnailImg;
    public final ImageButton eventButton;
    public final FrameLayout frameLayout;
    public final ImageButton profileButton;
    public final TextView headerTextview;
    public final RelativeLayout relativeLayout;
    public final TextView subtitle;
    public final ImageView subtitleImg;
    public final ImageButton toolbarButton;
    public final TextView subtitleDetail;
    public final LinearLayout subtitleLayout;
    public final TextView counterTextview;

    /**
     * Delegates with a null parent and false, so the returned root is unattached and has no layout
     * params from a parent.
     */
    public static ToolbarRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // The layout is always inflated unattached, with parent used only for layout params. The
        // view is added through addView afterwards only when requested, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(LayoutRes.toolbar_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each step sets id, searches from the root and descends only when the result is non-null. On
     * the first null the remaining lookups are skipped and control falls to the throw at the end.
     * The error therefore names only the earliest missing view.
     */
    public static ToolbarRowBinding bind(View view) {
        int id = ResourceIds.toolbar_thumbnail_img;
        // The cast comes before the null check. A missing view gives null, and casting null never
        // fails, so it is caught below. A view of the wrong class throws ClassCastException here
        // instead.
        final ImageView thumbnailImg = (ImageView) ViewBindings.findChildViewById(view, id);
        if (thumbnailImg != null) {
            id = ResourceIds.toolbar_event_button;
            final ImageButton eventButton = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (eventButton != null) {
                id = ResourceIds.toolbar_frame_layout;
                final FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = ResourceIds.toolbar_profile_button;
                    final ImageButton profileButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                    if (profileButton != null) {
                        id = ResourceIds.toolbar_header_text;
                        final TextView headerTextview = (TextView) ViewBindings.findChildViewById(view, id);
                        if (headerTextview != null) {
                            id = ResourceIds.toolbar_relative_layout;
                            // The relative layout and frame layout are looked up from the root
                            // like every other field, not through each other. Their nesting in the
                            // layout is not checked here.
                            final RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (relativeLayout != null) {
                                id = ResourceIds.toolbar_subtitle;
                                final TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                                if (subtitle != null) {
                                    id = ResourceIds.toolbar_subtitle_img;
                                    final ImageView subtitleImg = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (subtitleImg != null) {
                                        id = ResourceIds.toolbar_button;
                                        final ImageButton toolbarButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                                        if (toolbarButton != null) {
                                            id = ResourceIds.toolbar_subtitle_detail;
                                            final TextView subtitleDetail = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (subtitleDetail != null) {
                                                id = ResourceIds.toolbar_subtitle_layout;
                                                final LinearLayout subtitleLayout =
                                                        (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (subtitleLayout != null) {
                                                    id = ResourceIds.toolbar_counter_text;
                                                    final TextView counterTextview =
                                                            (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (counterTextview != null) {
                                                        // Reached only after all twelve lookups succeed. The
                                                        // root cast to LinearLayout fails with
                                                        // ClassCastException if the inflated root has
                                                        // another class. The arguments are positional and
                                                        // must follow the constructor's parameter order.
                                                        return new ToolbarRowBinding((LinearLayout) view, thumbnailImg,
                                                                eventButton, frameLayout, profileButton,
                                                                headerTextview, relativeLayout, subtitle, subtitleImg,
                                                                toolbarButton, subtitleDetail, subtitleLayout,
                                                                counterTextview);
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
        // id holds the id whose lookup returned null, since each success assigns the next id
        // before searching. For example, if the subtitle image is missing, the message names
        // toolbar_subtitle_img and the toolbar button and later views are never looked up.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Private, so bind is the only way to build a binding. Several parameters share a type, such
     * as three ImageButtons and four TextViews. Swapping two of the same type would compile yet
     * bind the wrong views.
     */
    private ToolbarRowBinding(LinearLayout rootView, ImageView thumbnailImg,
                              ImageButton eventButton, FrameLayout frameLayout, ImageButton profileButton,
                              TextView headerTextview, RelativeLayout relativeLayout,
                              TextView subtitle, ImageView subtitleImg, ImageButton toolbarButton,
                              TextView subtitleDetail, LinearLayout subtitleLayout, TextView counterTextview) {
        this.rootView = rootView;
        this.thumbnailImg = thumbnailImg;
        this.eventButton = eventButton;
        this.frameLayout = frameLayout;
        this.profileButton = profileButton;
        this.headerTextview = headerTextview;
        this.relativeLayout = relativeLayout;
        this.subtitle = subtitle;
        this.subtitleImg = subtitleImg;
        this.toolbarButton = toolbarButton;
        this.subtitleDetail = subtitleDetail;
        this.subtitleLayout = subtitleLayout;
        this.counterTextview = counterTextview;
    }

    /**
     * Narrows the return type to LinearLayout, so callers get the root's real type without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
