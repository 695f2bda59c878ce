/*
 * Binds the results list layout: a ConstraintLayout root holding a title, a RecyclerView, an image
 * and two included layouts. inflate creates the tree and passes its root to bind, which finds each
 * child in order; the two included views are each wrapped into their own nested binding as soon as
 * they are found. bind throws a NullPointerException naming the first id not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.CustomFontTextView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ResultsListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CustomFontTextView title;

    @NonNull
    public final IncludedFooterBinding searchBar;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ImageView image;

    @NonNull
    public final IncludedEmptyBinding emptyState;

    @NonNull
    public static ResultsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResultsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build the root's layout
        // params from it; addView then attaches, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutRes.results_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ResultsListBinding(@NonNull ConstraintLayout root, @NonNull CustomFontTextView title,
            @NonNull IncludedFooterBinding searchBar, @NonNull RecyclerView list, @NonNull ImageView image,
            @NonNull IncludedEmptyBinding emptyState) {
        this.root = root;
        this.title = title;
        this.searchBar = searchBar;
        this.list = list;
        this.image = image;
        this.emptyState = emptyState;
    }

    @NonNull
    public static ResultsListBinding bind(@NonNull View view) {
        // When a required child is missing, id holds the id named in the exception.
        int id;
        missingId: {
            id = ResourceIds.results_title;
            // A results_title child that is not a CustomFontTextView throws ClassCastException
            // here instead of being reported as missing.
            CustomFontTextView title = (CustomFontTextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.results_search_bar;
            // The search bar include is looked up as a plain View and wrapped by
            // IncludedFooterBinding.bind; the field keeps that nested binding, not the raw view.
            View searchBar = ViewBindings.findChildViewById(view, id);
            if (searchBar == null) {
                break missingId;
            }
            IncludedFooterBinding binding_searchBar = IncludedFooterBinding.bind(searchBar);

            id = ResourceIds.results_list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (list == null) {
                break missingId;
            }

            id = ResourceIds.results_image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.results_empty_state;
            // The empty-state include is handled the same way, through IncludedEmptyBinding.bind.
            View emptyState = ViewBindings.findChildViewById(view, id);
            if (emptyState == null) {
                break missingId;
            }
            IncludedEmptyBinding binding_emptyState = IncludedEmptyBinding.bind(emptyState);

            // Built only after all five lookups succeed; the root cast happens here, so its type
            // is checked last.
            return new ResultsListBinding((ConstraintLayout) view, title, binding_searchBar, list, image, binding_emptyState);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
