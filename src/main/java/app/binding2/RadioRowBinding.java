/*
 * Binds the radio_row layout to four typed child views under a ConstraintLayout root: a bottom
 * text, an icon, a size text and a title text. inflate builds the tree and passes it to bind. bind
 * looks up each radio_row-prefixed ID in turn and throws a NullPointerException naming the first
 * missing one. Only when all four are found does bind build the binding.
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

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class RadioRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView sizeTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The parameters match the lookup order in bind: bottom text, icon, size text, then title text.
   */
  private RadioRowBinding(@NonNull ConstraintLayout root, @NonNull TextView bottomTextView,
                          @NonNull ImageView icon, @NonNull TextView sizeTextView,
                          @NonNull TextView titleTextView) {
    this.rootView = root;
    this.bottomTextView = bottomTextView;
    this.icon = icon;
    this.sizeTextView = sizeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioRowBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
    // The parent only supplies layout params. If attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(LayoutRes.radio_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioRowBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing ID is reported.
    int id = ResourceIds.radio_row_bottom_text;
    // The result is cast to the declared type on assignment. A view with this ID of another class
    // fails with a ClassCastException.
    TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
    if (bottomTextView != null) {
      id = ResourceIds.radio_row_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon != null) {
        id = ResourceIds.radio_row_size_text;
        TextView sizeTextView = ViewBindings.findChildViewById(rootView, id);
        if (sizeTextView != null) {
          id = ResourceIds.radio_row_title_text;
          TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
          if (titleTextView != null) {
            // The root must be a ConstraintLayout. Any other type fails this cast after all four
            // lookups succeed.
            return new RadioRowBinding((ConstraintLayout) rootView, bottomTextView, icon,
                sizeTextView, titleTextView);
          }
        }
      }
    }
    // id holds the first radio_row ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
