/*
 * Inflates or wraps a list screen whose root is a CoordinatorLayout. It keeps references to an
 * icon, a NestedScrollView, a RecyclerView, an action button, a text view and a badge image. Both
 * inflate overloads pass the new root to bind, which looks up these six children in a fixed order.
 * The binding is built only when all six are found; otherwise bind throws with the first missing
 * id and no object is created.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ListScreenBinding3 implements ViewBinding {
    public static ListScreenBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the CoordinatorLayout root. Passing the
        // parent still lets its layout params apply, and the optional addView afterwards needs a
        // non-null parent.
        View root = inflater.inflate(LayoutRes.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final CoordinatorLayout rootLayout;
    public final ImageView iconImage;
    public final NestedScrollView scrollContainer;
    public final RecyclerView itemList;
    public final Button actionButton;
    /**
     * Bound from the statusText id rather than an id of its own name.
     */
    public final TextView emptyText;
    public final ImageView badgeImage;

    private ListScreenBinding3(CoordinatorLayout rootLayout, ImageView iconImage, NestedScrollView scrollContainer,
            RecyclerView itemList, Button actionButton, TextView emptyText, ImageView badgeImage) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.scrollContainer = scrollContainer;
        this.itemList = itemList;
        this.actionButton = actionButton;
        this.emptyText = emptyText;
        this.badgeImage = badgeImage;
    }

    /**
     * id is reassigned before each search, so the throw reports the view that was absent. For
     * example, if the icon, scroll container and list are found but listActionButton is not, the
     * message names listActionButton and statusText and listBadgeImage are never searched.
     */
    public static ListScreenBinding3 bind(View rootView) {
        int id = ResourceIds.listIconImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ResourceIds.listScrollContainer;
            NestedScrollView scrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer != null) {
                id = ResourceIds.listItems;
                RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (itemList != null) {
                    id = ResourceIds.listActionButton;
                    Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null) {
                        id = ResourceIds.statusText;
                        TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (emptyText != null) {
                            id = ResourceIds.listBadgeImage;
                            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (badgeImage != null) {
                                // A root that is not a CoordinatorLayout fails this cast with
                                // ClassCastException, only after all six children were found.
                                return new ListScreenBinding3((CoordinatorLayout) rootView, iconImage,
                                        scrollContainer, itemList, actionButton, emptyText, badgeImage);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
