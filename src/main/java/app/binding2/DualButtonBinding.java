/*
 * Binds the dual_button layout: a left button, a message text and a right button under a
 * ConstraintLayout root. inflate creates the tree and hands the root to bind. bind checks the
 * three IDs in turn and either returns a holder of the found views or throws a
 * NullPointerException naming the first absent ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the {@code dual_button} layout.
 */
public final class DualButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button leftButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button rightButton;

    private DualButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button leftButton,
                              @NonNull TextView messageText, @NonNull Button rightButton) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.messageText = messageText;
        this.rightButton = rightButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DualButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DualButtonBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here. The returned view is always the layout's
        // root, whether or not it is attached below.
        View root = inflater.inflate(LayoutRes.dual_button, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DualButtonBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so it names the failing view when control leaves the
        // labeled block.
        int id;
        missingId:
        {
            id = ResourceIds.left_button;
            // Lookups run in field order and stop at the first null, so a later missing ID is
            // reported only once the earlier ones resolve.
            Button leftButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = ResourceIds.message_text;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ResourceIds.right_button;
            Button rightButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top element is a ConstraintLayout. Any other
            // root type throws ClassCastException.
            return new DualButtonBinding((ConstraintLayout) rootView, leftButton, messageText,
                    rightButton);
        }
        // The resource name, not the raw integer, goes into the message so the missing view is
        // readable in a crash log.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
