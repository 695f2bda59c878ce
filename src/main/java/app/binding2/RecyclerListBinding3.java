/*
 * Binds the recycler_list3 layout, a LinearLayout root holding a RecyclerView and a TextView under
 * the empty_text id. Both inflate methods funnel into bind, which either finds both children or
 * throws naming the one it missed.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class RecyclerListBinding3 implements ViewBinding {
    private final LinearLayout root;

    public final RecyclerView recyclerView;

    public final TextView emptyText;

    public static RecyclerListBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerListBinding3 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the result is the LinearLayout root; the parent only
        // informs layout params, and attaching follows only if requested.
        View root = inflater.inflate(LayoutRes.recycler_list3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private RecyclerListBinding3(LinearLayout root, RecyclerView recyclerView,
            TextView emptyText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    /**
     * Looks up recycler_view first, then empty_text; id always holds the id of the most recent
     * lookup, so the exception below names whichever one failed.
     */
    public static RecyclerListBinding3 bind(View view) {
        int id = ResourceIds.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = ResourceIds.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(view, id);
            if (emptyText != null) {
                // Throws ClassCastException if the root is not a LinearLayout.
                return new RecyclerListBinding3((LinearLayout) view, recyclerView,
                        emptyText);
            }
        }
        // Example: if recycler_view resolves but empty_text does not, the message names
        // empty_text.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
