/*
 * Turns the guided_form layout, whose root is a ConstraintLayout, into one object holding two
 * buttons, a Guideline, an image and four text views. The inflate overloads build the tree and
 * pass its root to bind. bind finds each child by id in a fixed order and either returns a holder
 * with all eight fields set or throws a NullPointerException naming the first id that is absent.
 * Several of the ids are also used by other bindings in this package under different field names,
 * so the layout shares those id names with other layouts.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidedFormBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  /**
   * A Guideline is a ConstraintLayout helper view, but bind still requires it: binding fails if
   * form_guideline is absent, just as it does for a visible child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstLineView;

  @NonNull
  public final TextView secondLineView;

  @NonNull
  public final TextView footerView;

  /**
   * Only bind calls this constructor, after every lookup has returned non-null.
   */
  private GuidedFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button closeButton,
      @NonNull Guideline guideline, @NonNull TextView titleView, @NonNull Button confirmButton,
      @NonNull ImageView imageView, @NonNull TextView firstLineView,
      @NonNull TextView secondLineView, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.guideline = guideline;
    this.titleView = titleView;
    this.confirmButton = confirmButton;
    this.imageView = imageView;
    this.firstLineView = firstLineView;
    this.secondLineView = secondLineView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidedFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here; when attachToParent is
    // true the view is added below, and a null parent then throws NullPointerException.
    View root = inflater.inflate(LayoutRes.guided_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedFormBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first miss. If form_confirm_button is absent, the close button,
    // guideline and title have already been found, id is form_confirm_button when the break
    // reaches the throw, and icon_image and the later ids are never checked.
    missingId: {
      id = ResourceIds.form_close_button;
      Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.form_guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.form_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.form_confirm_button;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // icon_image is shared with the action buttons and tabs header layouts; here it is bound as
      // imageView.
      id = ResourceIds.icon_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.form_first_line;
      TextView firstLineView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLineView == null) {
        break missingId;
      }

      id = ResourceIds.form_second_line;
      TextView secondLineView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLineView == null) {
        break missingId;
      }

      // The footer is read from detail_text, the same id that other bindings store as messageView
      // or subtitleView.
      id = ResourceIds.detail_text;
      TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found; a root of another
      // class throws ClassCastException rather than the missing-view error.
      return new GuidedFormBinding((ConstraintLayout) rootView, closeButton, guideline, titleView,
          confirmButton, imageView, firstLineView, secondLineView, footerView);
    }
    // Resolves the failing id to its full package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
