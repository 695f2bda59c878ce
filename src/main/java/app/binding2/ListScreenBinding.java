/*
 * Binds the list screen layout, a ConstraintLayout root with eleven named children: a ListView, a
 * nested ConstraintLayout container, image views, a button and text views. Both inflate overloads
 * end in bind, which looks up each id in declaration order and throws a NullPointerException
 * naming the first one absent. The constructor is private and called only after every check
 * passes, so no field of a returned binding is null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView logoView;

  public final Button retryButton;

  public final ImageView avatarView;

  /**
   * Typed as ConstraintLayout, so the layout must declare this id on a ConstraintLayout or a
   * subclass for bind's cast to succeed.
   */
  public final ConstraintLayout emptyContainer;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ListView listView;

  /**
   * Filled from the list_footer_text id, not a footer_text id.
   */
  public final TextView footerText;

  public final ImageView iconView;

  public final TextView descriptionTextView;

  public final TextView sourceRefundUnavailTextView;

  public static ListScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached even when attaching, so the value handed to bind is always the layout's
    // own root.
    View view = inflater.inflate(LayoutRes.list_screen, parent, false);
    // When true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private ListScreenBinding(ConstraintLayout root, ImageView logoView, Button retryButton,
      ImageView avatarView, ConstraintLayout emptyContainer, TextView titleText,
      TextView subtitleText, ListView listView, TextView footerText, ImageView iconView,
      TextView descriptionTextView, TextView sourceRefundUnavailTextView) {
    this.root = root;
    this.logoView = logoView;
    this.retryButton = retryButton;
    this.avatarView = avatarView;
    this.emptyContainer = emptyContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.listView = listView;
    this.footerText = footerText;
    this.iconView = iconView;
    this.descriptionTextView = descriptionTextView;
    this.sourceRefundUnavailTextView = sourceRefundUnavailTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ListScreenBinding bind(View rootView) {
    // Holds the id of the current lookup; each break leaves it pointing at the missing view for
    // the message after the block.
    int id;
    missingId: {
      id = ResourceIds.logo_view;
      // A view found under this id but of another class raises ClassCastException here instead of
      // the missing-view error.
      ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = ResourceIds.retry_button;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ResourceIds.avatar_view;
      ImageView avatarView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ResourceIds.empty_container;
      ConstraintLayout emptyContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.list_view;
      ListView listView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ResourceIds.list_footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.icon_view;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.description_text_view;
      TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // Final check: if only this view is absent, ten lookups succeed first and the exception
      // names this id.
      id = ResourceIds.source_refund_unavail_text_view;
      TextView sourceRefundUnavailTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sourceRefundUnavailTextView == null) {
        break missingId;
      }

      // The root cast means bind rejects, with ClassCastException, any root that is not a
      // ConstraintLayout.
      return new ListScreenBinding((ConstraintLayout) rootView, logoView, retryButton, avatarView, emptyContainer, titleText, subtitleText, listView, footerText, iconView, descriptionTextView, sourceRefundUnavailTextView);
    }
    // getResourceName maps the numeric id to its name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
