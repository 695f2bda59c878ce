/*
 * Wraps the detailScreen layout, a RelativeLayout root whose descendants include an AppBarLayout,
 * a CollapsingToolbarLayout, a NestedScrollView and many text, image and layout views, exposing
 * all 27 as typed final fields. inflate loads the layout and hands the new tree to bind; bind
 * looks up each id in a fixed order, stops at the first absent one and throws with its resource
 * name, and otherwise calls the private constructor. Unlike the checkout and result bindings, the
 * toolbar here is bound as a plain Toolbar widget, while the included badge layout is wrapped in
 * its own BadgeBinding. Instances hold only references into the view tree.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixlelix.android.widget.CustomFontTextView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class DetailScreenBinding2 implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the root view to RelativeLayout before
   * storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final TextView detailSubLabel;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast;
   * detailDivider is typed the same way.
   */
  @NonNull
  public final View detailSeparator;

  @NonNull
  public final LinearLayout detailContent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout detailContainer;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView detailSubtitle;

  @NonNull
  public final LinearLayout detailInfoLayout;

  @NonNull
  public final RelativeLayout detailHeader;

  @NonNull
  public final LinearLayout detailItems;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final FrameLayout detailFrame;

  /**
   * A nested binding for the included badge layout, built by BadgeBinding.bind from the view under
   * the badge id, not the view itself.
   */
  @NonNull
  public final BadgeBinding badge;

  @NonNull
  public final CustomFontTextView detailCustomText;

  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final LinearLayout detailRowLayout;

  @NonNull
  public final LinearLayout detailExtraLayout;

  @NonNull
  public final TextView detailInfoText;

  @NonNull
  public final RelativeLayout detailFooter;

  @NonNull
  public final NestedScrollView detailScroll;

  @NonNull
  public final View detailDivider;

  @NonNull
  public final TextView detailDescription;

  @NonNull
  public final TextView detailNote;

  /**
   * The appcompat Toolbar widget itself, not a nested binding, so toolbar calls can be made on
   * this field directly.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout detailBottomLayout;

  /**
   * Private, so instances only come from bind once all 27 lookups have succeeded.
   */
  private DetailScreenBinding2(@NonNull RelativeLayout rootView, @NonNull TextView detailLabel,
      @NonNull TextView detailSubLabel, @NonNull AppBarLayout appBar,
      @NonNull View detailSeparator, @NonNull LinearLayout detailContent,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout detailContainer,
      @NonNull TextView detailTitle, @NonNull TextView detailSubtitle,
      @NonNull LinearLayout detailInfoLayout, @NonNull RelativeLayout detailHeader,
      @NonNull LinearLayout detailItems, @NonNull ImageView detailImage,
      @NonNull FrameLayout detailFrame, @NonNull BadgeBinding badge,
      @NonNull CustomFontTextView detailCustomText, @NonNull ImageView detailIcon,
      @NonNull LinearLayout detailRowLayout, @NonNull LinearLayout detailExtraLayout,
      @NonNull TextView detailInfoText, @NonNull RelativeLayout detailFooter,
      @NonNull NestedScrollView detailScroll, @NonNull View detailDivider,
      @NonNull TextView detailDescription, @NonNull TextView detailNote,
      @NonNull Toolbar toolbar, @NonNull LinearLayout detailBottomLayout) {
    this.rootView = rootView;
    this.detailLabel = detailLabel;
    this.detailSubLabel = detailSubLabel;
    this.appBar = appBar;
    this.detailSeparator = detailSeparator;
    this.detailContent = detailContent;
    this.collapsingToolbar = collapsingToolbar;
    this.detailContainer = detailContainer;
    this.detailTitle = detailTitle;
    this.detailSubtitle = detailSubtitle;
    this.detailInfoLayout = detailInfoLayout;
    this.detailHeader = detailHeader;
    this.detailItems = detailItems;
    this.detailImage = detailImage;
    this.detailFrame = detailFrame;
    this.badge = badge;
    this.detailCustomText = detailCustomText;
    this.detailIcon = detailIcon;
    this.detailRowLayout = detailRowLayout;
    this.detailExtraLayout = detailExtraLayout;
    this.detailInfoText = detailInfoText;
    this.detailFooter = detailFooter;
    this.detailScroll = detailScroll;
    this.detailDivider = detailDivider;
    this.detailDescription = detailDescription;
    this.detailNote = detailNote;
    this.toolbar = toolbar;
    this.detailBottomLayout = detailBottomLayout;
  }

  /**
   * Returns the top of the inflated tree; every public view field was found beneath it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with no parent and no attach, so the root is
   * neither added anywhere nor given parent-specific layout params.
   */
  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; with attach true the inflater
    // would return the parent instead, so attaching is done separately below and bind always
    // receives the layout's own root.
    View root = inflater.inflate(LayoutRes.detailScreen, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding2 bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a missing view can be named below.
    int id;
    // Labeled block: each null lookup breaks to the throw below with id naming that view, so the
    // constructor only runs after all 27 views are found, and nothing after the first failure is
    // looked up.
    missingId: {
      id = ResourceIds.detailLabel;
      // The declared local type decides the cast of the generic lookup result, so a view of
      // another class under an id raises ClassCastException at that assignment rather than the
      // missing-view error.
      TextView detailLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailLabel == null) {
        break missingId;
      }

      id = ResourceIds.detailSubLabel;
      TextView detailSubLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailSubLabel == null) {
        break missingId;
      }

      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.detailSeparator;
      View detailSeparator = ViewBindings.findChildViewById(rootView, id);
      if (detailSeparator == null) {
        break missingId;
      }

      id = ResourceIds.detailContent;
      LinearLayout detailContent = ViewBindings.findChildViewById(rootView, id);
      if (detailContent == null) {
        break missingId;
      }

      id = ResourceIds.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ResourceIds.detailContainer;
      LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = ResourceIds.detailTitle;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = ResourceIds.detailSubtitle;
      TextView detailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (detailSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.detailInfoLayout;
      LinearLayout detailInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoLayout == null) {
        break missingId;
      }

      id = ResourceIds.detailHeader;
      RelativeLayout detailHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailHeader == null) {
        break missingId;
      }

      id = ResourceIds.detailItems;
      LinearLayout detailItems = ViewBindings.findChildViewById(rootView, id);
      if (detailItems == null) {
        break missingId;
      }

      id = ResourceIds.detailImage;
      ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      id = ResourceIds.detailFrame;
      FrameLayout detailFrame = ViewBindings.findChildViewById(rootView, id);
      if (detailFrame == null) {
        break missingId;
      }

      id = ResourceIds.badge;
      // The badge id marks an included layout, so the generic View is fetched and null-checked
      // first, then wrapped.
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      // Wrapping happens before the remaining lookups, so the badge binding is built even if a
      // later id turns out to be missing, and is then dropped along with everything else when the
      // exception is thrown.
      BadgeBinding binding_badge = BadgeBinding.bind(badge);

      id = ResourceIds.detailCustomText;
      CustomFontTextView detailCustomText = ViewBindings.findChildViewById(rootView, id);
      if (detailCustomText == null) {
        break missingId;
      }

      id = ResourceIds.detailIcon;
      ImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = ResourceIds.detailRowLayout;
      LinearLayout detailRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailRowLayout == null) {
        break missingId;
      }

      id = ResourceIds.detailExtraLayout;
      LinearLayout detailExtraLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailExtraLayout == null) {
        break missingId;
      }

      id = ResourceIds.detailInfoText;
      TextView detailInfoText = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoText == null) {
        break missingId;
      }

      id = ResourceIds.detailFooter;
      RelativeLayout detailFooter = ViewBindings.findChildViewById(rootView, id);
      if (detailFooter == null) {
        break missingId;
      }

      id = ResourceIds.detailScroll;
      NestedScrollView detailScroll = ViewBindings.findChildViewById(rootView, id);
      if (detailScroll == null) {
        break missingId;
      }

      id = ResourceIds.detailDivider;
      View detailDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailDivider == null) {
        break missingId;
      }

      id = ResourceIds.detailDescription;
      TextView detailDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailDescription == null) {
        break missingId;
      }

      id = ResourceIds.detailNote;
      TextView detailNote = ViewBindings.findChildViewById(rootView, id);
      if (detailNote == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      // Typed as Toolbar, so the view under this id must be a Toolbar or the assignment fails with
      // ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.detailBottomLayout;
      LinearLayout detailBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailBottomLayout == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; the arguments must follow the constructor's order
      // exactly, and because many of them share a type such as TextView or LinearLayout, two
      // swapped views would still compile.
      return new DetailScreenBinding2((RelativeLayout) rootView, detailLabel, detailSubLabel,
          appBar, detailSeparator, detailContent, collapsingToolbar, detailContainer, detailTitle,
          detailSubtitle, detailInfoLayout, detailHeader, detailItems, detailImage, detailFrame,
          binding_badge, detailCustomText, detailIcon, detailRowLayout, detailExtraLayout,
          detailInfoText, detailFooter, detailScroll, detailDivider, detailDescription, detailNote,
          toolbar, detailBottomLayout);
    }
    // Reached only via break; for example, if detailScroll is missing, every lookup before it
    // succeeded, id holds ResourceIds.detailScroll, and its resource name is resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResources, so the failing id is readable in a
    // crash log without mapping the integer back by hand.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
