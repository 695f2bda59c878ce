/*
 * Binds the email_entry layout, whose root is a RelativeLayout, to a submit button, an email field
 * and a footer text. inflate produces the tree and delegates to bind. bind resolves each ID in the
 * order submit button, email field, footer text, so a layout missing several of them reports only
 * the first. It returns a holder of views it has already checked for null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.CustomFontTextView;
import com.ixlelix.android.widget.EmailValidationEditTextLayout;
import com.ixlelix.components.ComponentButton;
import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the {@code email_entry} layout.
 */
public final class EmailEntryBinding implements ViewBinding {
    /**
     * Unlike most sibling bindings, the root here is a RelativeLayout, and getRoot returns that
     * type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ComponentButton submitButton;

    @NonNull
    public final EmailValidationEditTextLayout emailField;

    @NonNull
    public final CustomFontTextView footerText;

    private EmailEntryBinding(@NonNull RelativeLayout rootView,
                              @NonNull ComponentButton submitButton,
                              @NonNull EmailValidationEditTextLayout emailField,
                              @NonNull CustomFontTextView footerText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.emailField = emailField;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailEntryBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always uses attach false, so the value passed to bind is the layout root,
        // never the parent.
        View root = inflater.inflate(LayoutRes.email_entry, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailEntryBinding bind(@NonNull View rootView) {
        // Each assignment runs before its lookup, so after a break this is the ID that came back
        // null.
        int id;
        missingId:
        {
            id = ResourceIds.submit_button;
            ComponentButton submitButton = (ComponentButton) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ResourceIds.email_field;
            // The cast requires the view under this ID to be this library class or a subclass.
            // Another widget type raises ClassCastException, not the missing-view error.
            EmailValidationEditTextLayout emailField = (EmailValidationEditTextLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailField == null) {
                break missingId;
            }

            id = ResourceIds.footer_text;
            CustomFontTextView footerText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast fails if the layout's top element is not a RelativeLayout.
            return new EmailEntryBinding((RelativeLayout) rootView, submitButton, emailField,
                    footerText);
        }
        // Only a null lookup reaches here. The message carries the full resource name built from
        // the last ID tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
