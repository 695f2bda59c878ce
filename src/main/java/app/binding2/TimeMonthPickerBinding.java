/*
 * Binds a LinearLayout-rooted picker layout holding a Button, a TimePicker, a MonthPicker and two
 * TextViews. The inflate overloads inflate LayoutRes.timeMonthPicker and call bind. bind looks up
 * the five children by ID in a fixed nested order and constructs the binding only if none is
 * missing. Otherwise it throws a NullPointerException naming the first ID not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

import com.ixlelix.android.widget.MonthPicker;
import com.ixlelix.android.widget.TimePicker;

public final class TimeMonthPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TimePicker timePicker;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MonthPicker monthPicker;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public static TimeMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimeMonthPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.timeMonthPicker, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * titleText and subtitleText share a type, so bind must pass the view found under
     * pickerTitleText before the one found under pickerSubtitleText to keep each on its own field.
     */
    private TimeMonthPickerBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button button,
            @NonNull TimePicker timePicker,
            @NonNull TextView titleText,
            @NonNull MonthPicker monthPicker,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.button = button;
        this.timePicker = timePicker;
        this.titleText = titleText;
        this.monthPicker = monthPicker;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static TimeMonthPickerBinding bind(@NonNull View view) {
        int rootId = ResourceIds.pickerButton;
        Button rootButton = (Button) ViewBindings.findChildViewById(view, rootId);
        if (rootButton != null) {
            rootId = ResourceIds.timePicker;
            TimePicker rootTimePicker = (TimePicker) ViewBindings.findChildViewById(view, rootId);
            if (rootTimePicker != null) {
                rootId = ResourceIds.pickerTitleText;
                TextView rootTextView = (TextView) ViewBindings.findChildViewById(view, rootId);
                if (rootTextView != null) {
                    rootId = ResourceIds.monthPicker;
                    MonthPicker rootMonthPicker = (MonthPicker) ViewBindings.findChildViewById(view, rootId);
                    if (rootMonthPicker != null) {
                        rootId = ResourceIds.pickerSubtitleText;
                        TextView rootTextView1 = (TextView) ViewBindings.findChildViewById(view, rootId);
                        if (rootTextView1 != null) {
                            return new TimeMonthPickerBinding(
                                    (LinearLayout) view,
                                    rootButton,
                                    rootTimePicker,
                                    rootTextView,
                                    rootMonthPicker,
                                    rootTextView1
                            );
                        }
                    }
                }
            }
        }

        // This line is reached only when a lookup returned null, and the message carries that
        // single ID's resource name.
        String rootMissingId = view.getResources().getResourceName(rootId);
        throw new NullPointerException("Missing required view with ID: ".concat(rootMissingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
