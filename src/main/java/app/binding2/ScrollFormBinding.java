/*
 * Binds the scrollForm layout, a ScrollView holding a form with email and password rows, several
 * buttons and ConstraintLayout Groups. inflate creates the tree and hands its root to bind, which
 * resolves twenty-five IDs in one fixed nesting order. Two of those IDs are include roots, wrapped
 * by EmailRowBinding.bind and IconTitleBinding.bind before the lookups go on. The result is either
 * a binding whose final fields hold the root and every view, or a NullPointerException naming the
 * first absent ID. Several fields are read from IDs with different names, so bind shows which ID
 * backs which field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.EmailValidationEditTextLayout;
import com.ixlelix.components.ComponentButton;
import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ScrollFormBinding implements ViewBinding {
    private final ScrollView scrollRoot;

    /**
     * The inner ConstraintLayout from the contentLayout ID. It is found by searching beneath the
     * ScrollView root, not taken by position.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Typed as a plain View, so any view class placed under the dividerView ID satisfies the
     * lookup.
     */
    public final View dividerView;

    /**
     * Read from the formLayout ID, not from an emailContainer ID.
     */
    public final ConstraintLayout emailContainer;

    public final ImageView logoImage;

    /**
     * Filled from the bannerImage ID, so code that changes this view acts on whatever the layout
     * places under bannerImage.
     */
    public final ImageView switchSignInMethod;

    /**
     * Read from the promoInput ID. It is the one field here of this input-field type, while the
     * email entry uses EmailValidationEditTextLayout.
     */
    public final IxleLixInputField promoInput;

    public final Button helpButton;

    public final TextView errorText;

    /**
     * Parameters follow the order of the lookups in bind, with the root first. Every argument is
     * non-null, because bind calls this only after all lookups succeed.
     */
    private ScrollFormBinding(ScrollView scrollRoot, TextView titleText, ImageButton closeButton,
            ConstraintLayout contentLayout, View dividerView, ConstraintLayout emailContainer, ImageView logoImage,
            EmailRowBinding includedEmailRow, Group signinWithPasswordGroup, EmailValidationEditTextLayout emailLayout,
            Button cancelButton, IconTitleBinding includedPasswordRow, Button submitButton, ImageView switchSignInMethod,
            IxleLixInputField promoInput, Button helpButton, TextView errorText, LinearLayout signUpContainer,
            TextView noteText, ComponentButton primaryAction, ComponentButton signUpButton, Group emailSigninOptionsGroup,
            ImageView footerImage, Button linkButton, TextView termsButton, TextView hintText) {
        this.scrollRoot = scrollRoot;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.emailContainer = emailContainer;
        this.logoImage = logoImage;
        this.includedEmailRow = includedEmailRow;
        this.signinWithPasswordGroup = signinWithPasswordGroup;
        this.emailLayout = emailLayout;
        this.cancelButton = cancelButton;
        this.includedPasswordRow = includedPasswordRow;
        this.submitButton = submitButton;
        this.switchSignInMethod = switchSignInMethod;
        this.promoInput = promoInput;
        this.helpButton = helpButton;
        this.errorText = errorText;
        this.signUpContainer = signUpContainer;
        this.noteText = noteText;
        this.primaryAction = primaryAction;
        this.signUpButton = signUpButton;
        this.emailSigninOptionsGroup = emailSigninOptionsGroup;
        this.footerImage = footerImage;
        this.linkButton = linkButton;
        this.termsButton = termsButton;
        this.hintText = hintText;
    }

    public final TextView titleText;

    public final ImageButton closeButton;

    /**
     * A nested binding built from the include root found under the includedEmailRow ID. Its own
     * child views are reached through its fields.
     */
    public final EmailRowBinding includedEmailRow;

    /**
     * Read from the detailsGroup ID. As a ConstraintLayout Group, its visibility is applied to
     * every view it references.
     */
    public final Group signinWithPasswordGroup;

    public final EmailValidationEditTextLayout emailLayout;

    public final Button cancelButton;

    /**
     * A nested IconTitleBinding over the root found under the includedPasswordRow ID.
     */
    public final IconTitleBinding includedPasswordRow;

    public final Button submitButton;

    /**
     * A LinearLayout read from the actionLayout ID.
     */
    public final LinearLayout signUpContainer;

    public final TextView noteText;

    public final ComponentButton primaryAction;

    /**
     * Read from the secondaryAction ID, just as primaryAction is read from the primaryAction ID.
     * Both are ComponentButton.
     */
    public final ComponentButton signUpButton;

    /**
     * Read from the optionsGroup ID.
     */
    public final Group emailSigninOptionsGroup;

    public final ImageView footerImage;

    public final Button linkButton;

    /**
     * A TextView, not a Button, read from the captionText ID. Click handling attached to it works
     * on that TextView.
     */
    public final TextView termsButton;

    public final TextView hintText;

    @Override
    public ScrollView getRoot() {
        // The ScrollView passed to bind. It is not looked up by ID, so it cannot be reported as
        // missing.
        return scrollRoot;
    }

    public static ScrollFormBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the ScrollView's layout_ attributes are not applied until it is
        // added to a parent with its own params.
        return inflate(inflater, null, false);
    }

    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout root is created detached and attached only by the addView call below, so the
        // returned tree is the ScrollView, never parent. attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(LayoutRes.scrollForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollFormBinding bind(View rootView) {
        // id tracks the lookup in progress. Once the labeled block is left without a return, it
        // still holds that ID for the error message.
        int id;
        missingId: {
            // titleText comes from formTitleText, not from the titleText ID used by the card and
            // linear bindings.
            id = ResourceIds.formTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.closeButton;
                ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
                if (closeButton != null) {
                    id = ResourceIds.contentLayout;
                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = ResourceIds.dividerView;
                        View dividerView = ViewBindings.findChildViewById(rootView, id);
                        if (dividerView != null) {
                            // emailContainer is read from formLayout. The view there must be a
                            // ConstraintLayout, or the implicit cast on assignment throws
                            // ClassCastException.
                            id = ResourceIds.formLayout;
                            ConstraintLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
                            if (emailContainer != null) {
                                id = ResourceIds.logoImage;
                                ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
                                if (logoImage != null) {
                                    id = ResourceIds.includedEmailRow;
                                    // The include root is fetched as a plain View, since only the
                                    // nested binding works with its child views.
                                    View email = ViewBindings.findChildViewById(rootView, id);
                                    if (email != null) {
                                        // Any exception from the nested bind propagates out at
                                        // once, so the eighteen later lookups are skipped. id
                                        // still equals includedEmailRow until this call returns.
                                        EmailRowBinding includedEmailRow = EmailRowBinding.bind(email);
                                        id = ResourceIds.detailsGroup;
                                        Group signinWithPasswordGroup = ViewBindings.findChildViewById(rootView, id);
                                        if (signinWithPasswordGroup != null) {
                                            id = ResourceIds.emailLayout;
                                            // emailLayout is a separate view from the included
                                            // email row. Both must be present, and this one is
                                            // found by the emailLayout ID beneath the root.
                                            EmailValidationEditTextLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (emailLayout != null) {
                                                id = ResourceIds.cancelButton;
                                                Button cancelButton = ViewBindings.findChildViewById(rootView, id);
                                                if (cancelButton != null) {
                                                    id = ResourceIds.includedPasswordRow;
                                                    View password = ViewBindings.findChildViewById(rootView, id);
                                                    if (password != null) {
                                                        // Same pattern as the email row: the password
                                                        // include is wrapped once found, and lookups
                                                        // continue with submitButton only after this call
                                                        // returns.
                                                        IconTitleBinding includedPasswordRow = IconTitleBinding.bind(password);
                                                        id = ResourceIds.submitButton;
                                                        Button submitButton = ViewBindings.findChildViewById(rootView, id);
                                                        if (submitButton != null) {
                                                            id = ResourceIds.bannerImage;
                                                            ImageView switchSignInMethod = ViewBindings.findChildViewById(rootView, id);
                                                            if (switchSignInMethod != null) {
                                                                id = ResourceIds.promoInput;
                                                                IxleLixInputField promoInput = ViewBindings.findChildViewById(rootView, id);
                                                                if (promoInput != null) {
                                                                    id = ResourceIds.helpButton;
                                                                    Button helpButton = ViewBindings.findChildViewById(rootView, id);
                                                                    if (helpButton != null) {
                                                                        id = ResourceIds.errorText;
                                                                        TextView errorText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (errorText != null) {
                                                                            id = ResourceIds.actionLayout;
                                                                            LinearLayout signUpContainer = ViewBindings.findChildViewById(rootView, id);
                                                                            if (signUpContainer != null) {
                                                                                id = ResourceIds.noteText;
                                                                                TextView noteText = ViewBindings.findChildViewById(rootView, id);
                                                                                if (noteText != null) {
                                                                                    id = ResourceIds.primaryAction;
                                                                                    ComponentButton primaryAction = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (primaryAction != null) {
                                                                                        id = ResourceIds.secondaryAction;
                                                                                        ComponentButton signUpButton = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (signUpButton != null) {
                                                                                            id = ResourceIds.optionsGroup;
                                                                                            Group emailSigninOptionsGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (emailSigninOptionsGroup != null) {
                                                                                                id = ResourceIds.footerImage;
                                                                                                ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (footerImage != null) {
                                                                                                    id = ResourceIds.linkButton;
                                                                                                    Button linkButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (linkButton != null) {
                                                                                                        id = ResourceIds.captionText;
                                                                                                        TextView termsButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (termsButton != null) {
                                                                                                            id = ResourceIds.hintText;
                                                                                                            TextView hintText = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (hintText != null) {
                                                                                                                // Reached only when all twenty-five lookups return
                                                                                                                // non-null. The argument list must line up with the
                                                                                                                // constructor's order, and a root that is not a
                                                                                                                // ScrollView throws ClassCastException.
                                                                                                                return new ScrollFormBinding((ScrollView) rootView, titleText, closeButton, contentLayout, dividerView, emailContainer, logoImage, includedEmailRow, signinWithPasswordGroup, emailLayout, cancelButton, includedPasswordRow, submitButton, switchSignInMethod, promoInput, helpButton, errorText, signUpContainer, noteText, primaryAction, signUpButton, emailSigninOptionsGroup, footerImage, linkButton, termsButton, hintText);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if footerImage and hintText are both absent, the twenty-one lookups before
        // footerImage succeed. The twenty-second returns null with id equal to footerImage, so the
        // message names footerImage's resource rather than hintText's.
        String missingId = rootView.getResources().getResourceName(id);
        // This NullPointerException and its message are how a missing required view surfaces to
        // callers of inflate and bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
