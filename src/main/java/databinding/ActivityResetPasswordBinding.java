/*
 * Gives typed access to the activity_reset_password views. inflate creates the tree with no parent
 * and passes it to bind. bind fetches each of the seven children through require and throws with
 * the resource name of the first one that is missing. There is no overload that takes a parent, so
 * a caller that needs to attach the view must inflate it itself and then call bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;
import com.ixlelix.components.inputfield.IxleLixInputField;

/**
 * Binding of ResetPasswordActivity's layout: the new password and its confirmation, the submit and
 * cancel buttons, and the invalid-token error.
 */
public final class ActivityResetPasswordBinding implements ViewBinding {
    /**
     * A null parent means the root's layout parameters from the XML have no container to resolve
     * against.
     */
    public static ActivityResetPasswordBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_reset_password, null, false));
    }

    /**
     * This is the root passed to bind, cast to ConstraintLayout, and it is what getRoot returns.
     */
    private final ConstraintLayout rootLayout;
    public final ImageButton backButton;
    public final Button signUpButton;
    public final IxleLixInputField passwordInput;
    public final IxleLixInputField confirmPasswordInput;
    public final Button submitButton;
    public final Button cancelButton;
    public final TextView invalidTokenError;

    /**
     * The argument order in bind must follow this parameter order. Several parameters share the
     * Button type, so a swap would still compile.
     */
    private ActivityResetPasswordBinding(ConstraintLayout rootLayout, ImageButton backButton,
            Button signUpButton, IxleLixInputField passwordInput, IxleLixInputField confirmPasswordInput,
            Button submitButton, Button cancelButton, TextView invalidTokenError) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.signUpButton = signUpButton;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.invalidTokenError = invalidTokenError;
    }

    /**
     * A missing ID throws here with its full resource name. A view of the wrong class instead
     * fails at the cast for its constructor parameter.
     */
    private static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    /**
     * The cast assumes the root is a ConstraintLayout. The lookups run in argument order, so the
     * earliest missing ID is the one reported.
     */
    public static ActivityResetPasswordBinding bind(View rootView) {
        return new ActivityResetPasswordBinding((ConstraintLayout) rootView,
                require(rootView, R.id.back_button), require(rootView, R.id.sign_up_button),
                require(rootView, R.id.password_input), require(rootView, R.id.confirm_password_input),
                require(rootView, R.id.submit_button), require(rootView, R.id.cancel_button),
                require(rootView, R.id.invalid_token_error));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
