/*
 * Binds the notification dialog layout, whose root is a CardView, to typed fields. inflate builds
 * the tree from LayoutRes.notificationDialog and passes it to bind. bind resolves six required
 * children in order and throws NullPointerException naming the first one missing. When all are
 * present, bind returns a holder whose getRoot returns the card.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationDialogBinding implements ViewBinding {
  /**
   * Unlike most layouts here, the root is a CardView, and bind casts the supplied view to that
   * type.
   */
  private final CardView rootView;

  /**
   * Typed as a plain View, so any view type carrying the divider id satisfies the lookup.
   */
  public final View divider;

  public final LinearLayout contentRow;

  public final TextView titleText;

  public final Button actionButton;

  public final Button secondaryButton;

  public final TextView footerText;

  private NotificationDialogBinding(CardView rootView, View divider, LinearLayout contentRow,
      TextView titleText, Button actionButton, Button secondaryButton, TextView footerText) {
    this.rootView = rootView;
    this.divider = divider;
    this.contentRow = contentRow;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
    this.footerText = footerText;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static NotificationDialogBinding inflate(LayoutInflater inflater) {
    // No parent: the root is not attached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  public static NotificationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here. parent only supplies layout params, and it must be
    // non-null if attachToParent is true, since addView is called on it.
    View root = inflater.inflate(LayoutRes.notificationDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationDialogBinding bind(View rootView) {
    // Set before each lookup, so after a break it identifies the missing child.
    int id;
    missingId: {
      id = ResourceIds.divider;
      // Lookups run in field order and stop at the first null. If both divider and dialogFooter
      // were absent, only divider would be reported.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.contentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = ResourceIds.dialogTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.dialogSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.dialogFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast to CardView happens only after all children are found. A root of another type
      // throws ClassCastException here.
      return new NotificationDialogBinding((CardView) rootView, divider, contentRow, titleText,
          actionButton, secondaryButton, footerText);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
