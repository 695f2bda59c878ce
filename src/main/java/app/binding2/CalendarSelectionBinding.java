/*
 * Binds the eight required children of the calendar selection layout, including a
 * MultiDaySelectionCalendarView and a ComponentButton, to typed fields. inflate builds the view
 * tree and hands its root to bind. bind looks up each child by id in a fixed order, returns a
 * binding when all are present, and otherwise throws with the resource name of the first id that
 * was not found.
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

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import com.ixlelix.components.ComponentButton;
import com.ixlelix.components.searchcalendar.MultiDaySelectionCalendarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CalendarSelectionBinding implements ViewBinding {
  @NonNull
  public final ComponentButton button;

  @NonNull
  public final MultiDaySelectionCalendarView calendar;

  /**
   * This is typed as a plain View, so any view class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView footerText;

  /**
   * Like divider, this is a plain View, so the separator's class is not checked, only its
   * presence.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  private final ConstraintLayout root;

  private CalendarSelectionBinding(@NonNull ConstraintLayout root, @NonNull ComponentButton button,
      @NonNull ImageView icon, @NonNull MultiDaySelectionCalendarView calendar,
      @NonNull View divider, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull View separator, @NonNull TextView footerText) {
    this.root = root;
    this.button = button;
    this.icon = icon;
    this.calendar = calendar;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.separator = separator;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CalendarSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it gets layout params from parent.
    // Attaching is a separate addView call that needs a non-null parent.
    View root = inflater.inflate(LayoutRes.calendar_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSelectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child so its id can be reported.
    int id;
    // Each step stores its id in id first, so when a lookup returns null the block is left with id
    // naming that child. For example, a missing divider exits after the button, icon and calendar
    // were found, with id equal to calendar_divider.
    missingId: {
      id = ResourceIds.calendar_button;
      ComponentButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This is the same icon id that the button card binding uses. Each binding searches only
      // under its own rootView, so the two layouts do not share a view through it.
      id = ResourceIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.calendar;
      MultiDaySelectionCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = ResourceIds.calendar_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.calendar_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.calendar_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.calendar_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // footerText is filled from the shared footer_text id, and the search is again limited to
      // views under this root.
      id = ResourceIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new CalendarSelectionBinding((ConstraintLayout) rootView, button, icon, calendar,
          divider, titleText, subtitleText, separator, footerText);
    }
    // The numeric id left by the failed lookup becomes its resource name in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
