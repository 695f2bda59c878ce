/*
 * Binds the included empty-state layout, which has a title text and a subtitle text under a
 * FrameLayout root. inflate builds the tree and calls bind. bind requires both texts and uses
 * nested null checks in place of the labeled block found elsewhere. Either missing text makes bind
 * throw with that view's resource name, so a returned binding always holds both.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * Binding for included_empty, the results' empty state: its FrameLayout root with a title and a subtitle.
 */
public final class IncludedEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by ResourceIds.empty_state_title. It is looked up first, and its absence stops bind
   * before the subtitle is searched.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private IncludedEmptyBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutRes.included_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedEmptyBinding bind(@NonNull View rootView) {
    // id starts at the title's ID and is reassigned only once the title is found. The shared throw
    // below therefore names whichever lookup actually failed.
    int id = ResourceIds.empty_state_title;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText != null) {
      // Tracing a missing subtitle: the title is found, id becomes empty_state_subtitle, the
      // lookup returns null, control falls out of both ifs, and the message names
      // empty_state_subtitle.
      id = ResourceIds.empty_state_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText != null) {
        // The cast requires the layout root to stay a FrameLayout.
        return new IncludedEmptyBinding((FrameLayout) rootView, titleText, subtitleText);
      }
    }
    // This line is reached only through a failed null check, never after a successful return.
    // getResourceName gives the package:type/entry name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
