/*
 * Holds typed references to the views of the callout_list layout. inflate builds the view tree,
 * bind finds each required child by id and hands them all to the private constructor, and callers
 * then read the public fields. Binding is all or nothing: thirteen children are looked up in a
 * fixed order, and the first one missing stops the lookup with an exception naming its id, so no
 * binding with only some views set is ever built.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import com.ixlelix.components.ComponentButton;
import com.ixlelix.components.IxleLixCallout;

public final class CalloutListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ComponentButton firstButton;

  @NonNull
  public final ComponentButton secondButton;

  @NonNull
  public final IxleLixCallout callout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final ImageView fourthImage;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, so each public field is
   * set once and is never null.
   */
  private CalloutListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout firstLayout, @NonNull ImageView thirdImage,
      @NonNull TextView bodyText, @NonNull ComponentButton firstButton,
      @NonNull ComponentButton secondButton, @NonNull IxleLixCallout callout,
      @NonNull TextView footerText, @NonNull ConstraintLayout secondLayout,
      @NonNull ImageView fourthImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.subtitleText = subtitleText;
    this.firstLayout = firstLayout;
    this.thirdImage = thirdImage;
    this.bodyText = bodyText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.callout = callout;
    this.footerText = footerText;
    this.secondLayout = secondLayout;
    this.fourthImage = fourthImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalloutListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, so the
    // caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built for it. Attaching is left to the
    // addView below, so the root is added at most once. When attachToParent is true, parent must
    // not be null, since addView is called on it.
    View root = inflater.inflate(LayoutRes.callout_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all thirteen ids.
   * findChildViewById searches below the root, not the root itself.
   */
  @NonNull
  public static CalloutListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step stores id before its lookup and breaks out of this labelled block on null, so
    // after the block id names the missing view. For example, if callout_first_layout is absent,
    // four lookups succeed, id stays at callout_first_layout, and the other eight are never tried.
    missingId: {
      id = ResourceIds.callout_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.callout_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ResourceIds.callout_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds.callout_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.callout_first_layout;
      ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.callout_third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = ResourceIds.callout_body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ResourceIds.callout_first_button;
      ComponentButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.callout_second_button;
      ComponentButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.callout_view;
      IxleLixCallout callout = ViewBindings.findChildViewById(rootView, id);
      if (callout == null) {
        break missingId;
      }

      id = ResourceIds.callout_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.callout_second_layout;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.callout_fourth_image;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of another type fails with
      // ClassCastException, not with the missing-view message.
      return new CalloutListBinding((ConstraintLayout) rootView, titleText, firstImage, secondImage,
          subtitleText, firstLayout, thirdImage, bodyText, firstButton, secondButton, callout,
          footerText, secondLayout, fourthImage);
    }
    // This is reached only through a break, with id still set to the failed lookup.
    // getResourceName turns the number into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
