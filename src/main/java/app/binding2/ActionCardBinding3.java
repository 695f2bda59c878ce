/*
 * Inflates or wraps the action-card layout and keeps direct references to its seven required child
 * views along with its ConstraintLayout root. Both inflate overloads end in bind. bind looks up
 * each child by id in a fixed order, and either builds the immutable holder or throws on the first
 * id it cannot find. Callers then read the public final fields and getRoot with no further
 * lookups.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.components.ComponentButton;

import app.res2.LayoutRes;
import app.res2.ResourceIds;

public final class ActionCardBinding3 implements ViewBinding {
    public static ActionCardBinding3 inflate(LayoutInflater inflater) {
        // With a null parent, the inflater has no container to build layout params from, so the
        // root's layout_ attributes are not applied and the caller must supply params when adding
        // the view.
        return inflate(inflater, null, false);
    }

    public static ActionCardBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root rather than the
        // parent, which is what bind casts. The parent is passed only for layout params, and
        // attachment happens by hand below.
        View root = inflater.inflate(LayoutRes.actionCard, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, since nothing checks it
            // before addView.
            parent.addView(root);
        }
        return bind(root);
    }

    private final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final ComponentButton primaryButton;
    public final View dividerView;
    public final ComponentButton secondaryButton;
    public final LinearLayout buttonRow;
    public final TextView titleText;
    public final TextView subtitleText;

    private ActionCardBinding3(ConstraintLayout rootLayout, ImageView iconImage, ComponentButton primaryButton,
            View dividerView, ComponentButton secondaryButton, LinearLayout buttonRow, TextView titleText,
            TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.primaryButton = primaryButton;
        this.dividerView = dividerView;
        this.secondaryButton = secondaryButton;
        this.buttonRow = buttonRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Each step reassigns id before searching. When a search returns null, the nested ifs fall
     * through with id still naming that view. For example, if the icon is found but
     * cardPrimaryButton is not, the message names cardPrimaryButton and the later five ids are
     * never searched.
     */
    public static ActionCardBinding3 bind(View rootView) {
        int id = ResourceIds.cardIconImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ResourceIds.cardPrimaryButton;
            ComponentButton primaryButton = (ComponentButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = ResourceIds.cardDivider;
                View dividerView = ViewBindings.findChildViewById(rootView, id);
                if (dividerView != null) {
                    id = ResourceIds.cardSecondaryButton;
                    ComponentButton secondaryButton = (ComponentButton) ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        id = ResourceIds.cardButtonRow;
                        LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (buttonRow != null) {
                            id = ResourceIds.cardTitleText;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = ResourceIds.cardSubtitleText;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    // The root cast assumes a ConstraintLayout root. Any other
                                    // root type fails with ClassCastException, but only after all
                                    // seven children were found.
                                    return new ActionCardBinding3((ConstraintLayout) rootView, iconImage, primaryButton,
                                            dividerView, secondaryButton, buttonRow, titleText, subtitleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry text, so the thrown
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
