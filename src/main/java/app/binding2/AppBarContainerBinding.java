/*
 * Wraps the app_bar_container layout: a LinearLayout root holding an AppBarLayout and a
 * FrameLayout, found under the app_bar and content_frame IDs. Both inflate overloads end in bind,
 * which looks up the two children. It returns a binding only if both exist; otherwise it throws
 * with the resource name of the first missing ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class AppBarContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * The constructor is private, so instances come only from bind, after every child has been
   * found.
   */
  private AppBarContainerBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout contentFrame) {
    this.root = root;
    this.appBar = appBar;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppBarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can resolve layout parameters. Attaching is done
    // by hand below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(LayoutRes.app_bar_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      return new AppBarContainerBinding((LinearLayout) rootView, appBar, contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
