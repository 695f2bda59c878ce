/*
 * Gives typed references to the five required views of the card layout, taking the layout and view
 * IDs from LayoutRes and ResourceIds. The one-argument inflate delegates with no parent and no
 * attaching. The full inflate passes its result to bind. bind checks each view in order and either
 * throws, naming the first missing ID, or returns a binding with all five set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * Holds the views of card: a title, a message and two buttons split by a divider under a CardView
 * root.
 */
public final class CardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final View buttonDivider;

  @NonNull
  public final Button actionButton;

  private CardBinding(@NonNull CardView rootView, @NonNull TextView titleText,
      @NonNull TextView title, @NonNull Button secondaryButton, @NonNull View buttonDivider,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.title = title;
    this.secondaryButton = secondaryButton;
    this.buttonDivider = buttonDivider;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not applied. Passing false
    // means the null parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that finds nothing breaks out with id still holding that view's ID, so only the
    // first absent view is reported.
    missingId: {
      id = ResourceIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.button_divider;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = ResourceIds.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast requires the card layout's root to be a CardView.
      return new CardBinding((CardView) rootView, titleText, title, secondaryButton, buttonDivider, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
