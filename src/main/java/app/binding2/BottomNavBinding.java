/*
 * Inflates or wraps the bottom-navigation screen layout and keeps its ConstraintLayout root and
 * its single required BottomNavigationView. The inflate overloads end in bind. bind finds the
 * navigation view by id once and throws if it is absent, so a constructed binding never holds a
 * null field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class BottomNavBinding implements ViewBinding {
    public static BottomNavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomNavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root that bind expects. When attachment
        // is requested it happens by hand below, and it needs a non-null parent.
        View root = inflater.inflate(LayoutRes.bottomNavScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final ConstraintLayout rootLayout;
    public final BottomNavigationView bottomNav;

    private BottomNavBinding(ConstraintLayout rootLayout, BottomNavigationView bottomNav) {
        this.rootLayout = rootLayout;
        this.bottomNav = bottomNav;
    }

    public static BottomNavBinding bind(View rootView) {
        int id = ResourceIds.bottomNav;
        // A view found under this id that is not a BottomNavigationView fails the cast with
        // ClassCastException instead of producing the missing-view message.
        BottomNavigationView bottomNav = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
        if (bottomNav == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new BottomNavBinding((ConstraintLayout) rootView, bottomNav);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
