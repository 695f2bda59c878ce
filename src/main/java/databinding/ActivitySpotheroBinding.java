/*
 * Wraps the activity_spothero layout and exposes only its root and the bottom navigation view.
 * Both inflate overloads end in bind, which checks that nav_view exists before building the
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixlelix.android.R;

/**
 * Binding of IxleLixActivity's layout: the nav host fragment above the bottom navigation view.
 */
public final class ActivitySpotheroBinding implements ViewBinding {
    public static ActivitySpotheroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the root itself only when asked. parent
     * must therefore be non-null whenever attachToParent is true.
     */
    public static ActivitySpotheroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_spothero, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final ConstraintLayout rootLayout;
    public final BottomNavigationView navView;

    private ActivitySpotheroBinding(ConstraintLayout rootLayout, BottomNavigationView navView) {
        this.rootLayout = rootLayout;
        this.navView = navView;
    }

    /**
     * Only nav_view is looked up. Any other children of the layout are neither checked nor
     * exposed.
     */
    public static ActivitySpotheroBinding bind(View rootView) {
        int id = R.id.nav_view;
        // The explicit cast fails with a ClassCastException if nav_view is some other view class.
        BottomNavigationView navView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
        if (navView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast assumes the layout root is a ConstraintLayout.
        return new ActivitySpotheroBinding((ConstraintLayout) rootView, navView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
