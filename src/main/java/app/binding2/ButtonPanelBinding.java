/*
 * Binds the button_panel layout to typed fields. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind finds the header text, secondary button, primary
 * button and footnote text by resource ID and wraps them in an immutable holder. bind also accepts
 * a tree inflated elsewhere. If a view is absent, binding stops with a NullPointerException that
 * names the first missing ID.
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

import com.ixlelix.components.ComponentButton;
import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the {@code button_panel} layout.
 */
public final class ButtonPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final ComponentButton primaryButton;

    @NonNull
    public final TextView footnoteText;

    /**
     * Reached only from bind, so each field holds a view already found under the same root.
     */
    private ButtonPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerText,
                               @NonNull Button secondaryButton,
                               @NonNull ComponentButton primaryButton,
                               @NonNull TextView footnoteText) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.secondaryButton = secondaryButton;
        this.primaryButton = primaryButton;
        this.footnoteText = footnoteText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach forced to false lets the inflater build layout params for
        // that parent while still returning the layout's own root, which bind needs. Attaching, if
        // wanted, happens by hand below.
        View root = inflater.inflate(LayoutRes.button_panel, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent. The one-argument overload pairs its
            // null parent only with false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the ID that was not found.
        int id;
        missingId:
        {
            id = ResourceIds.header_text;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself. A view of another class under this ID fails the cast with ClassCastException
            // instead of yielding null.
            TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = ResourceIds.secondary_button;
            Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.primary_button;
            ComponentButton primaryButton = (ComponentButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.footnote_text;
            TextView footnoteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footnoteText == null) {
                break missingId;
            }

            return new ButtonPanelBinding((ConstraintLayout) rootView, headerText, secondaryButton,
                    primaryButton, footnoteText);
        }
        // Reached only through a break. getResourceName expands the integer into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
