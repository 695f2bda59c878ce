/*
 * Binds the settings_screen layout to thirteen fields under a ConstraintLayout root: a background
 * view, a button, a divider, a list, a scroll container, a switch, an included toolbar wrapped in
 * its own binding, and six texts. inflate builds the tree and passes the root to bind. bind
 * resolves the IDs in declaration order and stops at the first null with a NullPointerException
 * naming it. The toolbar step differs from the rest: it hands the found view to
 * ToolbarBinding.bind and stores the resulting binding instead of the view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.ixlelix.components.ComponentButton;
import app.res2.LayoutRes;
import app.res2.ResourceIds;

/**
 * View binding for the {@code settings_screen} layout.
 */
public final class SettingsScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so bind does no cast here and any widget class under this ID is
     * accepted.
     */
    @NonNull
    public final View backgroundView;

    @NonNull
    public final ComponentButton actionButton;

    @NonNull
    public final MaterialDivider divider;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final SwitchCompat toggleSwitch;

    /**
     * A nested binding rather than a view. Its own fields give access to the toolbar's children.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView headingText;

    @NonNull
    public final TextView subheadingText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView valueText;

    /**
     * Arguments are positional, and six TextViews sit next to each other. The order here must
     * match the call in bind exactly, or texts end up in the wrong fields without a compile error.
     */
    private SettingsScreenBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull View backgroundView,
                                  @NonNull ComponentButton actionButton,
                                  @NonNull MaterialDivider divider,
                                  @NonNull RecyclerView itemList,
                                  @NonNull NestedScrollView scrollContainer,
                                  @NonNull SwitchCompat toggleSwitch,
                                  @NonNull ToolbarBinding toolbar, @NonNull TextView headingText,
                                  @NonNull TextView subheadingText,
                                  @NonNull TextView descriptionText, @NonNull TextView hintText,
                                  @NonNull TextView noteText, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.actionButton = actionButton;
        this.divider = divider;
        this.itemList = itemList;
        this.scrollContainer = scrollContainer;
        this.toggleSwitch = toggleSwitch;
        this.toolbar = toolbar;
        this.headingText = headingText;
        this.subheadingText = subheadingText;
        this.descriptionText = descriptionText;
        this.hintText = hintText;
        this.noteText = noteText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Attach is forced off so bind gets the layout root and not the parent. The parent still
        // shapes layout params.
        View root = inflater.inflate(LayoutRes.settings_screen, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsScreenBinding bind(@NonNull View rootView) {
        // Set before each lookup, including the toolbar's. After a break it names the first view
        // that was null.
        int id;
        missingId:
        {
            id = ResourceIds.background_view;
            // findChildViewById searches below the root through all nested groups, so views inside
            // the scroll container resolve from here too.
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = ResourceIds.action_button;
            ComponentButton actionButton = (ComponentButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.item_list;
            // A view under this ID of any class other than RecyclerView or a subclass fails with
            // ClassCastException.
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = ResourceIds.scroll_container;
            NestedScrollView scrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = ResourceIds.toggle_switch;
            SwitchCompat toggleSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            // The toolbar is fetched as a plain View because its typed wrapper is built in the
            // next step, not by a cast.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs before the remaining text lookups, so any exception ToolbarBinding.bind throws
            // propagates out of this method before those IDs are checked.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = ResourceIds.heading_text;
            TextView headingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }

            id = ResourceIds.subheading_text;
            TextView subheadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subheadingText == null) {
                break missingId;
            }

            id = ResourceIds.description_text;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ResourceIds.hint_text;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ResourceIds.note_text;
            TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = ResourceIds.value_text;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a ConstraintLayout.
            return new SettingsScreenBinding((ConstraintLayout) rootView, backgroundView,
                    actionButton, divider, itemList, scrollContainer, toggleSwitch,
                    binding_toolbar, headingText, subheadingText, descriptionText, hintText,
                    noteText, valueText);
        }
        // Only a null lookup in this method reaches here. getResourceName gives the full
        // package:type/entry name of the last ID tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
