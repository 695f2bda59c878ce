/*
 * Binds a ConstraintLayout screen with two frames, an image, a bottom navigation view and a
 * ViewPager2. bind finds each child by id in order and throws a NullPointerException naming the
 * first absent id. The contentLayout field is not looked up at all: it is the root itself, so
 * getRoot() and contentLayout return the same object.
 */
package app.binding2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixlelix.components.navigation_view.IxleLixBottomNavView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class MainNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout secondFrame;

  /**
   * This is the same object as rootView; findChildViewById never returns the root, so the root's
   * own id cannot be looked up like the other children.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final IxleLixBottomNavView bottomNavView;

  @NonNull
  public final ViewPager2 viewPager;

  private MainNavBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout firstFrame, @NonNull final ImageView imageView,
      @NonNull final FrameLayout secondFrame, @NonNull final ConstraintLayout contentLayout,
      @NonNull final IxleLixBottomNavView bottomNavView, @NonNull final ViewPager2 viewPager) {
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.imageView = imageView;
    this.secondFrame = secondFrame;
    this.contentLayout = contentLayout;
    this.bottomNavView = bottomNavView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutRes.main_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("MissingResourceReference")
  @NonNull
  public static MainNavBinding bind(@NonNull final View rootView) {
    // When a view is missing, id still holds the id that was not found.
    int id;
    missingId: {
      id = ResourceIds.main_nav_first_frame;
      final FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = ResourceIds.main_nav_image;
      final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.main_nav_second_frame;
      final FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      // The root is cast directly instead of being searched for; a root of another class throws
      // ClassCastException here, after the frame and image lookups have succeeded.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // bottom_nav_view and view_pager carry no main_nav prefix; view_pager is also the id
      // TabPagerBinding searches for, which works because each search is limited to its own root's
      // subtree.
      id = ResourceIds.bottom_nav_view;
      final IxleLixBottomNavView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = ResourceIds.view_pager;
      final ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and contentLayout are passed as the same reference, so the two fields always
      // point to one view.
      return new MainNavBinding((ConstraintLayout) rootView, firstFrame, imageView, secondFrame,
          contentLayout, bottomNavView, viewPager);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
