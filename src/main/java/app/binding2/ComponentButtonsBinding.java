/*
 * Binds the component buttons layout: two ComponentButtons plus a divider, an icon and four
 * TextViews under a ConstraintLayout root. Either inflate overload inflates the layout and passes
 * its root to bind. bind checks each child ID in turn and builds the binding only when all eight
 * exist. The first absent ID ends the search and is reported in a NullPointerException. Only
 * presence and class are checked, so bind cannot tell whether two views of the same class carry
 * each other's IDs.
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

import com.ixlelix.components.ComponentButton;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View Binding object representing a layout with two
 * ComponentButtons.
 */
public final class ComponentButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Shares its type with secondaryButton; only the ID tells the two apart.
   */
  @NonNull
  public final ComponentButton primaryButton;

  @NonNull
  public final ComponentButton secondaryButton;

  /**
   * Typed as plain View, so a view of any class under this ID binds.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView captionText;

  /**
   * Resolved through ResourceIds.trailing_text rather than a component_ prefixed ID.
   */
  @NonNull
  public final TextView actionText;

  @NonNull
  public static ComponentButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root for bind; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutRes.component_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ComponentButtonsBinding(@NonNull ConstraintLayout root,
      @NonNull ComponentButton primaryButton, @NonNull ComponentButton secondaryButton,
      @NonNull View divider, @NonNull ImageView icon, @NonNull TextView titleText,
      @NonNull TextView bodyText, @NonNull TextView captionText, @NonNull TextView actionText) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.divider = divider;
    this.icon = icon;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComponentButtonsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      // findChildViewById searches at any depth below rootView but never matches rootView itself.
      id = ResourceIds.component_primary_button;
      // If this ID belongs to a view of another class, the implicit cast from the generic result
      // throws ClassCastException.
      ComponentButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.component_secondary_button;
      ComponentButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.component_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.component_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.component_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.component_body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ResourceIds.component_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Last of eight lookups: a missing trailing_text is reported only when the seven IDs before
      // it were all found.
      id = ResourceIds.trailing_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout occurs only after every child lookup has succeeded.
      return new ComponentButtonsBinding((ConstraintLayout) rootView, primaryButton,
          secondaryButton, divider, icon, titleText, bodyText, captionText, actionText);
    }
    // Only reached through a break, with id set to the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
