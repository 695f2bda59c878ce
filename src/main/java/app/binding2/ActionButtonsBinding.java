/*
 * Turns the action_buttons layout into one object with typed fields. Both inflate overloads build
 * the view tree and pass its root to bind. bind can also wrap a tree that was inflated elsewhere.
 * bind looks up five required children by id and stores them, together with the root, in final
 * fields. If any child is missing, bind throws a NullPointerException that names that id, so a
 * caller gets either every field non-null or no binding at all.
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

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionButtonsBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; bind supplies it by casting the view it was
   * given to LinearLayout.
   */
  private final LinearLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  private ActionButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull ImageView iconView, @NonNull TextView titleView,
      @NonNull TextView messageView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.iconView = iconView;
    this.titleView = titleView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root; its layout params are not
    // derived from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the inflater only uses parent to build
    // layout params; adding the view is done by hand below. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes.action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The lookups run in a fixed order and the first miss ends them. For example, if
    // secondary_button is absent, the break lands below with id still set to secondary_button, and
    // icon_image, actions_title and detail_text are never looked up.
    missingId: {
      id = ResourceIds.primary_button;
      Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.secondary_button;
      Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.icon_image;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.actions_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // detail_text is bound here as messageView; the guided form binds the same id as footerView
      // and the tabs header binds it as subtitleView.
      id = ResourceIds.detail_text;
      TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The root cast runs only after all five children are found, so a root that is not a
      // LinearLayout fails with ClassCastException rather than the missing-view error.
      return new ActionButtonsBinding((LinearLayout) rootView, primaryButton, secondaryButton,
          iconView, titleView, messageView);
    }
    // getResourceName returns the full package:type/entry form of the id that failed, and that
    // text becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
