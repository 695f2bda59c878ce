/*
 * Turns the callout section layout into an object whose final fields point at its views, so
 * callers reach the header, title, callout and divider without repeated lookups. Both inflate
 * overloads end in bind, which finds each required child by resource ID in a fixed order and
 * builds the binding only when every lookup succeeds. If a child is absent it throws, naming the
 * first missing ID. The root, cast to ConstraintLayout, fills both the root field and body, so
 * those two fields hold the same view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.IxleLixCallout;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the Callout's layout
 */
public final class CalloutSectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as body.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final IxleLixCallout callout;

  @NonNull
  public final View divider;

  @NonNull
  public static CalloutSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout_ attributes produce no LayoutParams, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalloutSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater build LayoutParams from parent,
    // while the addView below decides attachment; attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutRes.callout_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private CalloutSectionBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout header,
      @NonNull TextView titleText, @NonNull ConstraintLayout body, @NonNull IxleLixCallout callout,
      @NonNull View divider) {
    this.root = root;
    this.header = header;
    this.titleText = titleText;
    this.body = body;
    this.callout = callout;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CalloutSectionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    missingId: {
      id = ResourceIds.callout_header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.callout_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Not looked up: findChildViewById searches only below rootView, never rootView itself, so
      // the root is reused as body.
      ConstraintLayout body = (ConstraintLayout) rootView;

      id = ResourceIds.callout_view;
      IxleLixCallout callout = ViewBindings.findChildViewById(rootView, id);
      if (callout == null) {
        break missingId;
      }

      id = ResourceIds.callout_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four children are found, and throws
      // ClassCastException if the root has another type.
      return new CalloutSectionBinding((ConstraintLayout) rootView, header, titleText, body, callout, divider);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
