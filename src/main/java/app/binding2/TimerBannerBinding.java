/*
 * Binds the timer banner layout: a LinearLayout root holding a CircleReservationTimerView, a
 * button and an inner LinearLayout, all required. inflate builds the tree and passes the root to
 * bind, which finds the three children in order and constructs the binding only when all exist;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.android.widget.CircleReservationTimerView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class TimerBannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final CircleReservationTimerView timer;

    @NonNull
    public final Button button;

    /**
     * An inner LinearLayout found by timer_container; it is a different view from root, since the
     * lookup searches only below the bound view.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public static TimerBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimerBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build the root's layout
        // params from it; addView then attaches, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutRes.timer_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private TimerBannerBinding(@NonNull LinearLayout root, @NonNull CircleReservationTimerView timer,
            @NonNull Button button, @NonNull LinearLayout container) {
        this.root = root;
        this.timer = timer;
        this.button = button;
        this.container = container;
    }

    @NonNull
    public static TimerBannerBinding bind(@NonNull View view) {
        // When a required child is missing, id holds the id named in the exception.
        int id;
        missingId: {
            id = ResourceIds.reservation_timer;
            // A timer child of another class throws ClassCastException here rather than the
            // missing-view exception.
            CircleReservationTimerView timer = (CircleReservationTimerView) ViewBindings.findChildViewById(view, id);
            if (timer == null) {
                break missingId;
            }

            id = ResourceIds.timer_button;
            Button button = (Button) ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break missingId;
            }

            id = ResourceIds.timer_container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            return new TimerBannerBinding((LinearLayout) view, timer, button, container);
        }
        // id still holds the last id assigned, the one whose lookup returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
