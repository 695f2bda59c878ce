package com.ixlelix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlelix.datamodel.CreditCard;
import com.ixlelix.datamodel.Facility;
import com.ixlelix.datamodel.FacilityImage;
import com.ixlelix.datamodel.LicensePlate;
import com.ixlelix.android.datamodel.Spot;
import com.ixlelix.datamodel.User;
import com.ixlelix.ixlelix.PriceFormat;
import com.ixlelix.ixlelix.R;

import java.util.List;

/**
 * Scrolling container for a facility's details that doubles as a pannable sheet: it reports
 * pannable only while scrolled to the very top, so panning and inner scrolling never compete for
 * the same gesture.
 */
public class FacilityView extends ScrollView implements Pannable {

	//==================================================================================================================
	// attributes
	//==================================================================================================================

	SpotInfoLayout spotInfoLayout;
	FacilityImagesView imagesView;
	AmenitiesView amenitiesView;
	RestrictionsView restrictionsView;
	DescriptionTextView descriptionView;
	DescriptionTextView gettingHereView;
	Button licensePlateButton;
	Button creditCardButton;
	Button promoCodeButton;
	TextView datesText;

	/**
	 * Set when scrolling is re-enabled, so the next move event is preceded by a synthetic down;
	 * cleared by any non-move event.
	 */
	private boolean tapPending;
	private boolean scrollerTracking;
	private ScrollListener scrollListener;
	private PannabilityChangeListener pannabilityListener;
	private boolean scrollable = false;

	FacilityViewListener facilityListener;
	private CreditCard creditCard;

	private OnClickListener clickListener = new FacilityClickListener(this);
	private FacilityImagesView.ImagesListener imagesListener = new FacilityImagesListener(this);

	/**
	 * Starts true to match the initial scroll offset of zero, so the first scroll away from the
	 * top fires a change.
	 */
	private boolean atTop = true;
	private boolean pannable = true;
	private final float density;

	//==================================================================================================================
	// lifecycle methods
	//==================================================================================================================

	/**
	 * Instantiates a static spot view.
	 *
	 * @param context The application context.
	 */
	public FacilityView(Context context) {
		this(context, null);
	}

	/**
	 * Instantiates a static spot view.
	 *
	 * @param context The application context.
	 * @param attrs   The set of attributes for this view.
	 */
	public FacilityView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Instantiates a static spot view.
	 *
	 * @param context  The application context.
	 * @param attrs    The set of attributes for this view.
	 * @param defStyle The default style for this view.
	 */
	public FacilityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// we'll control visibility of the over-scroll shadows, thank you
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// Over-scroll mode only exists from this API level on, hence the version check.
			setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		}

		// Cached once so credit card icon bounds can be converted from dp to pixels without a
		// lookup per bind.
		density = context.getResources().getDisplayMetrics().density;
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();

		// map out important views
		spotInfoLayout = (SpotInfoLayout) findViewById(R.id.spot_info_layout);
		// These lookups assume the inflated layout contains the spot info layout and its children;
		// a missing id throws here rather than later.
		datesText = (TextView) spotInfoLayout.findViewById(R.id.tv_dates);
		amenitiesView = (AmenitiesView) spotInfoLayout.getAmenitiesView();
		restrictionsView = (RestrictionsView) spotInfoLayout.getRestrictionsView();
		descriptionView = (DescriptionTextView) spotInfoLayout.getDescriptionView();
		imagesView = (FacilityImagesView) spotInfoLayout.getFacilityImagesView();
		licensePlateButton = spotInfoLayout.getLicensePlateButton();
		creditCardButton = spotInfoLayout.getCreditCardButton();
		promoCodeButton = spotInfoLayout.getPromoCodeButton();
		gettingHereView = spotInfoLayout.getGettingHereView();

		// MAPPING DATES//
		View datesButton = spotInfoLayout.findViewById(R.id.btn_dates);
		datesButton.setOnClickListener(clickListener);
		promoCodeButton.setOnClickListener(clickListener);
		// The reserve button view is a container, so the clickable child is found inside it by id.
		View reserveSpotButton = spotInfoLayout.getReserveSpotButton().findViewById(R.id.btn_reserve_spot);
		View confirmSpotButton = spotInfoLayout.getConfirmPurchaseButton();
		reserveSpotButton.setOnClickListener(clickListener);
		confirmSpotButton.setOnClickListener(clickListener);
		creditCardButton.setOnClickListener(clickListener);
		licensePlateButton.setOnClickListener(clickListener);
		spotInfoLayout.getRemovePromoCodeButton().setOnClickListener(clickListener);
		imagesView.setListener(imagesListener);


	}

	//==================================================================================================================
	// set up for events from parent facility
	//==================================================================================================================

	/**
	 * Set a listener that will deliver events for certain actions on the Facility view, such as a click on the purchase
	 * button.
	 */
	public void setFacilityViewListener(FacilityViewListener listener) {
		facilityListener = listener;
	}

	/**
	 * Specify a listener to be notified when the view scrolls to or from the top.
	 *
	 * @param listener A listener for "at top" changes. May not be null.
	 */
	public void setOnScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void setOnPannabilityChangeListener(PannabilityChangeListener listener) {
		pannabilityListener = listener;
	}

	//==================================================================================================================
	// set up for events from parent facility
	//==================================================================================================================

	/**
	 * Specify whether internal vertical scroll is allowed.
	 *
	 * @param scrollable If true, user's vertical gestures are passed to the internal scroller. If false, the view
	 *                   does not react to user gestures.
	 */
	@Override
	public void setScrollable(boolean scrollable) {
		// Only a real change re-arms the pending down; repeated calls with the same value leave
		// the touch state alone.
		if (this.scrollable != scrollable) {
			this.scrollable = scrollable;

			if (this.scrollable) {
				tapPending = true;
			}
		}
	}


	//==================================================================================================================
	// setters and getters
	//==================================================================================================================

	/**
	 * Determine if this view accepts translation via panning
	 *
	 * @return If true, someone can safely pan this view on the Y axis to partially reveal it.
	 */
	@Override
	public boolean isPannable() {
		return pannable;
	}

	/**
	 * Indicate that this view accepts/rejects partial translation via panning, and notify the pannability listener.
	 *
	 * @param pannable If true, the view accepts panning behavior.
	 */
	public void setPannable(boolean pannable) {
		this.pannable = pannable;

		if (pannabilityListener != null) {
			pannabilityListener.onPannabilityChanged(this.pannable);
		}
	}

	/**
	 * Call this method to trigger a smooth scrolling from the current scroll position of this view to the given Y
	 * position.
	 *
	 * @param y The top of the scrolling window.
	 */
	@Override
	public void smoothScrollToY(int y) {
		smoothScrollTo(0, y);
	}

	//==================================================================================================================
	// handle touch so we can forward events during a collapsing scroll
	//==================================================================================================================

	/**
	 * Handle all touch events for the view. Move events are swallowed while scrolling is disabled; once scrolling is
	 * enabled again, a synthetic down event is passed to the scroller first.
	 */
	@Override public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:

				// While scrolling is off, moves are consumed so neither this scroller nor the
				// parent acts on them.
				if (!scrollable) {
					handled = true;
					if (scrollerTracking) {
						scrollerTracking = false;
						// terminate touch sequence in case or overlap with previous event can start scroller
						MotionEvent cancelMotionEvent = MotionEvent.obtainNoHistory(event);
						cancelMotionEvent.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancelMotionEvent);
						cancelMotionEvent.recycle();
					}
				} else {
					// The scroller never saw the down for this gesture, so without a synthetic one
					// it would treat the first move as a jump from a stale position.
					if (tapPending) {
						tapPending = false;

						// Touch event went from intercepted to not for some reason
						// Create+stuff a temporary ACTION_DOWN so the scrolling view responds gracefully
						MotionEvent heresADown = MotionEvent.obtainNoHistory(event);

						// remap the action to down, pass to parent
						heresADown.setAction(MotionEvent.ACTION_DOWN);
						// The copy is handed to the superclass and then recycled.
						super.onTouchEvent(heresADown);
						heresADown.recycle();
					}

					scrollerTracking = true;
					handled = super.onTouchEvent(event);
				}

				break;
			//-- don't intercept these events --//
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_UP:
			// Every non-move action clears the pending flag so a stale synthetic down cannot leak
			// into the next gesture.
			default:
				tapPending = false;
				scrollerTracking = false;
				handled = super.onTouchEvent(event);
				break;
		}

		return handled;
	}


	//==================================================================================================================
	// handle scrolling messages
	//==================================================================================================================

	@Override protected void onScrollChanged(int l, int parentTop, int oldl, int oldt) {
		// The top edge becomes pannable again only at an exact offset of zero; any positive offset
		// disables panning. The listener must be set before the first scroll, since it is called
		// without a null check.
		if (parentTop == 0 && !atTop) {
			setPannable(true);
			atTop = true;
			scrollListener.onAtTopChanged(true);
		} else if (parentTop > 0 && atTop) {
			setPannable(false);
			atTop = false;
			scrollListener.onAtTopChanged(false);
		}

		super.onScrollChanged(l, parentTop, oldl, oldt);
	}



	//==================================================================================================================
	// "public" methods
	//==================================================================================================================

	public void bindSpot(Spot spot, int priceDiscount, boolean guidedPurchase, User currUser) {
		// set promo code button visible if spot and user exist
		if (spot != null && currUser != null && !spotInfoLayout.promoCodeButtonVisible) {
			spotInfoLayout.setPromoCodeButtonVisible(true);
		}

		updateCreditCardAndPrice(creditCard, spot, priceDiscount, guidedPurchase, currUser);
	}

	public int getFacilityImagesViewTop() {
		// Position of the images view in the parent's coordinates, with this view's scroll taken
		// off: for example 40 + 100 - 30 = 110.
		return imagesView.getTop() + getTop() - getScrollY();
	}


	public void bindSpotForUser(Spot spot, int discount, boolean isGuidedPurchase, User user) {
		// show the promo code button only when there is a user
		if (user != null) {
			spotInfoLayout.setPromoCodeButtonVisible(true);
		} else {
			spotInfoLayout.setPromoCodeButtonVisible(false);
		}
		updateCreditCardAndPrice(creditCard, spot, discount, isGuidedPurchase, user);
	}

	public void bindFacility(Facility facility, Spot spot, LicensePlate selectedPlate) {
		setImages(facility);

		// update date text
		datesText.setText(spot.hourlyRates.get(0).getDateString(facility.timeZone));

		// setup amenities
		amenitiesView.setAmenities(facility.amenities.getAmenitiesList());

		// setup restrictions
		if (facility.hasRestrictions()) {
			restrictionsView.setContent(facility.getRestrictions(), facility.hoursOfOperation);
			spotInfoLayout.setRestrictionsViewVisible(true);
		} else {
			spotInfoLayout.setRestrictionsViewVisible(false);
		}
		boolean hasDescription = !TextUtils.isEmpty(facility.description);
		if (hasDescription) {
			spotInfoLayout.setDescriptionViewVisible(true);
			// The title depends on whether redemption instructions exist, yet the body always
			// shows the facility description.
			if (facility.getRedemptionInstructions(getContext()).size() > 0) {
				descriptionView.setTitle("Parking Tips");
			} else {
				descriptionView.setTitle("Spot Description");
			}

			descriptionView.setDescription(facility.description);
		} else {
			spotInfoLayout.setDescriptionViewVisible(false);
		}
		if (!TextUtils.isEmpty(facility.gettingHere)) {
			gettingHereView.setText(facility.gettingHere);
			spotInfoLayout.setGettingHereViewVisible(true);
		} else {
			spotInfoLayout.setGettingHereViewVisible(false);
		}

		// Marks the dates text for relayout after its text and siblings' visibility changed.
		datesText.forceLayout();

		spotInfoLayout.setLicensePlateButtonVisible(spot.licensePlateRequired);
		setLicensePlate(selectedPlate);

	}

	public void setLicensePlate(LicensePlate selectedPlate) {
		if (selectedPlate == null) {
			licensePlateButton.setText("Set License Plate");
		} else {
			licensePlateButton.setText("Plate #: " + selectedPlate.plateNumber);
		}
	}

	public void setPromoCodeText(String code, int percentOff, int amountOff) {
		if (code != null) {
			// A percentage wins over a fixed amount when both are set; the amount is in cents, so
			// 250 reads "$2.50 off" through the shared formatter.
			String amountText = percentOff > 0 ? percentOff + "% off" : "$" + PriceFormat.formatter
					.format((float) amountOff / 100.0f) + " off";

			promoCodeButton.setText(code + ": " + amountText);
			spotInfoLayout.setRemovePromoCodeButtonVisible(true);
		} else {
			promoCodeButton.setText("Have a promo code?");
			spotInfoLayout.setRemovePromoCodeButtonVisible(false);
		}
	}

	/**
	 * The card is stored only when a spot is given; with a null spot nothing is updated, the card
	 * included. When isNoCredit is true the user's account credit is ignored. All amounts are
	 * cents.
	 */
	public void updateCreditCardAndPrice(CreditCard card, Spot spot, int discount, boolean isNoCredit, User user) {
		if (spot != null) {
			creditCard = card;
			int ixleLixCredit = 0;

			if (user != null) {
				ixleLixCredit = user.getIxleLixCredit();
			}

			int total;
			int price = spot.hourlyRates.get(0).price;

			if (isNoCredit) {
				total = price - discount;
			} else {
				// Example: price 1500, credit 500, discount 200 gives 800; results below zero
				// clamp to 0, which hides the card button as free parking.
				total = price - ixleLixCredit - discount;
			}

			if (total < 0) {
				total = 0;
			}

			// check if this is free parking
			if (total == 0) {
				spotInfoLayout.setCreditCardButtonVisible(false);
			} else {
				// check if user got to this view without a payment method
				if (creditCard == null) {
					spotInfoLayout.setCreditCardButtonVisible(true);
					creditCardButton.setText("Add Credit Card");
					creditCardButton.setCompoundDrawables(null, null, null, null);
				} else {
					spotInfoLayout.setCreditCardButtonVisible(true);

					// The balance is shown only when credit or discount lowered the price, e.g.
					// 800 cents reads "(Balance: $8.50)" style with the formatted total.
					if (total < price) {
						creditCardButton
								.setText(" xxx-" + creditCard.lastFour + " (Balance: " + "$" + PriceFormat.formatter
										.format((float) (total) / 100.0f) + ")");
					} else {
						creditCardButton.setText(" xxx-" + creditCard.lastFour);
					}

					Drawable drawable = getResources().getDrawable(creditCard.getDrawableResource());
					// Icon is fixed at 36 x 23 dp; setCompoundDrawables needs explicit bounds,
					// unlike the intrinsic-bounds variant.
					int width = (int) (36 * density);
					int height = (int) (23 * density);
					drawable.setBounds(0, 0, width, height);
					creditCardButton.setCompoundDrawables(drawable, null, null, null);
				}
			}

		}
	}

	public void setSpotDetailsExpanded(boolean expanded) {
		spotInfoLayout.resetToReserveSpot(expanded);
		setLicensePlate(null);
	}

	public void setImages(Facility facility) {
		int height = imagesView.getMeasuredHeight();
		// Before the first layout the measured height is zero, so image loading waits for a global
		// layout pass where the size is known.
		if (height > 0) {
			List<FacilityImage> images = facility.getImages(getContext());
			imagesView.setImages(images);
		} else {
			imagesView.getViewTreeObserver().addOnGlobalLayoutListener(new FacilityLayoutListener(this, facility));
		}
	}

	public void setConfirmPurchaseButtonEnabled(boolean enabled) {
		spotInfoLayout.setConfirmPurchaseButtonEnabled(enabled);
	}

	public static interface FacilityViewListener {
		void onDatesClicked();

		void onPromoCodeClicked();

		void onReserveSpotClicked();

		void onConfirmPurchaseClicked();

		void onCreditCardClicked();

		void onLicensePlateClicked();

		void onRemovePromoCodeClicked();
	}

}
