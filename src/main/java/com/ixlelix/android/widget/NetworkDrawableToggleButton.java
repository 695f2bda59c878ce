/*
 * A button that flips a checked flag on each click, reports it as state_checked in its drawable
 * state, and can show an image loaded by Glide from a URL above its text. performClick toggles
 * before the normal click handling runs, so click listeners see the new state. setChecked
 * refreshes the drawable state only when the value actually changes.
 */
package com.ixlelix.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class NetworkDrawableToggleButton extends AppCompatButton implements Checkable {
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    private boolean checked;
    private SimpleTarget<Drawable> imageTarget;

    public NetworkDrawableToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Getting toggle button states
     */
    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room to add state_checked to the
        // parent's states.
        final int[] drawableState =
                super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            Button.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * Performing Button click
     */
    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    /**
     * Setting checked / unchecked states
     */
    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    public void setImageUrl(String url) {
        // Clear the current drawables, then load the image and show it above the text
        setCompoundDrawables(null, null, null, null);
        // Cancels the load started by a previous call so an older image cannot arrive after the
        // new one.
        Glide.with(getContext()).clear(imageTarget);
        imageTarget = Glide.with(getContext())
                .load(url)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // Intrinsic bounds size the drawable to its own dimensions, and the top
                        // slot places it above the text.
                        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }
                });
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
