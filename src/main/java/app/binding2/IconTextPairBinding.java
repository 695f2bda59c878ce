/*
 * Turns the icon_text_pair layout into one object holding two icons and two text views under a
 * ConstraintLayout root. The inflate overloads build the tree and then call bind. bind can also be
 * used on a tree that already exists. It checks four ids in order and returns only when all four
 * are found; otherwise it throws a NullPointerException naming the missing id.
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

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextPairBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView startIconView;

  @NonNull
  public final ImageView endIconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private IconTextPairBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView startIconView,
      @NonNull ImageView endIconView, @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.startIconView = startIconView;
    this.endIconView = endIconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextPairBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, because attachToRoot is false; the addView
    // below attaches it, and that needs a non-null parent.
    View root = inflater.inflate(LayoutRes.icon_text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextPairBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The first null lookup ends binding. For example, if pair_title is missing, both icons are
    // found and discarded, id is pair_title, and pair_subtitle is not searched.
    missingId: {
      id = ResourceIds.pair_start_icon;
      ImageView startIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (startIconView == null) {
        break missingId;
      }

      id = ResourceIds.pair_end_icon;
      ImageView endIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (endIconView == null) {
        break missingId;
      }

      id = ResourceIds.pair_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.pair_subtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens last, so a root of another class fails with
      // ClassCastException only when all four children exist.
      return new IconTextPairBinding((ConstraintLayout) rootView, startIconView, endIconView,
          titleView, subtitleView);
    }
    // Names the id left in id when the break fired, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
