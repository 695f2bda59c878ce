/*
 * Binds a RelativeLayout-rooted layout holding an AsyncImageViewPager and a Toolbar: inflate
 * creates the tree, and bind looks up the pager, then the toolbar, throwing a NullPointerException
 * that names whichever id is missing first.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.ixlelix.android.widget.AsyncImageViewPager;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePagerBinding implements ViewBinding {
  private final RelativeLayout root;

  public final AsyncImageViewPager imagePager;

  public final Toolbar toolbar;

  public static ImagePagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImagePagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches manually below; attachToParent true with a null parent throws
    // at addView.
    View view = inflater.inflate(LayoutRes.image_pager, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private ImagePagerBinding(RelativeLayout root, AsyncImageViewPager imagePager, Toolbar toolbar) {
    this.root = root;
    this.imagePager = imagePager;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static ImagePagerBinding bind(View rootView) {
    // Tracks the id being looked up; if the pager is missing, the toolbar lookup never runs and
    // the error names image_pager.
    int id;
    missingId: {
      id = ResourceIds.image_pager;
      AsyncImageViewPager imagePager = (AsyncImageViewPager) ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Also casts the root, so the layout must start with a RelativeLayout.
      return new ImagePagerBinding((RelativeLayout) rootView, imagePager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
