/*
 * Binds the progress_status layout to a holder of a nested content layout, title, progress bar,
 * status text and subtitle under a RelativeLayout root. inflate creates the tree and passes it to
 * bind. bind checks each child in a fixed order. The first one missing ends binding with an
 * exception that carries that view's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ProgressStatusBinding implements ViewBinding {
    private final RelativeLayout root;

    /**
     * A child RelativeLayout found by id, distinct from the root.
     */
    public final RelativeLayout content;

    public final TextView title;

    public final ProgressBar progressBar;

    public final TextView status;

    public final TextView subtitle;

    private ProgressStatusBinding(RelativeLayout root, RelativeLayout content, TextView title,
            ProgressBar progressBar, TextView status, TextView subtitle) {
        this.root = root;
        this.content = content;
        this.title = title;
        this.progressBar = progressBar;
        this.status = status;
        this.subtitle = subtitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ProgressStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always uses attach false; the explicit addView below is the only way the root
     * joins the parent, and it needs a non-null parent.
     */
    public static ProgressStatusBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.progress_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressStatusBinding bind(View rootView) {
        int id;
        // id tracks the current lookup, so the throw after the block reports whichever view broke
        // out first. The order is content, title, progress bar, status, subtitle.
        missingId: {
            id = ResourceIds.status_content;
            RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = ResourceIds.status_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = ResourceIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = ResourceIds.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }
            // The subtitle is found under the plain subtitle id, while the title uses
            // status_title.
            id = ResourceIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            // Requires the root to be a RelativeLayout; otherwise the cast throws after all five
            // lookups succeed.
            return new ProgressStatusBinding((RelativeLayout) rootView, content, title, progressBar,
                    status, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
