/*
 * Binds the calendar day layout so callers get typed view references instead of looking each one
 * up by ID. inflate builds the layout and hands it to bind. bind looks up each required child in a
 * fixed order and either returns a binding holding all five or throws, naming the first one
 * missing. The root must be a FrameLayout, because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.R;

/**
 * Holds the views of calendar_day: the regular day (its layout and day text) and the rebook day
 * (its layout, day text and price) under a FrameLayout root.
 */
public final class CalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout regularDayViewLayout;

  @NonNull
  public final TextView regularDayTextView;

  @NonNull
  public final LinearLayout rebookDayViewLayout;

  @NonNull
  public final TextView rebookDayTextView;

  @NonNull
  public final TextView rebookPriceTextView;

  private CalendarDayBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout regularDayViewLayout, @NonNull TextView regularDayTextView,
      @NonNull LinearLayout rebookDayViewLayout, @NonNull TextView rebookDayTextView,
      @NonNull TextView rebookPriceTextView) {
    this.rootView = rootView;
    this.regularDayViewLayout = regularDayViewLayout;
    this.regularDayTextView = regularDayTextView;
    this.rebookDayViewLayout = rebookDayViewLayout;
    this.rebookDayTextView = rebookDayTextView;
    this.rebookPriceTextView = rebookPriceTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching the view. Attaching follows only when requested, and in that case parent must not
    // be null.
    View root = inflater.inflate(R.layout.calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view. The code
    // after the block can then report it. Lookups run in a fixed order, so only the first missing
    // ID is named even when several are absent.
    missingId: {
      id = R.id.regular_day_view_layout;
      LinearLayout regularDayViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (regularDayViewLayout == null) {
        break missingId;
      }

      id = R.id.regular_day_text_view;
      TextView regularDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (regularDayTextView == null) {
        break missingId;
      }

      id = R.id.rebook_day_view_layout;
      LinearLayout rebookDayViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rebookDayViewLayout == null) {
        break missingId;
      }

      id = R.id.rebook_day_text_view;
      TextView rebookDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (rebookDayTextView == null) {
        break missingId;
      }

      id = R.id.rebook_price_text_view;
      TextView rebookPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (rebookPriceTextView == null) {
        break missingId;
      }

      return new CalendarDayBinding((FrameLayout) rootView, regularDayViewLayout,
          regularDayTextView, rebookDayViewLayout, rebookDayTextView, rebookPriceTextView);
    }
    // Turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
