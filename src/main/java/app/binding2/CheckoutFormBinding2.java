/*
 * Inflates or wraps the checkout form layout, whose root is a LinearLayout, and holds sixteen
 * required child views. These are three ConstraintLayouts, five plain divider and separator views,
 * four text views, two checkboxes, a submit button and a ScrollView. Both inflate overloads go
 * through bind. bind searches every child by id in one fixed sequence and builds the binding only
 * when all sixteen were found. A single missing id ends the search and throws, so a partially
 * filled binding cannot exist. The fields are public final and set only in the private
 * constructor, so callers reach views directly.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class CheckoutFormBinding2 implements ViewBinding {
    /**
     * With no parent, the root's layout_ attributes have no container to build layout params from,
     * so the caller must set params when adding the view.
     */
    public static CheckoutFormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckoutFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the LinearLayout root rather than the parent.
        // The manual addView below then attaches it when requested, which needs a non-null parent.
        View root = inflater.inflate(LayoutRes.checkoutForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Kept private and handed out through getRoot, typed as LinearLayout.
     */
    private final LinearLayout rootLayout;
    public final ConstraintLayout headerLayout;
    public final View topDivider;
    public final View bottomDivider;
    public final TextView nameText;
    public final CheckBox termsCheckBox;
    public final View firstSeparator;
    public final View secondSeparator;
    public final ConstraintLayout contactLayout;
    public final TextView contactText;
    public final Button submitButton;
    public final ScrollView formScroll;
    /**
     * Bound from the statusText id, the same id that ListScreenBinding3 binds as emptyText.
     */
    public final TextView errorText;
    public final CheckBox optInCheckBox;
    public final View footerSeparator;
    public final ConstraintLayout paymentLayout;
    public final TextView paymentText;

    private CheckoutFormBinding2(LinearLayout rootLayout, ConstraintLayout headerLayout, View topDivider,
            View bottomDivider, TextView nameText, CheckBox termsCheckBox, View firstSeparator, View secondSeparator,
            ConstraintLayout contactLayout, TextView contactText, Button submitButton, ScrollView formScroll,
            TextView errorText, CheckBox optInCheckBox, View footerSeparator, ConstraintLayout paymentLayout,
            TextView paymentText) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.nameText = nameText;
        this.termsCheckBox = termsCheckBox;
        this.firstSeparator = firstSeparator;
        this.secondSeparator = secondSeparator;
        this.contactLayout = contactLayout;
        this.contactText = contactText;
        this.submitButton = submitButton;
        this.formScroll = formScroll;
        this.errorText = errorText;
        this.optInCheckBox = optInCheckBox;
        this.footerSeparator = footerSeparator;
        this.paymentLayout = paymentLayout;
        this.paymentText = paymentText;
    }

    /**
     * The lookups run from headerLayout to paymentText in the same order as the constructor's
     * parameters. Each step overwrites id before searching, so when a lookup returns null the
     * nested ifs unwind to the throw with id still naming that view. For example, if everything up
     * to submitButton is found but checkoutFormScroll is not, the message names checkoutFormScroll
     * and the last five ids are never searched.
     */
    public static CheckoutFormBinding2 bind(View rootView) {
        int id = ResourceIds.headerLayout;
        // headerLayout is also the id that ProfileScreenBinding binds as toolbarLayout. Here, a
        // view under it that is not a ConstraintLayout fails the cast with ClassCastException
        // rather than giving the missing-view message.
        ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = ResourceIds.checkoutTopDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider != null) {
                id = ResourceIds.checkoutBottomDivider;
                View bottomDivider = ViewBindings.findChildViewById(rootView, id);
                if (bottomDivider != null) {
                    id = ResourceIds.checkoutNameText;
                    TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (nameText != null) {
                        id = ResourceIds.termsCheckBox;
                        CheckBox termsCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                        if (termsCheckBox != null) {
                            id = ResourceIds.checkoutFirstSeparator;
                            View firstSeparator = ViewBindings.findChildViewById(rootView, id);
                            if (firstSeparator != null) {
                                id = ResourceIds.checkoutSecondSeparator;
                                View secondSeparator = ViewBindings.findChildViewById(rootView, id);
                                if (secondSeparator != null) {
                                    id = ResourceIds.contactLayout;
                                    ConstraintLayout contactLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (contactLayout != null) {
                                        id = ResourceIds.contactText;
                                        TextView contactText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (contactText != null) {
                                            id = ResourceIds.submitButton;
                                            Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                            if (submitButton != null) {
                                                id = ResourceIds.checkoutFormScroll;
                                                ScrollView formScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                if (formScroll != null) {
                                                    id = ResourceIds.statusText;
                                                    TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (errorText != null) {
                                                        id = ResourceIds.optInCheckBox;
                                                        CheckBox optInCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                                        if (optInCheckBox != null) {
                                                            id = ResourceIds.checkoutFooterSeparator;
                                                            View footerSeparator = ViewBindings.findChildViewById(rootView, id);
                                                            if (footerSeparator != null) {
                                                                id = ResourceIds.paymentLayout;
                                                                ConstraintLayout paymentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (paymentLayout != null) {
                                                                    id = ResourceIds.paymentText;
                                                                    TextView paymentText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (paymentText != null) {
                                                                        // The root cast comes last, so a root that is not a
                                                                        // LinearLayout fails here only after all sixteen
                                                                        // children were found.
                                                                        return new CheckoutFormBinding2((LinearLayout) rootView, headerLayout,
                                                                                topDivider, bottomDivider, nameText, termsCheckBox,
                                                                                firstSeparator, secondSeparator, contactLayout,
                                                                                contactText, submitButton, formScroll, errorText,
                                                                                optInCheckBox, footerSeparator, paymentLayout, paymentText);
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
        // getResourceName renders the int id as package:type/entry text for the message. The
        // exception type is NullPointerException even though rootView itself is not null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
