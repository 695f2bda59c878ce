/*
 * Wraps the checkout_form layout so callers reach its thirteen child views, one of them a nested
 * toolbar binding, through typed final fields instead of repeated lookups. Both inflate overloads
 * lead into bind, which looks up every required id under the root, stops at the first one it
 * cannot find and throws, and otherwise passes all the views to the private constructor. The
 * object holds no state beyond those references.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.AsyncImageViewPager;
import com.ixlelix.components.inputfield.IxleLixInputField;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class CheckoutFormBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; bind casts the given root to
   * ConstraintLayout before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button checkoutButton;

  @NonNull
  public final IxleLixInputField checkoutInputField;

  @NonNull
  public final AsyncImageViewPager checkoutImagePager;

  @NonNull
  public final LinearLayout checkoutLayout;

  @NonNull
  public final ImageView checkoutImage;

  /**
   * Holds the binding for the included toolbar layout rather than the raw view; bind builds it
   * from the view found under the toolbar id.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView checkoutTitleText;

  @NonNull
  public final TextView checkoutSubtitleText;

  @NonNull
  public final TextView checkoutInfoText;

  @NonNull
  public final TextView checkoutDetailText;

  @NonNull
  public final TextView checkoutNoteText;

  @NonNull
  public final TextView checkoutSummaryText;

  @NonNull
  public final TextView checkoutFooterText;

  /**
   * Private, so instances come only from bind, after every child lookup has returned a non-null
   * view.
   */
  private CheckoutFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button checkoutButton,
      @NonNull IxleLixInputField checkoutInputField,
      @NonNull AsyncImageViewPager checkoutImagePager, @NonNull LinearLayout checkoutLayout,
      @NonNull ImageView checkoutImage, @NonNull ToolbarBinding toolbar,
      @NonNull TextView checkoutTitleText, @NonNull TextView checkoutSubtitleText,
      @NonNull TextView checkoutInfoText, @NonNull TextView checkoutDetailText,
      @NonNull TextView checkoutNoteText, @NonNull TextView checkoutSummaryText,
      @NonNull TextView checkoutFooterText) {
    this.rootView = rootView;
    this.checkoutButton = checkoutButton;
    this.checkoutInputField = checkoutInputField;
    this.checkoutImagePager = checkoutImagePager;
    this.checkoutLayout = checkoutLayout;
    this.checkoutImage = checkoutImage;
    this.toolbar = toolbar;
    this.checkoutTitleText = checkoutTitleText;
    this.checkoutSubtitleText = checkoutSubtitleText;
    this.checkoutInfoText = checkoutInfoText;
    this.checkoutDetailText = checkoutDetailText;
    this.checkoutNoteText = checkoutNoteText;
    this.checkoutSummaryText = checkoutSummaryText;
    this.checkoutFooterText = checkoutFooterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root is not added to any container and gets
   * no parent-specific layout params.
   */
  @NonNull
  public static CheckoutFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for that container type;
    // attaching is done separately below, so root stays the layout's own top view rather than the
    // parent.
    View root = inflater.inflate(LayoutRes.checkout_form, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind on the fresh tree means a layout lacking any required id fails here, not later
    // at a field access.
    return bind(root);
  }

  @NonNull
  public static CheckoutFormBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a missing view can be named below.
    int id;
    // Each step below sets id, looks one view up and breaks out of this block on null, so only a
    // complete set reaches the constructor and no lookup is made after the first failure.
    missingId: {
      id = ResourceIds.checkoutButton;
      // The local's declared type drives the cast of the generic lookup result, so a view of
      // another class under this id raises ClassCastException here instead of the missing-view
      // error.
      Button checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = ResourceIds.checkoutInputField;
      IxleLixInputField checkoutInputField = ViewBindings.findChildViewById(rootView, id);
      if (checkoutInputField == null) {
        break missingId;
      }

      id = ResourceIds.checkoutImagePager;
      AsyncImageViewPager checkoutImagePager = ViewBindings.findChildViewById(rootView, id);
      if (checkoutImagePager == null) {
        break missingId;
      }

      id = ResourceIds.checkoutLayout;
      LinearLayout checkoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkoutLayout == null) {
        break missingId;
      }

      id = ResourceIds.checkoutImage;
      ImageView checkoutImage = ViewBindings.findChildViewById(rootView, id);
      if (checkoutImage == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      // The toolbar id marks an included layout, so it is fetched as a generic View and
      // null-checked before being wrapped.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapping happens before the text lookups, so this binding is built and then discarded if a
      // later id turns out to be missing.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = ResourceIds.checkoutTitleText;
      TextView checkoutTitleText = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTitleText == null) {
        break missingId;
      }

      id = ResourceIds.checkoutSubtitleText;
      TextView checkoutSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSubtitleText == null) {
        break missingId;
      }

      id = ResourceIds.checkoutInfoText;
      TextView checkoutInfoText = ViewBindings.findChildViewById(rootView, id);
      if (checkoutInfoText == null) {
        break missingId;
      }

      id = ResourceIds.checkoutDetailText;
      TextView checkoutDetailText = ViewBindings.findChildViewById(rootView, id);
      if (checkoutDetailText == null) {
        break missingId;
      }

      id = ResourceIds.checkoutNoteText;
      TextView checkoutNoteText = ViewBindings.findChildViewById(rootView, id);
      if (checkoutNoteText == null) {
        break missingId;
      }

      id = ResourceIds.checkoutSummaryText;
      TextView checkoutSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSummaryText == null) {
        break missingId;
      }

      id = ResourceIds.checkoutFooterText;
      TextView checkoutFooterText = ViewBindings.findChildViewById(rootView, id);
      if (checkoutFooterText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every id was found.
      return new CheckoutFormBinding((ConstraintLayout) rootView, checkoutButton,
          checkoutInputField, checkoutImagePager, checkoutLayout, checkoutImage, binding_toolbar,
          checkoutTitleText, checkoutSubtitleText, checkoutInfoText, checkoutDetailText,
          checkoutNoteText, checkoutSummaryText, checkoutFooterText);
    }
    // Reached only through a break; for example, if checkoutInputField is missing, the button
    // lookup passed, id still holds ResourceIds.checkoutInputField, and its resource name is
    // resolved here for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
