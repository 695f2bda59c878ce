/*
 * Binds the calendar picker layout, exposing its root, a multi-day selection calendar, a done
 * button, an image, three texts and two divider views as typed fields. inflate builds the view
 * tree from the calendar_picker layout and delegates to bind. bind resolves the eight children by
 * id in one fixed order and either returns a fully populated binding or throws, naming the first
 * id it could not find. Each call to bind produces a new instance over the given views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.ComponentButton;
import com.ixlelix.components.searchcalendar.MultiDaySelectionCalendarView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class CalendarPickerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final TextView startDateText;

  public final TextView endDateText;

  public final TextView selectionText;

  public final MultiDaySelectionCalendarView calendarView;

  public final ComponentButton doneButton;

  public final View headerDivider;

  public final View footerDivider;

  /**
   * Parameter order follows the lookup order in bind, not the field order. Several parameters
   * share the TextView or View type, so swapping two of them at the call site still compiles but
   * binds the wrong views.
   */
  private CalendarPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull ComponentButton doneButton, @NonNull MultiDaySelectionCalendarView calendarView,
      @NonNull View headerDivider, @NonNull TextView startDateText, @NonNull TextView endDateText,
      @NonNull View footerDivider, @NonNull TextView selectionText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.doneButton = doneButton;
    this.calendarView = calendarView;
    this.headerDivider = headerDivider;
    this.startDateText = startDateText;
    this.endDateText = endDateText;
    this.footerDivider = footerDivider;
    this.selectionText = selectionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the root then carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is left to the step below so bind
    // sees the layout's root.
    View root = inflater.inflate(LayoutRes.calendar_picker, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.picker_image;
      // picker_image is checked first, so a layout lacking it reports this id even if later ids
      // are also missing.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.done_button;
      ComponentButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = ResourceIds.calendar_view;
      MultiDaySelectionCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = ResourceIds.header_divider;
      // Both dividers are typed as plain View, so any view type under these ids satisfies the
      // lookup.
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = ResourceIds.start_date_text;
      TextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = ResourceIds.end_date_text;
      TextView endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = ResourceIds.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = ResourceIds.caption_text;
      // selectionText reads the caption_text id, which the other bindings in this package also use
      // for their own texts.
      TextView selectionText = ViewBindings.findChildViewById(rootView, id);
      if (selectionText == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed; a root that is not a
      // ConstraintLayout raises ClassCastException at this point.
      return new CalendarPickerBinding((ConstraintLayout) rootView, imageView, doneButton, calendarView, headerDivider, startDateText, endDateText, footerDivider, selectionText);
    }
    // id is the one whose lookup just returned null, turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
