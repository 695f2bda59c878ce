/*
 * Binds the resultCard layout, a ConstraintLayout root holding a Group, an image, a RecyclerView,
 * an included toolbar and two text views. inflate loads the layout and hands it to bind, which
 * looks up the ids in order, wraps the included toolbar in a ToolbarBinding, and throws naming the
 * first missing id or else calls the private constructor. The fields keep only references into
 * that tree.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ResultCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group resultGroup;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final RecyclerView resultList;

  /**
   * A nested binding for the included toolbar layout, not the raw view; the checkout form binding
   * holds the same ToolbarBinding type.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView resultPrimaryText;

  @NonNull
  public final TextView resultSecondaryText;

  private ResultCardBinding(@NonNull ConstraintLayout rootView, @NonNull Group resultGroup,
      @NonNull ImageView resultImage, @NonNull RecyclerView resultList,
      @NonNull ToolbarBinding toolbar, @NonNull TextView resultPrimaryText,
      @NonNull TextView resultSecondaryText) {
    this.rootView = rootView;
    this.resultGroup = resultGroup;
    this.resultImage = resultImage;
    this.resultList = resultList;
    this.toolbar = toolbar;
    this.resultPrimaryText = resultPrimaryText;
    this.resultSecondaryText = resultSecondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent needs a non-null parent,
    // because addView is called on it below.
    View root = inflater.inflate(LayoutRes.resultCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultCardBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a missing view can be named below.
    int id;
    // Each null lookup breaks to the throw with id naming that view, so the constructor only runs
    // once all six ids resolve.
    missingId: {
      id = ResourceIds.resultGroup;
      Group resultGroup = ViewBindings.findChildViewById(rootView, id);
      if (resultGroup == null) {
        break missingId;
      }

      id = ResourceIds.resultImage;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = ResourceIds.resultList;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      // The toolbar id marks an included layout, so it is fetched as a generic View, null-checked
      // and then wrapped, before the two text views are looked up.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = ResourceIds.resultPrimaryText;
      TextView resultPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (resultPrimaryText == null) {
        break missingId;
      }

      id = ResourceIds.resultSecondaryText;
      TextView resultSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (resultSecondaryText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new ResultCardBinding((ConstraintLayout) rootView, resultGroup, resultImage,
          resultList, binding_toolbar, resultPrimaryText, resultSecondaryText);
    }
    // For example, if resultSecondaryText is missing, the toolbar binding was already built but is
    // discarded when this exception is thrown with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
