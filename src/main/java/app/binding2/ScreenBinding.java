/*
 * Binds the main screen layout, a ConstraintLayout root, to fifteen required children, one of
 * which is wrapped in a nested ToolbarBinding. inflate builds LayoutRes.screen and passes the root
 * to bind. bind looks the children up by id in a fixed order, stops at the first one not found and
 * throws an exception that names it. Only bind can construct the binding, and it does so only
 * after every lookup has succeeded, so each public field of a returned binding is non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import com.ixlelix.components.ComponentButton;
import com.ixlelix.components.IxleLixCallout;

public final class ScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComponentButton actionButton;

  @NonNull
  public final IxleLixCallout callout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwitchCompat toggle;

  /**
   * Holds the binding built by ToolbarBinding.bind from the toolbar view, not the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private. bind passes arguments in this parameter order, which differs from the field
   * declaration order, and six TextView parameters share one type, so a swapped label would still
   * compile.
   */
  private ScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComponentButton actionButton, @NonNull ImageView headerImage,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout container,
      @NonNull Group contentGroup, @NonNull RecyclerView recyclerView,
      @NonNull IxleLixCallout callout, @NonNull SwitchCompat toggle,
      @NonNull ToolbarBinding toolbar, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull TextView label6) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.headerImage = headerImage;
    this.scrollView = scrollView;
    this.container = container;
    this.contentGroup = contentGroup;
    this.recyclerView = recyclerView;
    this.callout = callout;
    this.toggle = toggle;
    this.toolbar = toolbar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The layout's root is returned and then added by hand
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes.screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // A break leaves this block with id holding the lookup that failed. If everything up to toggle
    // is found but the toolbar view is not, id is ResourceIds.screenToolbar and the message names
    // it. In that case ToolbarBinding.bind and the six label lookups never run.
    missingId: {
      id = ResourceIds.screenActionButton;
      ComponentButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.screenHeaderImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ResourceIds.screenScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.screenContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.screenContentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ResourceIds.screenRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.screenCallout;
      IxleLixCallout callout = ViewBindings.findChildViewById(rootView, id);
      if (callout == null) {
        break missingId;
      }

      id = ResourceIds.screenToggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ResourceIds.screenToolbar;
      // The toolbar is fetched as a plain View so it can be handed to ToolbarBinding.bind. The
      // null check keeps a missing toolbar on this method's own error path.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Anything thrown by ToolbarBinding.bind propagates out of this method directly rather than
      // through the missingId path, and its result is stored as the toolbar field.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = ResourceIds.screenLabel1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ResourceIds.screenLabel2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ResourceIds.screenLabel3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ResourceIds.screenLabel4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = ResourceIds.screenLabel5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      // label6 is found by the shared ResourceIds.label constant, the same one ImageCardBinding
      // uses for its label.
      id = ResourceIds.label;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      // Constructed only after all fifteen lookups succeed; the cast needs the root to be a
      // ConstraintLayout.
      return new ScreenBinding((ConstraintLayout) rootView, actionButton, headerImage, scrollView,
          container, contentGroup, recyclerView, callout, toggle, toolbar, label1, label2, label3,
          label4, label5, label6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
