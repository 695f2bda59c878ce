/*
 * Binds the phone sign-up layout's views into one object. inflate builds the layout's view tree
 * and passes its root to bind. bind looks up each required child by id, in field order, and hands
 * them all to the private constructor. If a child is missing, bind throws a NullPointerException
 * naming that id's resource name, so a binding exists only once every field is non-null. getRoot
 * returns the root that bind cast to ConstraintLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the phone number sign-up screen (layout phone_signup).
 */
public final class PhoneSignupBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to ConstraintLayout, so a layout whose
   * top-level view has another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout root;
  @NonNull
  public final TextInputLayout phoneLayout;
  @NonNull
  public final TextInputEditText phoneInput;
  @NonNull
  public final TextView tvSmsTitle;
  @NonNull
  public final CheckBox checkBox;
  @NonNull
  public final TextView fourthText;
  @NonNull
  public final TextView sixthText;
  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling
   * groupCall, groupShare or groupReport shows or hides that whole set at once.
   */
  @NonNull
  public final Group groupCall;
  @NonNull
  public final Group groupShare;
  @NonNull
  public final Group groupReport;
  @NonNull
  public final TextView tvOptout;
  @NonNull
  public final TextView tvLegal;
  @NonNull
  public final Button continueButton;
  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static PhoneSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // always happens separately below. A true attachToParent with a null parent therefore fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(LayoutRes.phone_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same lookups whether or not the root was attached.
    return bind(root);
  }
  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private PhoneSignupBinding(@NonNull ConstraintLayout root, @NonNull TextInputLayout phoneLayout, @NonNull TextInputEditText phoneInput, @NonNull TextView tvSmsTitle, @NonNull CheckBox checkBox, @NonNull TextView fourthText, @NonNull TextView sixthText, @NonNull Group groupCall, @NonNull Group groupShare, @NonNull Group groupReport, @NonNull TextView tvOptout, @NonNull TextView tvLegal, @NonNull Button continueButton) {
    this.root = root;
    this.phoneLayout = phoneLayout;
    this.phoneInput = phoneInput;
    this.tvSmsTitle = tvSmsTitle;
    this.checkBox = checkBox;
    this.fourthText = fourthText;
    this.sixthText = sixthText;
    this.groupCall = groupCall;
    this.groupShare = groupShare;
    this.groupReport = groupReport;
    this.tvOptout = tvOptout;
    this.tvLegal = tvLegal;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * ViewBindings.findChildViewById searches the subtrees of rootView's children, not rootView
   * itself. Its generic result is assigned to a typed local, so a view with a matching id but
   * another class throws a ClassCastException at that assignment.
   */
  @NonNull
  public static PhoneSignupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the missing view.
    missingId: {
      // The lookups run in field order, so when several views are missing, the first one in this
      // order is the one reported.
      id = ResourceIds.phone_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = ResourceIds.phone_input;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ResourceIds.tv_sms_title;
      TextView tvSmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsTitle == null) {
        break missingId;
      }

      id = ResourceIds.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds.sixth_text;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = ResourceIds.group_call;
      Group groupCall = ViewBindings.findChildViewById(rootView, id);
      if (groupCall == null) {
        break missingId;
      }

      id = ResourceIds.group_share;
      Group groupShare = ViewBindings.findChildViewById(rootView, id);
      if (groupShare == null) {
        break missingId;
      }

      id = ResourceIds.group_report;
      Group groupReport = ViewBindings.findChildViewById(rootView, id);
      if (groupReport == null) {
        break missingId;
      }

      id = ResourceIds.tv_optout;
      TextView tvOptout = ViewBindings.findChildViewById(rootView, id);
      if (tvOptout == null) {
        break missingId;
      }

      id = ResourceIds.tv_legal;
      TextView tvLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvLegal == null) {
        break missingId;
      }

      id = ResourceIds.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new PhoneSignupBinding((ConstraintLayout) rootView, phoneLayout, phoneInput, tvSmsTitle, checkBox, fourthText, sixthText, groupCall, groupShare, groupReport, tvOptout, tvLegal, continueButton);
    }
    // getResourceName turns the id into its package:type/name form for the message. For example,
    // if only the last lookup fails, the message names the continue_button id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
