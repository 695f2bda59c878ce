/*
 * Wraps a five-view layout whose root is a ConstraintLayout: inflate builds it, and bind fetches a
 * back image button, title, image, action button and subtitle by id, in that order. The first view
 * it cannot find aborts with a NullPointerException carrying the resource name, so a returned
 * binding always has all five fields set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageButton backButton;

  public final TextView titleView;

  public final ImageView imageView;

  public final Button actionButton;

  public final TextView subtitleView;

  public static CardItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout id comes from a separate R class, while the child ids below come from
    // ResourceIds; bind succeeds only if this layout actually contains those ids.
    View view = inflater.inflate(com.ixlelix.android.R.layout.verification_link_expired, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private CardItemBinding(ConstraintLayout root, ImageButton backButton, TextView titleView,
      ImageView imageView, Button actionButton, TextView subtitleView) {
    this.root = root;
    this.backButton = backButton;
    this.titleView = titleView;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.subtitleView = subtitleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CardItemBinding bind(View rootView) {
    int id;
    // A break from any check jumps to the lines after this block, with id holding the failing
    // lookup; reaching the return means all five views were found.
    missingId: {
      id = ResourceIds.back_button;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.action_button;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_view;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new CardItemBinding((ConstraintLayout) rootView, backButton, titleView, imageView, actionButton, subtitleView);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
