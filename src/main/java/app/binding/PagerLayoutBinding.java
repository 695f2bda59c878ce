/*
 * Binds the pager_layout layout, a LinearLayout root with a header, two icons, a ViewPager, a
 * footer, a label and a bottom bar, to seven typed fields. inflate creates the tree from
 * LayoutIds.pager_layout, attaches it to a parent when asked, and forwards the root to bind. bind
 * searches for each child in the order the fields are declared and builds the binding only after
 * all seven are found. The first miss ends the search and is reported by resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import resources.LayoutIds;
import resources.ViewIds;

public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout footer;

  /**
   * Filled from ViewIds.pager_label rather than an id named label.
   */
  @NonNull
  public final TextView label;

  /**
   * Filled from ViewIds.bottom_bar.
   */
  @NonNull
  public final LinearLayout bottomBar;

  private PagerLayoutBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout header,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight, @NonNull ViewPager pager,
      @NonNull LinearLayout footer, @NonNull TextView label, @NonNull LinearLayout bottomBar) {
    this.rootView = rootView;
    this.header = header;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.pager = pager;
    this.footer = footer;
    this.label = label;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to derive layout params. Attachment is done by addView below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerLayoutBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so a missing view can be named.
    int id;
    // Seven lookups run in sequence. With the header, both icons and the pager present but the
    // footer absent, the break leaves id at ViewIds.footer, and label and bottomBar are not
    // searched.
    missingId: {
      id = ViewIds.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = ViewIds.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.pager_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with another root type throws a
      // ClassCastException even when all seven children were found.
      return new PagerLayoutBinding((LinearLayout) rootView, header, iconLeft, iconRight, pager,
          footer, label, bottomBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
