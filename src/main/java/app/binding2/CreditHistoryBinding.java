/*
 * Keeps direct references to the three children of an inflated credit_history tree: the
 * empty-history text, a SwipeRefreshLayout and a RecyclerView. Callers either use inflate, which
 * builds the tree and hands its root to bind, or call bind on a root they already hold. bind looks
 * the children up in a fixed order and builds the binding only when all three exist. Otherwise it
 * throws and names the first ID that was missing, so every public field of a returned binding is
 * non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;
import com.ixlelix.android.widget.SwipeRefreshLayout;

/**
 * Binds the credit history layout: the empty-history text and the pull-to-refresh list.
 */
public final class CreditHistoryBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView emptyHistoryView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final RecyclerView recyclerView;

    private CreditHistoryBinding(ConstraintLayout root, TextView emptyHistoryView,
            SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView) {
        this.root = root;
        this.emptyHistoryView = emptyHistoryView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The parent goes to the inflater with attachToParent false, so its layout params can shape
     * the root without attaching it. The explicit addView then attaches only on request. A null
     * parent together with true throws NullPointerException at addView.
     */
    public static CreditHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.credit_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CreditHistoryBinding bind(View rootView) {
        int id;
        // A break jumps past the return to the throw while id still holds the lookup that failed.
        // For example, if the list is missing, id stays R.id.recycler_view and the text view found
        // before it is discarded.
        missingId: {
            id = R.id.empty_history_view;
            TextView emptyHistoryView = ViewBindings.findChildViewById(rootView, id);
            if (emptyHistoryView == null) {
                break missingId;
            }
            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast runs only after all three children are found, so a root that is not a
            // ConstraintLayout fails with ClassCastException rather than the missing-ID message.
            return new CreditHistoryBinding((ConstraintLayout) rootView, emptyHistoryView,
                    swipeRefreshLayout, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
