/*
 * Binds the tabs_toolbar layout to five typed children under a ConstraintLayout root: a toolbar
 * with its title, a tab layout, a view pager and a content container. inflate builds the tree and
 * passes it to bind. bind looks up each ID in a fixed order and throws a NullPointerException
 * naming the first one missing. Once all five are found, bind casts the root and builds the
 * binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixlelix.components.IxleLixTabLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class TabsToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentContainerLayout;

  @NonNull
  public final IxleLixTabLayout pageTitleTabLayout;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Here the toolbar ID is bound directly as a Toolbar. ComplexFormBinding wraps a view with the
   * same ID name in a ToolbarBinding instead.
   */
  @NonNull
  public final Toolbar toolbarView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * toolbarTitle is the first parameter, unlike its field position. The rest follow the lookup
   * order used in bind.
   */
  private TabsToolbarBinding(@NonNull ConstraintLayout root,
      @NonNull TextView toolbarTitle, @NonNull LinearLayout contentContainerLayout,
      @NonNull IxleLixTabLayout pageTitleTabLayout, @NonNull Toolbar toolbarView,
      @NonNull ViewPager viewPager) {
    this.rootView = root;
    this.contentContainerLayout = contentContainerLayout;
    this.pageTitleTabLayout = pageTitleTabLayout;
    this.toolbarTitle = toolbarTitle;
    this.toolbarView = toolbarView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching, when requested, is done below and
    // requires a non-null parent.
    View root = inflater.inflate(LayoutRes.tabs_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsToolbarBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing ID is reported.
    int id = ResourceIds.toolbar_title;
    // Each result is cast to its declared type on assignment. A view with this ID of another class
    // fails with a ClassCastException.
    TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
    if (toolbarTitle != null) {
      id = ResourceIds.content_container_layout;
      LinearLayout contentContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentContainerLayout != null) {
        id = ResourceIds.page_title_tab_layout;
        IxleLixTabLayout pageTitleTabLayout = ViewBindings.findChildViewById(rootView, id);
        if (pageTitleTabLayout != null) {
          id = ResourceIds.toolbar;
          // If the view with the toolbar ID is not an androidx Toolbar, the assignment's cast
          // fails.
          Toolbar toolbarView = ViewBindings.findChildViewById(rootView, id);
          if (toolbarView != null) {
            id = ResourceIds.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
              // This is reached only when all five lookups succeed. The root must then be a
              // ConstraintLayout.
              return new TabsToolbarBinding((ConstraintLayout) rootView, toolbarTitle, contentContainerLayout, pageTitleTabLayout, toolbarView, viewPager);
            }
          }
        }
      }
    }
    // id holds the ID whose lookup returned null, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
