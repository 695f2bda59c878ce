/*
 * Binds the fourItem layout, a ConstraintLayout root, exposing fourteen child views arranged as
 * three item sets: the first has an image, text, view and group, and the second and third each add
 * an icon. inflate creates the tree and passes it to bind, which looks up every id in order,
 * throws naming the first absent one, and otherwise builds the instance through the private
 * constructor. The fields are final references into that tree and carry no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class FourItemBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind casts the given root to ConstraintLayout before
   * it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstItemImage;

  @NonNull
  public final TextView firstItemText;

  @NonNull
  public final View firstItemView;

  /**
   * A ConstraintLayout Group, which applies visibility and elevation to the views it references;
   * which views those are is set in the layout, not in this class.
   */
  @NonNull
  public final Group firstItemGroup;

  @NonNull
  public final View secondItemView;

  @NonNull
  public final Group secondItemGroup;

  @NonNull
  public final ImageView secondItemIcon;

  @NonNull
  public final ImageView secondItemImage;

  @NonNull
  public final TextView secondItemText;

  @NonNull
  public final View thirdItemView;

  @NonNull
  public final Group thirdItemGroup;

  @NonNull
  public final ImageView thirdItemIcon;

  @NonNull
  public final ImageView thirdItemImage;

  @NonNull
  public final TextView thirdItemText;

  /**
   * Private, so instances exist only after bind has found every view; the parameter order must
   * match the single call in bind.
   */
  private FourItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstItemImage,
      @NonNull TextView firstItemText, @NonNull View firstItemView,
      @NonNull Group firstItemGroup, @NonNull View secondItemView,
      @NonNull Group secondItemGroup, @NonNull ImageView secondItemIcon,
      @NonNull ImageView secondItemImage, @NonNull TextView secondItemText,
      @NonNull View thirdItemView, @NonNull Group thirdItemGroup,
      @NonNull ImageView thirdItemIcon, @NonNull ImageView thirdItemImage,
      @NonNull TextView thirdItemText) {
    this.rootView = rootView;
    this.firstItemImage = firstItemImage;
    this.firstItemText = firstItemText;
    this.firstItemView = firstItemView;
    this.firstItemGroup = firstItemGroup;
    this.secondItemView = secondItemView;
    this.secondItemGroup = secondItemGroup;
    this.secondItemIcon = secondItemIcon;
    this.secondItemImage = secondItemImage;
    this.secondItemText = secondItemText;
    this.thirdItemView = thirdItemView;
    this.thirdItemGroup = thirdItemGroup;
    this.thirdItemIcon = thirdItemIcon;
    this.thirdItemImage = thirdItemImage;
    this.thirdItemText = thirdItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root is added to no container and gets no
   * parent-specific layout params.
   */
  @NonNull
  public static FourItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params; attaching is done below, so root
    // stays the layout's own top view for bind.
    View root = inflater.inflate(LayoutRes.fourItem, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourItemBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a missing view can be named below.
    int id;
    // Each step sets id, fetches and null-checks one view, and breaks to the throw below on the
    // first miss, so the fourteen lookups run in field order and the constructor only ever
    // receives non-null views.
    missingId: {
      id = ResourceIds.firstItemImage;
      // The local's declared type drives the cast of the generic lookup result, so a view of
      // another class under this id raises ClassCastException here instead of the missing-view
      // error.
      ImageView firstItemImage = ViewBindings.findChildViewById(rootView, id);
      if (firstItemImage == null) {
        break missingId;
      }

      id = ResourceIds.firstItemText;
      TextView firstItemText = ViewBindings.findChildViewById(rootView, id);
      if (firstItemText == null) {
        break missingId;
      }

      id = ResourceIds.firstItemView;
      View firstItemView = ViewBindings.findChildViewById(rootView, id);
      if (firstItemView == null) {
        break missingId;
      }

      id = ResourceIds.firstItemGroup;
      Group firstItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstItemGroup == null) {
        break missingId;
      }

      id = ResourceIds.secondItemView;
      View secondItemView = ViewBindings.findChildViewById(rootView, id);
      if (secondItemView == null) {
        break missingId;
      }

      id = ResourceIds.secondItemGroup;
      Group secondItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondItemGroup == null) {
        break missingId;
      }

      id = ResourceIds.secondItemIcon;
      ImageView secondItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondItemIcon == null) {
        break missingId;
      }

      id = ResourceIds.secondItemImage;
      ImageView secondItemImage = ViewBindings.findChildViewById(rootView, id);
      if (secondItemImage == null) {
        break missingId;
      }

      id = ResourceIds.secondItemText;
      TextView secondItemText = ViewBindings.findChildViewById(rootView, id);
      if (secondItemText == null) {
        break missingId;
      }

      id = ResourceIds.thirdItemView;
      View thirdItemView = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemView == null) {
        break missingId;
      }

      id = ResourceIds.thirdItemGroup;
      Group thirdItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemGroup == null) {
        break missingId;
      }

      id = ResourceIds.thirdItemIcon;
      ImageView thirdItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemIcon == null) {
        break missingId;
      }

      id = ResourceIds.thirdItemImage;
      ImageView thirdItemImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemImage == null) {
        break missingId;
      }

      id = ResourceIds.thirdItemText;
      TextView thirdItemText = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws even after every id was found.
      return new FourItemBinding((ConstraintLayout) rootView, firstItemImage, firstItemText,
          firstItemView, firstItemGroup, secondItemView, secondItemGroup, secondItemIcon,
          secondItemImage, secondItemText, thirdItemView, thirdItemGroup, thirdItemIcon,
          thirdItemImage, thirdItemText);
    }
    // Reached only via break; for example, if secondItemIcon is absent, the six lookups before it
    // passed, id holds ResourceIds.secondItemIcon, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
