/*
 * Binds the list panel layout to seventeen typed child fields under a ConstraintLayout root. The
 * inflate overloads create the layout and pass its root to bind. bind looks the children up in one
 * fixed order and stops at the first one that is missing. It builds the binding only when all are
 * found, so each public field of an existing binding is non-null. The fields are final and set
 * once by the private constructor in the same order as the lookups.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPanelBinding implements ViewBinding {
    /**
     * The root is kept private and reached only through getRoot. The public fields hold child
     * views only.
     */
    private final ConstraintLayout rootView;
    public final TextView headerTextview;
    public final RecyclerView headerRecyclerview;
    public final NestedScrollView itemList;
    public final LinearLayout contentLayout;
    public final ImageButton closeButton;
    public final View divider;
    public final MaterialButton primaryOptionButton;
    public final TextView primaryOptionLabel;
    /**
     * Each toggle group and its toggle button are looked up separately by their own ids. bind does
     * not check that the button lies inside the group.
     */
    public final MaterialButtonToggleGroup primaryToggleGroup;
    public final MaterialButton primaryToggleButton;
    public final TextView secondaryLabel;
    public final MaterialButton secondaryOptionButton;
    public final MaterialButtonToggleGroup secondaryToggleGroup;
    public final MaterialButton secondaryToggleButton;
    public final Button cancelButton;
    public final Button saveButton;
    public final TextView footerTextview;

    /**
     * This overload passes a null parent and false, so the root is returned unattached and without
     * layout params from a parent.
     */
    public static ListPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, with parent used only for layout params.
        // Attaching happens afterwards through addView and only when requested, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(LayoutRes.list_panel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each step assigns id, searches for it and moves inward only on a non-null result. A null
     * stops the chain and drops to the throw below, with id naming the view that failed. Views
     * later in the order are never searched in that case, so only the first missing id is ever
     * reported.
     */
    public static ListPanelBinding bind(View view) {
        int id = ResourceIds.list_header_text;
        // The cast runs before the null check. A missing view gives null, which casts without
        // error. A view of the wrong class throws ClassCastException here rather than the
        // NullPointerException at the end.
        final TextView headerTextview = (TextView) ViewBindings.findChildViewById(view, id);
        if (headerTextview != null) {
            id = ResourceIds.list_header_recycler;
            final RecyclerView headerRecyclerview = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (headerRecyclerview != null) {
                id = ResourceIds.list_item_scroll;
                final NestedScrollView itemList = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                if (itemList != null) {
                    id = ResourceIds.list_content_layout;
                    final LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (contentLayout != null) {
                        id = ResourceIds.list_close_button;
                        final ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                        if (closeButton != null) {
                            id = ResourceIds.list_divider;
                            // The divider is stored as a plain View, so any view class at this id
                            // is accepted without a cast.
                            final View divider = ViewBindings.findChildViewById(view, id);
                            if (divider != null) {
                                id = ResourceIds.list_primary_option_button;
                                final MaterialButton primaryOptionButton =
                                        (MaterialButton) ViewBindings.findChildViewById(view, id);
                                if (primaryOptionButton != null) {
                                    id = ResourceIds.list_primary_option_label;
                                    final TextView primaryOptionLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (primaryOptionLabel != null) {
                                        id = ResourceIds.list_primary_toggle_group;
                                        final MaterialButtonToggleGroup primaryToggleGroup =
                                                (MaterialButtonToggleGroup) ViewBindings.findChildViewById(view, id);
                                        if (primaryToggleGroup != null) {
                                            id = ResourceIds.list_primary_toggle_button;
                                            final MaterialButton primaryToggleButton =
                                                    (MaterialButton) ViewBindings.findChildViewById(view, id);
                                            if (primaryToggleButton != null) {
                                                id = ResourceIds.list_secondary_label;
                                                final TextView secondaryLabel =
                                                        (TextView) ViewBindings.findChildViewById(view, id);
                                                if (secondaryLabel != null) {
                                                    id = ResourceIds.list_secondary_option_button;
                                                    final MaterialButton secondaryOptionButton =
                                                            (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                    if (secondaryOptionButton != null) {
                                                        id = ResourceIds.list_secondary_toggle_group;
                                                        final MaterialButtonToggleGroup secondaryToggleGroup =
                                                                (MaterialButtonToggleGroup) ViewBindings.findChildViewById(view, id);
                                                        if (secondaryToggleGroup != null) {
                                                            id = ResourceIds.list_secondary_toggle_button;
                                                            final MaterialButton secondaryToggleButton =
                                                                    (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                            if (secondaryToggleButton != null) {
                                                                id = ResourceIds.list_cancel_button;
                                                                final Button cancelButton =
                                                                        (Button) ViewBindings.findChildViewById(view, id);
                                                                if (cancelButton != null) {
                                                                    id = ResourceIds.list_save_button;
                                                                    final Button saveButton =
                                                                            (Button) ViewBindings.findChildViewById(view, id);
                                                                    if (saveButton != null) {
                                                                        id = ResourceIds.list_footer_text;
                                                                        final TextView footerTextview =
                                                                                (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (footerTextview != null) {
                                                                            // The root is cast to ConstraintLayout only after
                                                                            // all children were found, so a root of another
                                                                            // class fails here. The arguments are positional and
                                                                            // several share a type, so their order must match
                                                                            // the constructor's parameters.
                                                                            return new ListPanelBinding((ConstraintLayout) view,
                                                                                    headerTextview, headerRecyclerview, itemList,
                                                                                    contentLayout, closeButton, divider,
                                                                                    primaryOptionButton, primaryOptionLabel,
                                                                                    primaryToggleGroup, primaryToggleButton,
                                                                                    secondaryLabel, secondaryOptionButton,
                                                                                    secondaryToggleGroup, secondaryToggleButton,
                                                                                    cancelButton, saveButton, footerTextview);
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
        // id holds the id of the lookup that returned null, since each success sets the next id
        // before searching. For example, if the save button is missing, the message names
        // list_save_button and the footer text is never searched for.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Private, so bind is the only way to obtain a binding. Several parameters share a type, for
     * example four MaterialButtons and four TextViews. Passing two of them swapped would compile
     * and run but fill the wrong fields, so callers inside this class must keep the order used in
     * bind.
     */
    private ListPanelBinding(ConstraintLayout rootView, TextView headerTextview,
                             RecyclerView headerRecyclerview, NestedScrollView itemList,
                             LinearLayout contentLayout, ImageButton closeButton, View divider,
                             MaterialButton primaryOptionButton, TextView primaryOptionLabel,
                             MaterialButtonToggleGroup primaryToggleGroup, MaterialButton primaryToggleButton,
                             TextView secondaryLabel, MaterialButton secondaryOptionButton,
                             MaterialButtonToggleGroup secondaryToggleGroup, MaterialButton secondaryToggleButton,
                             Button cancelButton, Button saveButton, TextView footerTextview) {
        this.rootView = rootView;
        this.headerTextview = headerTextview;
        this.headerRecyclerview = headerRecyclerview;
        this.itemList = itemList;
        this.contentLayout = contentLayout;
        this.closeButton = closeButton;
        this.divider = divider;
        this.primaryOptionButton = primaryOptionButton;
        this.primaryOptionLabel = primaryOptionLabel;
        this.primaryToggleGroup = primaryToggleGroup;
        this.primaryToggleButton = primaryToggleButton;
        this.secondaryLabel = secondaryLabel;
        this.secondaryOptionButton = secondaryOptionButton;
        this.secondaryToggleGroup = secondaryToggleGroup;
        this.secondaryToggleButton = secondaryToggleButton;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.footerTextview = footerTextview;
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers get the root's real type without a
     * cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
