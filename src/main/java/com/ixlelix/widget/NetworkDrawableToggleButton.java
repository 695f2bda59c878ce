/*
 * A checkable button that shows a drawable loaded from a URL and adds state_checked to its
 * drawable state while checked. setImageUrl stores the URL and loads it, and every layout calls
 * loadImage again; the same-URL check keeps these repeated calls from issuing a new request.
 * Detaching calls a() on the pending request and clears the drawables, so the next layout after
 * reattaching starts a fresh load.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.ixlelix.data.ImageLoader;

public class NetworkDrawableToggleButton extends CustomFontButton implements Checkable {

	private boolean checked;
	private String imageUrl;
	/**
	 * Request returned by ImageLoader for imageUrl; null when no URL is set or after detaching.
	 */
	private com.b.a.a.i.c imageRequest;

	private final static int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

	public NetworkDrawableToggleButton(Context context) {
		super(context);
	}

	public NetworkDrawableToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkDrawableToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		loadImage(false);
	}

	private void loadImage(boolean animate) {
		// An empty or null URL calls a() on any request and removes the drawables.
		if (TextUtils.isEmpty(imageUrl)) {
			if (imageRequest != null) {
				imageRequest.a();
				imageRequest = null;
			}
			setCompoundDrawables(null, null, null, null);
		} else {
			// A request whose c() equals imageUrl is kept and nothing is reloaded. For a different
			// URL, a() is called on the old request and the drawables are cleared before the new
			// load.
			if (imageRequest != null && imageRequest.c() != null) {
				if (imageRequest.c().equals(imageUrl)) {
					// same image - no need to proceed any further.
					return;
				} else {
					imageRequest.a();
					setCompoundDrawables(null, null, null, null);
				}
			}

			// animate is true only for loads started from onLayout.
			imageRequest = ImageLoader.getInstance(getContext()).load(imageUrl, new ImageLoadCallback(this, animate));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		loadImage(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (imageRequest != null) {
			imageRequest.a();
			setCompoundDrawables(null, null, null, null);
			imageRequest = null;
		}

		super.onDetachedFromWindow();
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public boolean performClick() {
		// Toggles before super so click listeners already see the new checked state.
		toggle();
		return super.performClick();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Reserves one extra slot for state_checked before merging it in.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}
}
