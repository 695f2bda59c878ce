/*
 * Binds the title_subtitle layout to a holder of two text views under a RelativeLayout root.
 * inflate creates the tree and delegates to bind. bind finds both texts by id and throws, naming
 * the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class TitleSubtitleBinding implements ViewBinding {
    private final RelativeLayout root;

    public final TextView title;

    public final TextView subtitle;

    private TitleSubtitleBinding(RelativeLayout root, TextView title, TextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static TitleSubtitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach off so the parent only shapes layout params. The manual addView when
     * attachToParent is true needs a non-null parent.
     */
    public static TitleSubtitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.title_subtitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleSubtitleBinding bind(View rootView) {
        int id;
        // The title is found under primary_text and the subtitle under secondary_text. If both are
        // absent, only primary_text is reported, because the block exits at the first failure.
        missingId: {
            id = ResourceIds.primary_text;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = ResourceIds.secondary_text;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            // Requires a RelativeLayout root; the cast fails after both lookups succeed otherwise.
            return new TitleSubtitleBinding((RelativeLayout) rootView, title, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
