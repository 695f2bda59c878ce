/*
 * Wraps an inflated card layout whose root is a ConstraintLayout and exposes its six required
 * child views as final fields. Callers either use an inflate overload, which builds the tree and
 * hands its root to bind, or call bind on a tree they already have. bind resolves each child by id
 * in a fixed order and constructs the binding only when all of them are found; otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.ComponentButton;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class CardActionBinding implements ViewBinding {

  /**
   * Private and returned by getRoot as ConstraintLayout instead of the plain View that ViewBinding
   * declares.
   */
  private final ConstraintLayout rootLayout;

  public final ImageView photoImage;

  public final ImageView badgeImage;

  public final TextView titleText;

  public final Button actionButton;

  public final ComponentButton primaryButton;

  public final TextView captionText;

  private CardActionBinding(ConstraintLayout rootLayout, ImageView photoImage, ImageView badgeImage,
      TextView titleText, Button actionButton, ComponentButton primaryButton,
      TextView captionText) {
    this.rootLayout = rootLayout;
    this.photoImage = photoImage;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.primaryButton = primaryButton;
    this.captionText = captionText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static CardActionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardActionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, because attachToRoot is false; attaching
    // happens below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes.cardAction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardActionBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.photoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = ResourceIds.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.primaryButton;
      // The typed assignment means a view with this id but another class throws ClassCastException
      // here, not the missing-view error.
      ComponentButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      // The captionText field is filled from the labelText resource id, so the field name and id
      // name differ.
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new CardActionBinding((ConstraintLayout) rootView, photoImage, badgeImage, titleText,
          actionButton, primaryButton, captionText);
    }
    // id still holds the failed lookup's value; for example, if both images resolve but the title
    // does not, the message names the cardTitleText id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
