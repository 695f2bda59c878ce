/*
 * Lays out a full-screen map with a floating search bar, a time-status button, bottom buttons and
 * a slide-up spot info panel, and handles dragging, tapping and animating that panel between top,
 * center and bottom positions. The panel's position is kept as slideOffset (0 at the top, 1 at the
 * bottom), and onLayout turns it into a top coordinate over slideRange. Drags, taps,
 * setSpotInfoLocation and the hide animation all change slideOffset and rely on the next layout to
 * move the panel. Touches on or below the panel are intercepted, passed on to the panel in its own
 * coordinates, and fed to dragHelper, whose DragCallback clamps, tracks and snaps the panel.
 * Showing or hiding the panel also animates bottomButtonTranslation, which lifts the bottom
 * buttons and sets the map's bottom padding. Location changes go to a SpotInfoSlideListener, and a
 * static flag stops the first-show bounce once any panel has been moved.
 */
package com.ixlelix.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.ixlelix.ixlelix.R;
import com.ixlelix.util.ViewAnimationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @see #setPannableScroller(com.ixlelix.widget.Pannable)
 */
public class MapFragmentLayout extends SlidingContainerBase {

	/**
	 * The pixel sizes below are fixed dp values scaled by screen density in the constructor; at
	 * density 2, for example, the fling threshold is 1600 px/s and peekHeight is 160.
	 */
	private final int flingVelocityThreshold;
	/**
	 * Height of the panel strip left visible at the bottom. It is also the distance the panel and
	 * bottom buttons are translated when the panel is shown or hidden, and the height of the tap
	 * and drag handle area.
	 */
	private final int peekHeight;
	private final int margin;
	private final int buttonSize;
	private final int headerHeight;
	private final int buttonGap;
	private final int fabSize;
	private final int timeStatusTop;
	private final int sideMargin;
	private final int bottomOffset;
	/**
	 * Slide-in followed by the bounce, used by showSpotInfo only while sSlideAnimationStarted is
	 * false.
	 */
	private final ObjectAnimator collapseAnimator;
	final ObjectAnimator bounceAnimator;
	private final android.support.v4.widget.q dragHelper;

	/**
	 * Panel position from 0 (top of this layout) to 1 (top at slideRange, only the peek strip
	 * showing). It is reset to 1 on the first layout after an attach or detach.
	 */
	private float slideOffset;
	/**
	 * Recomputed as height - peekHeight in onLayout, but only while the panel is visible and no
	 * overlay is shown. The drag clamp and the snap targets read it, so they use the last laid-out
	 * value.
	 */
	private int slideRange;
	private boolean listenerAdded = false;
	/**
	 * Makes the next onLayout put the panel back at the bottom.
	 */
	private boolean needsSlideReset = true;
	/**
	 * Starts true; only showSpotInfo clears it, and setSpotInfoView and hideSpotInfo set it again.
	 */
	boolean spotInfoHidden = true;
	private float downX;
	private float downY;
	boolean needsDownEvent;
	View spotInfoView;

	private GestureDetector gestureDetector;
	private int bottomButtonTranslation;

	TouchListener touchListener;
	private SpotInfoSlideListener slideListener;
	private MapViewMeasureListener mapViewMeasureListener;

	private View listButton;
	private View findUserButton;
	private View searchLayout;
	private View timeStatusButton;
	private View searchingLayout;
	private IxleLixMapView mapView;
	View autocompleteList;
	View autocompleteHeader;
	private View editFavoriteButton;

	/**
	 * Last size reported to mapViewMeasureListener. It is updated only while a listener is set,
	 * and it is replayed to a listener set later.
	 */
	private int lastWidth;
	private int lastHeight;

	private Pannable pannableScroller;

	View overlayView;
	OverlayHideListener overlayHideListener;

	// Set once the spot info panel has been moved; after that the bounce
	// animation is no longer played and showSpotInfo() uses a plain slide.
	static boolean sSlideAnimationStarted = false;

	/**
	 * Lets only the spot info panel be dragged, clamps it vertically to 0..slideRange, turns its
	 * top into slideOffset and snaps it on release. initialTop uses Integer.MIN_VALUE to mean that
	 * no drag start has been recorded.
	 */
	private class DragCallback extends android.support.v4.widget.q.a_2 {

		private final int dragThreshold;
		private int initialTop = Integer.MIN_VALUE;
		private boolean dragStarted;
		private SpotInfoLocation locationBeforeDrag;

		public DragCallback(int dragThreshold) {
			this.dragThreshold = dragThreshold;
		}

		@Override
		public boolean a(View child, int pointerId) {
			// The map and buttons are never captured; only the panel can be.
			return child == spotInfoView;
		}

		@Override
		public int b(View child, int top, int dy) {
			// keep the panel between the top of the MapFragmentLayout and the slide range
			if (top > slideRange) {
				top = slideRange;
			} else if (top < 0) {
				top = 0;
			}
			// Example: with slideRange 1040, a requested top of 1100 returns 1040 and a top of -20
			// returns 0.
			return top;
		}

		@Override
		public int b(View child) {
			return slideRange;
		}

		@Override
		public void a(int state) {
			// Switches on dragHelper.a() rather than on the state argument. Value 1 records the
			// location before the drag, so that value 0 can report it as the previous location.
			// Value 0 reports only if the panel moved past the drag threshold.
			switch (dragHelper.a()) {
				case 0:
					if (dragStarted) {
						initialTop = Integer.MIN_VALUE;
						dragStarted = false;
						slideListener.onSpotInfoLocationChanged(getSpotInfoLocation(), locationBeforeDrag, true);
					}
					break;
				case 1:
					locationBeforeDrag = getSpotInfoLocation();
					// initialTop is captured once per drag, so the threshold is measured from
					// where the drag began.
					if (initialTop == Integer.MIN_VALUE && getSpotInfoView() != null) {
						initialTop = getSpotInfoView().getTop();
					}
					break;
			}
		}

		@Override
		public void a(View changedView, int left, int top, int dx, int dy) {
			// A drag only counts as started after the panel moves dragThreshold from initialTop;
			// at density 2 that is 40 px. The first such drag sets the static flag and ends the
			// bounce.
			if (!dragStarted && initialTop != Integer.MIN_VALUE) {
				if (Math.abs(top - initialTop) >= dragThreshold) {
					if (!sSlideAnimationStarted) {
						sSlideAnimationStarted = true;
						bounceAnimator.end();
					}
					dragStarted = true;
					slideListener.onSlideStarted();
				}
			}
			// Example: top 520 with slideRange 1040 gives slideOffset 0.5. Content scrolling is
			// enabled only while the panel sits exactly at the top.
			slideOffset = top / (float)slideRange;
			if (slideOffset == 0) {
				pannableScroller.setScrollable(true);
			} else {
				pannableScroller.setScrollable(false);
			}
			invalidate();
		}

		@Override
		public void a(View releasedChild, float xvel, float yvel) {
			// Cleared so the next drag records its own starting top.
			initialTop = Integer.MIN_VALUE;

			// Snap to top, center or bottom depending on fling velocity and position.
			int top = 0;
			// Velocity wins over position: at density 2, an upward fling faster than 1600 px/s
			// goes to the top and a fast downward fling goes to the bottom. Otherwise offsets
			// above 0.8 go to the bottom and offsets below 0.18 go to the top. Everything between
			// goes to 0.35 of the range, which getSpotInfoLocation reports as CENTER; for example,
			// slideRange 1000 with offset 0.5 settles at top 350.
			if (yvel < -flingVelocityThreshold) {
				top = 0;
			} else if (yvel > flingVelocityThreshold) {
				top = slideRange;
			} else if (slideOffset > 0.8f) {
				top = slideRange;
			} else if (slideOffset < 0.18f) {
				top = 0;
			} else {
				top = (int) (slideRange * 0.35f);
			}
			dragHelper.a(0, top);
			// Any snap other than the top resets the pannable content to scroll position 0.
			if (top != 0) {
				pannableScroller.setScrollPosition(0);
			}
			invalidate();

		}
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new MapGestureListener(this);

	private final Pannable.PannabilityChangeListener pannabilityListener = new PannabilityListener(this);

	public MapFragmentLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapFragmentLayout(Context context) {
		this(context, null, 0);
	}

	public MapFragmentLayout(Context context, AttributeSet attrs, int defStyleAttrs) {
		super(context, attrs, defStyleAttrs);

		Resources r = context.getResources();
		float density = r.getDisplayMetrics().density;
		flingVelocityThreshold = (int) (800 * density);
		peekHeight = (int) (80 * density);
		margin = (int) (12 * density);
		buttonSize = (int) (44 * density);
		// headerHeight is a button plus a margin above and below it; at density 2 that is 24 * 2 +
		// 88 = 136. timeStatusTop puts the time button 4 dp below the search bar.
		headerHeight = margin * 2 + buttonSize;
		timeStatusTop = margin + buttonSize + (int) (4 * density);
		sideMargin = (int) (12 * density);
		bottomOffset = (int) (26 * density);
		buttonGap = (int) (4 * density);
		fabSize = (int) (48 * density);

		// Bouncing animation
		int amplitude = (int) (30 * density);
		// Bounce curve: a cosine whose amplitude halves every 200 samples through 2^(-0.005 i).
		// The phase shift d makes the first sample cos(-π/2) = 0, so the curve starts at rest. By
		// the last sample the amplitude has fallen to about 1/32 of 30 dp, and the 1000 samples
		// span 1200 ms.
		double a;
		double b = 0.2;
		double d = Math.PI * 2.5;
		int frames = 1000;
		float[] values = new float[frames];
		for (int i = 0; i < frames; i++) {
			a = -amplitude * Math.pow(2, -0.005 * i);
			values[i] = (float) (a * Math.cos(b * (i / 10f - d)));
		}
		bounceAnimator = new ObjectAnimator().setDuration(1200);
		((ObjectAnimator) bounceAnimator).setFloatValues(values);
		((ObjectAnimator) bounceAnimator).setPropertyName("translationY");
		bounceAnimator.setStartDelay(3800);
		bounceAnimator.addListener(new BounceEndListener(this));

		// Collapse animation
		float[] collapseValues = new float[frames + 250];
		System.arraycopy(values, 0, collapseValues, 250, frames);
		Interpolator interpolator = new AccelerateDecelerateInterpolator();
		for (int i = 0; i < 250; i++) {
			collapseValues[i] = peekHeight * (1 - interpolator.getInterpolation(i / 250f));
		}
		collapseAnimator = new ObjectAnimator().setDuration(1500);
		collapseAnimator.setFloatValues(collapseValues);
		collapseAnimator.setPropertyName("translationY");
		// Linear, so the precomputed sample spacing alone shapes the timing.
		collapseAnimator.setInterpolator(new LinearInterpolator());

		// Drag helper
		int dragSlop = (int) (20 * density);
		// The 20 dp value goes to DragCallback, where it is the drag-start threshold.
		dragHelper = android.support.v4.widget.q.a(this, 0.5f, new DragCallback(dragSlop));
		dragHelper.a(100 * density);

		gestureDetector = new GestureDetector(context, gestureListener);
	}

	public void setSpotInfoSlideListener(SpotInfoSlideListener listener) {
		this.slideListener = listener;
	}

	public void setMapViewMeasureListener(MapViewMeasureListener listener) {
		this.mapViewMeasureListener = listener;
		// Replays the last measured size so a listener set after the first measure still receives
		// it.
		if (lastHeight > 0) {
			mapViewMeasureListener.onMapViewSizeChanged(lastWidth, lastHeight);
		}
	}

	public void setTouchListener(TouchListener listener) {
		this.touchListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Setting this here puts the panel back at the bottom (slideOffset 1) on the next layout
		// after an attach or detach.
		needsSlideReset = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		needsSlideReset = true;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		searchLayout = findViewById(R.id.layout_search);
		timeStatusButton = findViewById(R.id.btn_time_status);
		searchingLayout = findViewById(R.id.layout_searching);

		listButton = findViewById(R.id.btn_list);
		findUserButton = findViewById(R.id.btn_find_user);

		mapView = (IxleLixMapView) findViewById(R.id.map_view);
		autocompleteList = findViewById(R.id.lv_autocomplete);
		autocompleteHeader = findViewById(R.id.autocomplete_header);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event passes through the gesture detector and touchListener before normal
		// dispatch, including events that are later intercepted. touchListener must be set before
		// the first touch.
		gestureDetector.onTouchEvent(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchListener.onTouchStateChanged(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchListener.onTouchStateChanged(false);
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public int getBottomButtonTranslation() {
		return bottomButtonTranslation;
	}

	/**
	 * Negative values lift the bottom buttons in onLayout, and the map's bottom padding gets the
	 * same amount as a positive number. This is also the target of the "bottomButtonTranslation"
	 * property animations, which find this setter and its getter by name.
	 */
	public void setBottomButtonTranslation(int value) {
		bottomButtonTranslation = value;
		mapView.setBottomPadding(-bottomButtonTranslation);
		requestLayout();
	}

	public boolean hasOverlay() {
		return overlayView != null;
	}

	/**
	 * Any previous overlay has its animation cancelled and is removed at once, then the new one
	 * fades in over 300 ms. While an overlay exists, touches are not intercepted and the panel is
	 * not laid out.
	 */
	public void showOverlay(View v) {
		if (overlayView != null) {
			ViewAnimationUtil.cancelAnimation(overlayView, null);
			removeView(overlayView);
			overlayView = null;
		}
		overlayView = v;
		overlayView.setAlpha(0);
		addView(v);
		ObjectAnimator.ofFloat(v, "alpha", 0, 1).setDuration(300).start();
	}

	/**
	 * Does nothing without an overlay. Otherwise the listener is stored for
	 * OverlayHideAnimationListener, which receives the end of the 300 ms fade.
	 */
	public void hideOverlay(OverlayHideListener overlayHideListener) {
		if (overlayView != null) {
			this.overlayHideListener = overlayHideListener;
			ObjectAnimator outAnimator = ObjectAnimator.ofFloat(overlayView, "alpha", 1, 0);
			outAnimator.addListener(new OverlayHideAnimationListener(this));
			outAnimator.setDuration(300).start();
		}
	}

	/**
	 * The list and header are made visible first so onMeasure and onLayout include them. They then
	 * fade in over 150 ms while the panel, if there is one, fades out.
	 */
	public void showAutocomplete() {
		autocompleteList.setVisibility(View.VISIBLE);
		autocompleteHeader.setVisibility(View.VISIBLE);
		List<Animator> animators = new ArrayList<Animator>();
		animators.add(ObjectAnimator.ofFloat(autocompleteList, "alpha", 0, 1));
		animators.add(ObjectAnimator.ofFloat(autocompleteHeader, "alpha", 0, 1));

		AnimatorSet slideSet = new AnimatorSet();
		if (spotInfoView != null) {
			animators.add(ObjectAnimator.ofFloat(spotInfoView, "alpha", 1, 0));
			slideSet.addListener(new AutocompleteShowListener(this));
		}

		slideSet.playTogether(animators.toArray(new Animator[animators.size()]));
		slideSet.setDuration(150);
		slideSet.start();
	}

	public void hideAutocomplete() {
		List<Animator> animators = new ArrayList<Animator>();
		// The panel is made visible at alpha 0 so it can fade back in with the others.
		if (spotInfoView != null) {
			spotInfoView.setAlpha(0);
			spotInfoView.setVisibility(View.VISIBLE);
			animators.add(ObjectAnimator.ofFloat(spotInfoView, "alpha", 0, 1));
		}
		animators.add(ObjectAnimator.ofFloat(autocompleteList, "alpha", 1, 0));
		animators.add(ObjectAnimator.ofFloat(autocompleteHeader, "alpha", 1, 0));

		AnimatorSet slideSet = new AnimatorSet();
		slideSet.playTogether(animators.toArray(new Animator[animators.size()]));
		slideSet.setDuration(150);
		slideSet.addListener(new AutocompleteHideListener(this));
		slideSet.start();
	}

	/**
	 * @return The direct child containing the view with the tag "spotinfo", or null if not found.
	 */
	public View getSpotInfoView() {
		// Lazy lookup: finds the tagged view anywhere below this layout, then climbs parents until
		// reaching the direct child of this layout, and caches that child.
		if (spotInfoView == null) {
			View view = findViewWithTag("spotinfo");
			if (view != null) {
				boolean found = false;
				while (!found) {
					View parent = (View) view.getParent();
					if (parent == this) {
						found = true;
						setSpotInfoView(view);
					} else {
						view = parent;
					}
				}
			}
		}

		return spotInfoView;
	}

	/**
	 * Used by {@link #getSpotInfoView()} and {@link #addView(android.view.View, int,
	 * android.view.ViewGroup.LayoutParams)} to initialize {@link #spotInfoView}.
	 */
	private void setSpotInfoView(View view) {
		// Both animators are retargeted to the panel, and the panel starts hidden, pushed down by
		// peekHeight. slideListener is called directly, so a listener must already be set when the
		// panel is added or found.
		bounceAnimator.setTarget(view);
		collapseAnimator.setTarget(view);
		this.spotInfoView = view;
		editFavoriteButton = view.findViewById(R.id.tb_edit_favorite);
		spotInfoHidden = true;
		spotInfoView.setTranslationY(peekHeight);

		slideListener.onSpotInfoLocationChanged(SpotInfoLocation.BOTTOM, SpotInfoLocation.BOTTOM, true);
	}

	public boolean isSpotInfoShown() {
		return spotInfoView != null && !spotInfoHidden;
	}

	/**
	 * @return Value between 0 (top) and 1 (bottom) used to interpolate the position of the
	 * slide panel.
	 */
	public float getSlideOffset() {
		return slideOffset;
	}

	public void setSlideOffset(float value) {
		slideOffset = value;
		requestLayout();
	}

	public void showSpotInfo() {
		if (spotInfoHidden) {
			spotInfoHidden = false;
			spotInfoView.setVisibility(View.VISIBLE);
			// The first show uses collapseAnimator, which slides in and then bounces. Once the
			// static flag is set, a plain 300 ms slide from peekHeight to 0 is used instead. The
			// bottom buttons rise by peekHeight at the same time.
			ObjectAnimator slideAnim = sSlideAnimationStarted
							? ObjectAnimator.ofFloat(spotInfoView, "translationY", peekHeight, 0).setDuration(300)
							: collapseAnimator;
			AnimatorSet animSet = new AnimatorSet();
			animSet.playTogether(
							ObjectAnimator.ofInt(this, "bottomButtonTranslation", 0, -peekHeight).setDuration(300),
							slideAnim
			);
			// The show listener is attached at most once per instance, and only while the bounce
			// is still in use.
			if (!sSlideAnimationStarted && !listenerAdded) {
				listenerAdded = true;
				animSet.addListener(new SpotInfoShowListener(this));
			}
			animSet.start();
		}
	}

	public void hideSpotInfo(boolean animate) {
		if (! spotInfoHidden) {
			SpotInfoLocation previousLocation = getSpotInfoLocation();
			spotInfoHidden = true;
			// Both the bounce and the hide slide animate translationY, so the bounce is ended
			// first.
			bounceAnimator.end();

			if (animate) {
				// Two animators are used when the panel is already at offset 1; otherwise a third
				// one animates slideOffset to 1.
				ObjectAnimator[] animators = new ObjectAnimator[slideOffset == 1f ? 2 : 3];
				int i = 0;
				animators[i++] = ObjectAnimator.ofInt(this, "bottomButtonTranslation", -peekHeight, 0);
				animators[i++] = ObjectAnimator.ofFloat(spotInfoView, "translationY", 0, peekHeight);
				if (slideOffset != 1f) {
					animators[i] = ObjectAnimator.ofFloat(this, "slideOffset", slideOffset, 1f);
				}
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.playTogether(animators);
				animatorSet.setDuration(300).start();
			} else {
				slideOffset = 1f;
				setBottomButtonTranslation(0);
				spotInfoView.setTranslationY(peekHeight);
				requestLayout();
			}

			slideListener.onSpotInfoLocationChanged(SpotInfoLocation.BOTTOM, previousLocation, false);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// ViewGroup routes its other addView overloads, including those used during inflation,
		// through this one, so any child containing the tagged view becomes the panel before it is
		// added.
		if (child.findViewWithTag("spotinfo") != null) {
			setSpotInfoView(child);
		}
		super.addView(child, index, params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The listener is notified only for positive sizes that differ from the last size
		// reported.
		if (mapViewMeasureListener != null && width > 0 && height > 0 && (width != lastWidth || height != lastHeight)) {
			mapViewMeasureListener.onMapViewSizeChanged(width, height);
			lastWidth = width;
			lastHeight = height;
		}
		mapView.measure(widthMeasureSpec, heightMeasureSpec);

		listButton.measure(
						MeasureSpec.makeMeasureSpec(fabSize, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(fabSize, MeasureSpec.EXACTLY)
		);
		// measure(0, 0) is UNSPECIFIED with size 0, which lets the searching layout take its own
		// size.
		searchingLayout.measure(0, 0);
		findUserButton.measure(
						MeasureSpec.makeMeasureSpec(fabSize, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(fabSize, MeasureSpec.EXACTLY)
		);

		View spotInfoView = getSpotInfoView();
		if (spotInfoView != null) {
			// The panel is measured at the full size of this layout, so it covers everything when
			// slid to the top.
			spotInfoView.measure(widthMeasureSpec, heightMeasureSpec);
		}

		if (autocompleteList.getVisibility() == View.VISIBLE) {
			// Measured only while visible: the header gets headerHeight and the list fills the
			// rest of the height.
			autocompleteList.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height - headerHeight, MeasureSpec.EXACTLY));
			autocompleteHeader.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
		}

		// The search bar and the time-status button take the full width minus a margin on each
		// side, at button height.
		searchLayout.measure(
						MeasureSpec.makeMeasureSpec(width - margin * 2, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(buttonSize, MeasureSpec.EXACTLY)
		);
		timeStatusButton.measure(
						MeasureSpec.makeMeasureSpec(width - margin * 2, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(buttonSize, MeasureSpec.EXACTLY)
		);

		if (overlayView != null) {
			overlayView.measure(widthMeasureSpec, heightMeasureSpec);
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (needsSlideReset) {
			slideOffset = 1f;		// invisible state
			needsSlideReset = false;
		}

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		mapView.layout(0, 0, width, height);
		// Bottom row: the find-user button sits at sideMargin and the list button sits buttonGap
		// to its right. The searching layout below is aligned to the right edge. All of their
		// bottoms sit bottomOffset above the bottom, shifted by bottomButtonTranslation, which is
		// -peekHeight while the panel is shown.
		findUserButton.layout(
						sideMargin,
						height - findUserButton.getMeasuredHeight() + bottomButtonTranslation - bottomOffset,
						sideMargin + findUserButton.getMeasuredWidth(),
						height + bottomButtonTranslation - bottomOffset
		);
		listButton.layout(
						findUserButton.getRight() + buttonGap,
						height - listButton.getMeasuredHeight() + bottomButtonTranslation - bottomOffset,
						findUserButton.getRight() + listButton.getMeasuredWidth() + buttonGap,
						height + bottomButtonTranslation - bottomOffset
		);

		searchingLayout.layout(
						width - searchingLayout.getMeasuredWidth() - sideMargin,
						height - searchingLayout.getMeasuredHeight() + bottomButtonTranslation - bottomOffset,
						width - sideMargin,
						height + bottomButtonTranslation - bottomOffset
		);

		// The panel is full height with its top at slideRange * slideOffset. For example, height
		// 1200 and peekHeight 160 give slideRange 1040, and offset 0.35 puts the top at 364. At
		// offset 1 only the 160 px peek strip stays inside the layout.
		if (spotInfoView != null && spotInfoView.getVisibility() ==  View.VISIBLE && overlayView == null) {
			slideRange = height - peekHeight;
			int slideOffsetY = (int) (slideRange * slideOffset);
			int top = slideOffsetY;
			spotInfoView.layout(0, top, width, top + height);
		}

		if (autocompleteList.getVisibility() == View.VISIBLE) {
			autocompleteList.layout(0, headerHeight, width, height);
			autocompleteHeader.layout(0, 0, width, headerHeight);
		}

		searchLayout.layout(margin, margin, margin + searchLayout.getMeasuredWidth(), margin + searchLayout.getMeasuredHeight());
		timeStatusButton.layout(margin, timeStatusTop, margin + timeStatusButton.getMeasuredWidth(), timeStatusTop + timeStatusButton.getMeasuredHeight());

		if (overlayView != null) {
			overlayView.layout(0, 0, width, height);
		}
	}

	/**
	 * Drags and taps on the panel use pannableScroller without a null check, so this must be
	 * called before the panel can be touched.
	 */
	public void setPannableScroller(Pannable scroller) {
		pannableScroller = scroller;
		pannableScroller.setOnPannabilityChangeListener(pannabilityListener);
	}

	/**
	 * True when the touch falls in the top peekHeight strip of the shown panel, with Y compared in
	 * screen coordinates. When the edit-favorite button is visible, x must also lie outside its
	 * left and right edges, so taps on that button do not toggle the panel.
	 */
	private boolean isDragHandleTouch(final int x, final int y) {
		if (spotInfoView == null || spotInfoHidden) {
			return false;
		}

		int[] location = new int[2];
		spotInfoView.getLocationOnScreen(location);
		int[] rootLocation = new int[2];
		getLocationOnScreen(rootLocation);
		final int globalY = rootLocation[1] + y;
		if (globalY < location[1] || globalY >= (location[1] + peekHeight)) {
			return false;
		}

		return editFavoriteButton.getVisibility() != View.VISIBLE || x < editFavoriteButton.getLeft() || x > editFavoriteButton.getRight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Nothing is intercepted while an overlay is shown.
		if (overlayView != null) {
			return false;
		}
		final float y = ev.getY();
		final int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = y;
			downX = ev.getX();
		}
		boolean intercept = false;
		// Only touches at or below the panel's top are taken, and only on ACTION_DOWN or while
		// dragHelper.a() reports 1.
		if (!spotInfoHidden
						&& spotInfoView != null
						&& spotInfoView.getVisibility() == View.VISIBLE
						&& y >= spotInfoView.getTop()) {
			if (action == MotionEvent.ACTION_DOWN
							|| dragHelper.a() == 1 /*STATE_DRAGGING*/) {
				intercept = true;
			}
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getActionMasked();
		final float y = event.getY();

		if (spotInfoView != null && !spotInfoHidden) {
			final int top = spotInfoView.getTop();
			// The whole gesture is fed to the panel in its own coordinates. The copy is recycled
			// after use.
			MotionEvent insideSpotInfoEvent = MotionEvent.obtain(event);
			insideSpotInfoEvent.offsetLocation(0f, -top);
			spotInfoView.dispatchTouchEvent(insideSpotInfoEvent);
			insideSpotInfoEvent.recycle();
			// needsDownEvent is set outside this method; when it is set, the current event is
			// passed to dragHelper once as an ACTION_DOWN.
			if (needsDownEvent) {
				needsDownEvent = false;
				MotionEvent downEvent = MotionEvent.obtainNoHistory(event);
				downEvent.setAction(MotionEvent.ACTION_DOWN);
				dragHelper.b(downEvent);
				downEvent.recycle();
			}

			// Events reach dragHelper only on down, pointer down or while its state is 1. When the
			// content is not pannable, the touch must also land in the top peekHeight strip.
			if (action == MotionEvent.ACTION_DOWN ||
							action == MotionEvent.ACTION_POINTER_DOWN ||
							dragHelper.a() == 1 /*STATE_DRAGGING*/) {
				if (pannableScroller.isPannable()) {
					// Pannable mode: any touch on the panel goes to the drag helper
					dragHelper.b(event);
				} else if (y >= top && y <= top + peekHeight) {
					// Otherwise only touches on the panel's top strip start a drag
					dragHelper.b(event);
				}
			}

		}

		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				downX = event.getX();
				downY = y;
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (dragHelper.a() == 1) {
					dragHelper.f();
				}

				// A tap is an up event within the slop distance of the down point, compared
				// squared; for example, slop 16 and a move of (5, 10) gives 125 < 256. Tapping the
				// handle moves the panel from the bottom to the center, and from anywhere else
				// back to the bottom with the scroll reset.
				final float x = event.getX();
				final float dx = x - downX;
				final float dy = y - downY;
				final int slop = dragHelper.d();
				if ((dx * dx + dy * dy) < (slop * slop)
								&& isDragHandleTouch((int) x, (int) y)) {
					spotInfoView.playSoundEffect(SoundEffectConstants.CLICK);

					if (getSpotInfoLocation() == SpotInfoLocation.BOTTOM) {
						setSpotInfoLocation(SpotInfoLocation.CENTER);
					} else {
						pannableScroller.setScrollPosition(0);
						setSpotInfoLocation(SpotInfoLocation.BOTTOM);
					}
				}
				break;
			}
		}

		// Always consumes the event, so the rest of the gesture keeps arriving here after an
		// intercept.
		return true;
	}

	public void setSpotInfoLocation(SpotInfoLocation location) {
		// The previous location is read before the animation starts, and the new location is
		// reported at once rather than when the 300 ms animation ends. The first move to TOP or
		// CENTER sets the static flag and ends the bounce.
		final SpotInfoLocation previousLocation = getSpotInfoLocation();
		slideListener.onSlideStarted();
		switch (location) {
			case TOP:
				if (!sSlideAnimationStarted) {
					sSlideAnimationStarted = true;
					bounceAnimator.end();
				}
				ObjectAnimator.ofFloat(this, "slideOffset", slideOffset, 0f)
								.setDuration(300).start();
				slideListener.onSpotInfoLocationChanged(SpotInfoLocation.TOP, previousLocation, true);
				break;
			case CENTER:
				if (!sSlideAnimationStarted) {
					sSlideAnimationStarted = true;
					bounceAnimator.end();
				}
				ObjectAnimator.ofFloat(this, "slideOffset", slideOffset, 0.35f)
								.setDuration(300).start();
				slideListener.onSpotInfoLocationChanged(SpotInfoLocation.CENTER, previousLocation, true);
				break;
			case BOTTOM:
				ObjectAnimator.ofFloat(this, "slideOffset", slideOffset, 1f)
								.setDuration(300).start();
				slideListener.onSpotInfoLocationChanged(SpotInfoLocation.BOTTOM, previousLocation, true);
				break;
			default:
				break;
		}
	}

	public SpotInfoLocation getSpotInfoLocation() {
		SpotInfoLocation location;
		// Below 0.3 is TOP, below 0.42 is CENTER, and everything else is BOTTOM. The 0.35 center
		// snap and setSpotInfoLocation's 0.35 both fall inside CENTER.
		if (slideOffset < 0.3f) {
			location = SpotInfoLocation.TOP;
		} else if (slideOffset < 0.42f) {
			location = SpotInfoLocation.CENTER;
		} else {
			location = SpotInfoLocation.BOTTOM;
		}
		return location;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.a/*continueSettling*/(true)) {
			android.support.v4.view.y.b(this);
		}
	}

	public enum SpotInfoLocation {
		BOTTOM,
		CENTER,
		TOP
	}

	public interface SpotInfoSlideListener {
		void onSlideStarted();

		/**
		 * animate is false only in the report made by hideSpotInfo.
		 */
		void onSpotInfoLocationChanged(SpotInfoLocation newLocation, SpotInfoLocation previousLocation, boolean animate);
	}

	public interface TouchListener {
		void onTouchStateChanged(boolean isTouching);

		@SuppressWarnings("UnusedDeclaration")
		void onTouchEnded();
	}

	public interface OverlayHideListener {
		void onOverlayHidden();
	}

	public interface MapViewMeasureListener {
		void onMapViewSizeChanged(int width, int height);
	}

}
