/*
 * Holds typed references to the views of the button panel layout. inflate builds the view tree
 * from LayoutRes.buttonPanel2 and passes its root to bind. bind looks up five required children by
 * resource id and returns a holder whose public final fields give direct access to them, or throws
 * NullPointerException at the first child that is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlelix.components.ComponentButton;
import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding2 implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it by casting the view it receives,
   * so the root must be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ComponentButton primaryButton;

  public final ImageView icon;

  public final TextView titleView;

  public final ComponentButton secondaryButton;

  /**
   * Looked up under the shared bottomText id, not under an id named after this field.
   */
  public final TextView subtitleView;

  private ButtonPanelBinding2(ConstraintLayout rootView, ComponentButton primaryButton,
      ImageView icon, TextView titleView, ComponentButton secondaryButton, TextView subtitleView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.icon = icon;
    this.titleView = titleView;
    this.secondaryButton = secondaryButton;
    this.subtitleView = subtitleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ButtonPanelBinding2 inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  public static ButtonPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies layout params. When
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(LayoutRes.buttonPanel2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonPanelBinding2 bind(View rootView) {
    // Updated before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = ResourceIds.panelPrimaryButton;
      // findChildViewById returns null when no child carries the id. Lookups run in declaration
      // order, so only the first missing view is reported.
      ComponentButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.panelIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.panelTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.panelSecondaryButton;
      ComponentButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.bottomText;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed. A root of any other type throws
      // ClassCastException here.
      return new ButtonPanelBinding2((ConstraintLayout) rootView, primaryButton, icon, titleView,
          secondaryButton, subtitleView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which gives the
    // exception message a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
