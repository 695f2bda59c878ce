/*
 * Shows a login form, inflated from a layout into this view, that switches between sign-in and
 * registration modes and checks the entered email and password. The visibility of the referral
 * code field is the mode flag: gone means sign-in, visible means registration, and the
 * mode-dependent methods test it. A shared click listener handles the buttons, and callbacks go to
 * a LoginViewListener that must be set before input is validated.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlelix.ixlelix.R;

import java.util.regex.Pattern;

public class LoginView extends AnimatableRelativeLayout {

    private View forgotPasswordButton;
    private View orLabel;
    private View facebookLoginButton;
    private TextView createAccountText;
    private Button signUpButton;
    private EditText emailField;
    private EditText passwordField;
    /**
     * Package-visible, like listener, email and password, so that classes in this package can
     * reach them.
     */
    EditText referralCodeField;
    LoginViewListener listener;

    String email;
    String password;

    private final OnClickListener clickListener = new LoginClickListener(this);
    private TextView valuePropView;

    public LoginView(Context context) {
        this(context, null);
    }

    public LoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_login, this, true);

        // grab buttons for use later
        forgotPasswordButton = findViewById(R.id.btn_forgot_password);
        orLabel = findViewById(R.id.tv_or);
        facebookLoginButton = findViewById(R.id.btn_login_with_facebook);
        signUpButton = (Button) findViewById(R.id.btn_login_sign_up);
        createAccountText = (TextView) findViewById(R.id.tv_create_account);
        Spannable register = new SpannableString("Don't have an account? Register Instantly!");
        // The span covers the last 19 characters, exactly "Register Instantly!", so only that
        // phrase is tappable.
        register.setSpan(new SignUpSpan(this), register.length() - 19, register.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        createAccountText.setText(register);
        MovementMethod method = createAccountText.getMovementMethod();
        // A span reacts to taps only when its text view has a LinkMovementMethod; one is installed
        // unless it is already there or links are set not clickable.
        if ((method == null || !(method instanceof LinkMovementMethod))) {
            if (createAccountText.getLinksClickable()) {
                createAccountText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        facebookLoginButton.setOnClickListener(clickListener);
        signUpButton.setOnClickListener(clickListener);
        forgotPasswordButton.setOnClickListener(clickListener);

        emailField = (EditText) findViewById(R.id.et_email);
        passwordField = (EditText) findViewById(R.id.et_password);
        referralCodeField = (EditText) findViewById(R.id.et_referral_code);
    }

    public int getEntryBottom() {
        // Pixel distance from the bottom of the sign-up button to the bottom of this view, taken
        // from the last measurement.
        return getMeasuredHeight() - signUpButton.getBottom();
    }

    public void setSignupFieldsHidden(boolean hideSignUpFields) {
        // only allow this if the user is in Login mode
        if (referralCodeField.getVisibility() == View.GONE) {
            if (hideSignUpFields) {
                createAccountText.setVisibility(View.GONE);
                forgotPasswordButton.setVisibility(View.GONE);
                facebookLoginButton.setVisibility(View.GONE);
                orLabel.setVisibility(View.GONE);
            } else {
                createAccountText.setVisibility(View.VISIBLE);
                forgotPasswordButton.setVisibility(View.VISIBLE);
                facebookLoginButton.setVisibility(View.VISIBLE);
                orLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setBottomMargin(int bottomDP) {
        float density = getResources().getDisplayMetrics().density;
        // The value becomes bottom padding, not a margin: 20 dp at density 2 gives 40 px.
        int bottomPX = (int) (bottomDP * density);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomPX);
    }

    public void setListener(LoginViewListener listener) {
        this.listener = listener;
    }

    public void setValuePropText(String text) {
        // Each call builds and adds another text view that fills the parent above the button
        // block, with 16 dp side margins and an 18 dp text size given in pixels.
        valuePropView = new CustomFontTextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        LayoutParams params = new LayoutParams(-1, -1);
        params.addRule(RelativeLayout.ABOVE, R.id.layout_buttons);
        params.leftMargin = (int) (16 * density);
        params.rightMargin = (int) (16 * density);
        valuePropView.setLayoutParams(params);
        valuePropView.setText(text);
        valuePropView.setGravity(Gravity.CENTER);
        valuePropView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (18 * density));
        addView(valuePropView);
    }

    void setLoginMode(boolean loginMode) {
        // The referral field's visibility set here is the mode flag read by switchToLoginMode and
        // setSignupFieldsHidden; the button label follows the mode.
        referralCodeField.setVisibility(loginMode ? View.GONE : View.VISIBLE);
        createAccountText.setVisibility(loginMode ? View.VISIBLE : View.GONE);
        forgotPasswordButton.setVisibility(loginMode ? View.VISIBLE : View.GONE);
        orLabel.setVisibility(loginMode ? View.VISIBLE : View.GONE);
        facebookLoginButton.setVisibility(loginMode ? View.VISIBLE : View.GONE);
        signUpButton.setText(loginMode ? "SIGN IN" : "REGISTER");
    }

    public boolean switchToLoginMode() {
        // only allow this if the user is in Signup mode
        boolean changed = false;
        if (referralCodeField.getVisibility() == View.VISIBLE) {
            changed = true;
            setLoginMode(true);
        }
        // True only when the view was in registration mode and has just left it.
        return changed;
    }

    boolean validateInput() {
        // The listener is notified before any check, so setListener must have been called first.
        listener.onLoginStarted();

        email = emailField.getText().toString().replaceAll("\\s","");
        password = passwordField.getText().toString();
        boolean test = false;
        // Checks run in this order and stop at the first failure, giving exactly one
        // onValidationFailed message; the result is true only when all pass.
        if (TextUtils.isEmpty(email)) {
            listener.onValidationFailed("Email address must not be blank.");
        } else if (TextUtils.isEmpty(password)) {
            listener.onValidationFailed("Password must not be blank.");
        } else if (!Pattern.compile("^\\b[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}\\b$", Pattern.CASE_INSENSITIVE).matcher(email).matches()) {
            listener.onValidationFailed("Please enter a valid email address.");
        } else {
            test = true;
        }
        return test;
    }

    /**
     * Only onLoginStarted and onValidationFailed are called from this class.
     */
    public interface LoginViewListener {
        public void onLoginStarted();
        public void onValidationFailed(String errorMessage);
        public void onLoginRequested(String email, String password);
        public void onSignUpRequested(String email, String password, String referralCode);
        public void onForgotPasswordClicked();
        public void onLoginWithFacebookClicked();
    }
}
