/*
 * Turns the reservation_details layout into one object holding a platform Button, three text views
 * and a ComponentButton under a ConstraintLayout root. The inflate overloads build the tree and
 * pass its root to bind. bind finds the five children in order and returns a holder only when all
 * are present; otherwise it throws a NullPointerException naming the first id that could not be
 * found.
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

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import com.ixlelix.components.ComponentButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReservationDetailsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView priceView;

  /**
   * Unlike confirmButton, this field has the library ComponentButton type, so its own API is
   * available without a cast.
   */
  @NonNull
  public final ComponentButton actionButton;

  /**
   * Only bind calls this constructor, after all five lookups have succeeded.
   */
  private ReservationDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView priceView,
      @NonNull ComponentButton actionButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.priceView = priceView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the layout params; the addView below attaches
    // the view and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.reservation_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationDetailsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The first null ends the lookups. If details_price is missing, the button, title and subtitle
    // are found, id is details_price, and details_action_button is not searched.
    missingId: {
      id = ResourceIds.details_confirm_button;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.details_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.details_subtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.details_price;
      TextView priceView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ResourceIds.details_action_button;
      // The view under details_action_button must be a ComponentButton; a plain Button there
      // throws ClassCastException before the null check.
      ComponentButton actionButton = (ComponentButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root is checked last, after every child exists.
      return new ReservationDetailsBinding((ConstraintLayout) rootView, confirmButton, titleView,
          subtitleView, priceView, actionButton);
    }
    // Names the id that failed in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
