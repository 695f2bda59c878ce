/*
 * Binds the progress_layout layout to a holder of a frame and a progress bar under a LinearLayout
 * root. inflate creates the tree and calls bind. bind looks up both children and throws, naming
 * the id, when one is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ProgressLayoutBinding implements ViewBinding {
    private final LinearLayout root;

    public final FrameLayout frame;

    public final ProgressBar progressBar;

    private ProgressLayoutBinding(LinearLayout root, FrameLayout frame, ProgressBar progressBar) {
        this.root = root;
        this.frame = frame;
        this.progressBar = progressBar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ProgressLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to the parent only when attachToParent is
     * true; that case needs a non-null parent.
     */
    public static ProgressLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.progress_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressLayoutBinding bind(View rootView) {
        int id;
        // Lookups run frame then progress bar. If both are absent, the message names the frame id,
        // because the break happens at the first failure.
        missingId: {
            id = ResourceIds.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }
            id = ResourceIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The root must be a LinearLayout; a root of any other type throws ClassCastException
            // even when both children were found.
            return new ProgressLayoutBinding((LinearLayout) rootView, frame, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
