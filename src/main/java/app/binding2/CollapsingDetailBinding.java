/*
 * Binds a detail layout rooted at a CoordinatorLayout, holding references to its app bar,
 * collapsing toolbar, toolbar, nested scroll view and many text, button and container views. The
 * inflate overloads build the tree from the collapsingDetail layout and pass its root to bind,
 * which can also be called directly on an existing tree. bind looks up every required child by id,
 * in the same order the fields are declared, and calls the constructor only after all lookups
 * succeed. Any absent view makes bind throw a NullPointerException naming the first missing id, so
 * a binding returned by bind never holds a null view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixlelix.android.widget.CustomFontTextView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class CollapsingDetailBinding implements ViewBinding {

  /**
   * Held privately and handed out only through getRoot with its CoordinatorLayout type.
   */
  private final CoordinatorLayout rootLayout;

  /**
   * The view fields are assigned once in the constructor and read directly by callers; with no
   * setters, picking up a different view tree means calling bind again.
   */
  public final TextView headerText;

  public final AppBarLayout appBar;

  /**
   * Typed as plain View, so whatever widget class sits at the divider id is accepted.
   */
  public final View divider;

  public final LinearLayout contentLayout;

  /**
   * Looked up from the root on its own; bind does not check where it sits relative to appBar or
   * toolbar.
   */
  public final CollapsingToolbarLayout collapsingToolbar;

  public final Button actionButton;

  public final TextView priceText;

  public final TextView addressText;

  public final TextView timeText;

  public final ConstraintLayout detailsLayout;

  public final TextView titleText;

  public final ImageView logoImage;

  public final LinearLayout footerLayout;

  public final ConstraintLayout infoLayout;

  public final TextView labelPrimary;

  public final TextView labelSecondary;

  public final TextView valueText;

  public final TextView statusText;

  public final TextView dateText;

  public final TextView totalText;

  public final TextView feeText;

  public final TextView noteText;

  public final TextView codeText;

  public final TextView hintText;

  public final FrameLayout overlayFrame;

  /**
   * Typed as CustomFontTextView, so the view at this id must be that class or a subclass; a plain
   * TextView would fail in bind with ClassCastException.
   */
  public final CustomFontTextView customText;

  public final LinearLayout bottomLayout;

  public final ConstraintLayout bottomInfoLayout;

  public final Button secondaryButton;

  /**
   * Found by searching from the root like every other field, so bind only requires that a
   * NestedScrollView with this id exists somewhere beneath the root.
   */
  public final NestedScrollView scrollView;

  public final ConstraintLayout summaryLayout;

  public final TextView startText;

  public final TextView endText;

  public final TextView durationText;

  public final Button cancelButton;

  public final TextView errorText;

  /**
   * This is the AndroidX Toolbar, so a platform android.widget.Toolbar at this id would not match
   * the declared type.
   */
  public final Toolbar toolbar;

  public final ConstraintLayout reservationLayout;

  public final TextView reservationDateText;

  public final TextView reservationTimeText;

  public final TextView reservationCodeText;

  public final TextView reservationStatusText;

  public final TextView reservationPriceText;

  public final TextView reservationTotalText;

  public final LinearLayout footerInnerLayout;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance. The
   * argument order must match the call in bind position for position; because many parameters
   * share the TextView type, a swapped pair would still compile and quietly attach the wrong views
   * to the fields.
   */
  private CollapsingDetailBinding(CoordinatorLayout rootLayout, TextView headerText,
      AppBarLayout appBar, View divider, LinearLayout contentLayout,
      CollapsingToolbarLayout collapsingToolbar, Button actionButton, TextView priceText,
      TextView addressText, TextView timeText, ConstraintLayout detailsLayout, TextView titleText,
      ImageView logoImage, LinearLayout footerLayout, ConstraintLayout infoLayout,
      TextView labelPrimary, TextView labelSecondary, TextView valueText, TextView statusText,
      TextView dateText, TextView totalText, TextView feeText, TextView noteText,
      TextView codeText, TextView hintText, FrameLayout overlayFrame, CustomFontTextView customText,
      LinearLayout bottomLayout, ConstraintLayout bottomInfoLayout, Button secondaryButton,
      NestedScrollView scrollView, ConstraintLayout summaryLayout, TextView startText,
      TextView endText, TextView durationText, Button cancelButton, TextView errorText,
      Toolbar toolbar, ConstraintLayout reservationLayout, TextView reservationDateText,
      TextView reservationTimeText, TextView reservationCodeText, TextView reservationStatusText,
      TextView reservationPriceText, TextView reservationTotalText, LinearLayout footerInnerLayout) {
    this.rootLayout = rootLayout;
    this.headerText = headerText;
    this.appBar = appBar;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.actionButton = actionButton;
    this.priceText = priceText;
    this.addressText = addressText;
    this.timeText = timeText;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.footerLayout = footerLayout;
    this.infoLayout = infoLayout;
    this.labelPrimary = labelPrimary;
    this.labelSecondary = labelSecondary;
    this.valueText = valueText;
    this.statusText = statusText;
    this.dateText = dateText;
    this.totalText = totalText;
    this.feeText = feeText;
    this.noteText = noteText;
    this.codeText = codeText;
    this.hintText = hintText;
    this.overlayFrame = overlayFrame;
    this.customText = customText;
    this.bottomLayout = bottomLayout;
    this.bottomInfoLayout = bottomInfoLayout;
    this.secondaryButton = secondaryButton;
    this.scrollView = scrollView;
    this.summaryLayout = summaryLayout;
    this.startText = startText;
    this.endText = endText;
    this.durationText = durationText;
    this.cancelButton = cancelButton;
    this.errorText = errorText;
    this.toolbar = toolbar;
    this.reservationLayout = reservationLayout;
    this.reservationDateText = reservationDateText;
    this.reservationTimeText = reservationTimeText;
    this.reservationCodeText = reservationCodeText;
    this.reservationStatusText = reservationStatusText;
    this.reservationPriceText = reservationPriceText;
    this.reservationTotalText = reservationTotalText;
    this.footerInnerLayout = footerInnerLayout;
  }

  /**
   * Covariant override that lets callers use CoordinatorLayout methods on the root without
   * casting.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  public static CollapsingDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollapsingDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs; the
    // parent, when given, is used only to generate layout parameters.
    View root = inflater.inflate(LayoutRes.collapsingDetail, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true and a null parent this
    // line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root in both branches, so a layout lacking a required id fails here
    // even after the view was attached.
    return bind(root);
  }

  public static CollapsingDetailBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor call and
    // reaching the error path with id still set to the failing resource.
    missingId: {
      id = ResourceIds.headerText;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // none has this id, which is the case each check below tests.
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.appBar;
      // The generic result is assigned to AppBarLayout, so a view found with the right id but
      // another class throws ClassCastException at this line rather than producing the
      // missing-view message.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      // Only View is required, so this lookup can fail by absence but never by class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ResourceIds.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ResourceIds.detailsLayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Example: if headerText through footerLayout resolve but infoLayout is absent, the break
      // happens here with id equal to ResourceIds.infoLayout, and that name appears in the
      // exception.
      id = ResourceIds.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.labelPrimary;
      TextView labelPrimary = ViewBindings.findChildViewById(rootView, id);
      if (labelPrimary == null) {
        break missingId;
      }

      id = ResourceIds.labelSecondary;
      TextView labelSecondary = ViewBindings.findChildViewById(rootView, id);
      if (labelSecondary == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ResourceIds.feeText;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = ResourceIds.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.codeText;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = ResourceIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = ResourceIds.customText;
      // A TextView of another class under this id fails the typed assignment instead of returning
      // null.
      CustomFontTextView customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      id = ResourceIds.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.bottomInfoLayout;
      ConstraintLayout bottomInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.summaryLayout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ResourceIds.startText;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = ResourceIds.endText;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = ResourceIds.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = ResourceIds.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      // Must resolve to the AndroidX Toolbar type declared above for the assignment to succeed.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.reservationLayout;
      ConstraintLayout reservationLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationLayout == null) {
        break missingId;
      }

      id = ResourceIds.reservationDateText;
      TextView reservationDateText = ViewBindings.findChildViewById(rootView, id);
      if (reservationDateText == null) {
        break missingId;
      }

      id = ResourceIds.reservationTimeText;
      TextView reservationTimeText = ViewBindings.findChildViewById(rootView, id);
      if (reservationTimeText == null) {
        break missingId;
      }

      id = ResourceIds.reservationCodeText;
      TextView reservationCodeText = ViewBindings.findChildViewById(rootView, id);
      if (reservationCodeText == null) {
        break missingId;
      }

      id = ResourceIds.reservationStatusText;
      TextView reservationStatusText = ViewBindings.findChildViewById(rootView, id);
      if (reservationStatusText == null) {
        break missingId;
      }

      id = ResourceIds.reservationPriceText;
      TextView reservationPriceText = ViewBindings.findChildViewById(rootView, id);
      if (reservationPriceText == null) {
        break missingId;
      }

      id = ResourceIds.reservationTotalText;
      TextView reservationTotalText = ViewBindings.findChildViewById(rootView, id);
      if (reservationTotalText == null) {
        break missingId;
      }

      id = ResourceIds.footerInnerLayout;
      LinearLayout footerInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerInnerLayout == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout; a tree with another root type can pass every lookup
      // and still fail here with ClassCastException.
      return new CollapsingDetailBinding((CoordinatorLayout) rootView, headerText, appBar, divider,
          contentLayout, collapsingToolbar, actionButton, priceText, addressText, timeText,
          detailsLayout, titleText, logoImage, footerLayout, infoLayout, labelPrimary,
          labelSecondary, valueText, statusText, dateText, totalText, feeText, noteText, codeText,
          hintText, overlayFrame, customText, bottomLayout, bottomInfoLayout, secondaryButton,
          scrollView, summaryLayout, startText, endText, durationText, cancelButton, errorText,
          toolbar, reservationLayout, reservationDateText, reservationTimeText, reservationCodeText,
          reservationStatusText, reservationPriceText, reservationTotalText, footerInnerLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the view; an id unknown to these resources would make it throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; other missing views show up one at a time as earlier
    // ones are restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
