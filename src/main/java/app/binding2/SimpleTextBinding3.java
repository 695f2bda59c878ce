/*
 * Binds a LinearLayout-rooted layout containing one required TextView. inflate inflates
 * LayoutRes.simpleText and passes it to bind, which finds ResourceIds.messageText among the root's
 * descendants and throws a NullPointerException naming that ID if it is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class SimpleTextBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public static SimpleTextBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleTextBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.simpleText, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    private SimpleTextBinding3(
            @NonNull LinearLayout rootView,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @NonNull
    public static SimpleTextBinding3 bind(@NonNull View view) {
        int rootId = ResourceIds.messageText;
        TextView rootTextView = (TextView) ViewBindings.findChildViewById(view, rootId);
        // With a single lookup there is no nesting: the null check throws directly, and the
        // message can only name messageText.
        if (rootTextView == null) {
            String rootMissingId = view.getResources().getResourceName(rootId);
            throw new NullPointerException("Missing required view with ID: ".concat(rootMissingId));
        }
        // The cast of view to LinearLayout throws ClassCastException if the root is of another
        // type.
        return new SimpleTextBinding3(
                (LinearLayout) view,
                rootTextView
        );
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
