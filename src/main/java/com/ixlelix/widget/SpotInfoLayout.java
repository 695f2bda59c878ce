/*
 * Lays out a parking-spot details screen as a single vertical stack: a dates button with a
 * divider, a reserve button or a confirm button on a checkout card with optional promo-code,
 * credit-card and license-plate rows, then images, amenities with a tooltip, restrictions,
 * description and getting-here text. The public boolean flags and checkoutMode decide which of
 * these rows onMeasure, onLayout, touch handling and dispatchDraw take into account, so changing a
 * flag takes effect on the next measure and layout. showCheckoutButtons and resetToReserveSpot
 * switch between the two modes by toggling child visibility. onFinishInflate must run first,
 * because every other method reads the children it looks up. The flags and checkout mode survive
 * recreation through SavedState.
 */
package com.ixlelix.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.ixlelix.ixlelix.R;

public class SpotInfoLayout extends ViewGroup {

    /**
     * Mode flags that onMeasure, onLayout, handleButtonTouch and showCheckoutButtons read
     * directly. They can differ from the buttons' real visibility until one of those methods or
     * onRestoreInstanceState runs. Promo code and credit card start enabled.
     */
    public boolean promoCodeButtonVisible = true;
    public boolean removePromoCodeButtonVisible;
    public boolean creditCardButtonVisible = true;
    public boolean licensePlateButtonVisible;

    /**
     * True while the confirm button and checkout card show in place of the reserve button. It also
     * turns on interception of touches over the fee rows and hides the divider line.
     */
    public boolean checkoutMode;

    /**
     * Kept only so it can be written to and read back from SavedState; nothing else in this class
     * reads it.
     */
    protected float scrollPosition;

    private View datesButton;
    Button promoCodeButton;
    ImageButton removePromoCodeButton;
    Button creditCardButton;
    Button licensePlateButton;
    private View reserveSpotButton;
    private View confirmPurchaseButton;
    private FacilityImagesView facilityImagesView;
    private DescriptionTextView descriptionView;
    private DescriptionTextView gettingHereView;
    private AmenitiesView amenitiesView;
    private RestrictionsView restrictionsView;
    private View checkoutCard;
    TooltipView tooltipView;

    /**
     * Pixel sizes fixed once in the constructor from the display density. onMeasure and onLayout
     * must use the same values so that measured heights and laid-out positions agree.
     */
    private final int horizontalPadding;
    private final int padding;
    private final int dividerY;
    private final int contentWidth;
    private final int facilityImagesHeight;
    private final int buttonHeight;
    private final int amenitiesHeight;
    private final int tooltipOffset;
    private final int borderWidth;
    private final Paint dividerPaint;
    /**
     * Handed to the amenities view in onFinishInflate so amenity taps can drive the shared tooltip
     * child.
     */
    private final AmenitiesView.TooltipListener tooltipListener = new AmenityTooltipListener(this);
    /**
     * Receives only the touches that handleButtonTouch finds inside the visible fee rows.
     */
    private final GestureDetector gestureDetector;

    public SpotInfoLayout(Context context) {
        this(context, null);
    }

    public SpotInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpotInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Scales each dp size by density. For example, at density 2 horizontalPadding is 24,
        // padding is 32, dividerY is 80, buttonHeight is 120, the image strip is 456 high, and
        // borderWidth is 4.
        final float density = context.getResources().getDisplayMetrics().density;
        horizontalPadding = (int) (12 * density);
        padding = (int) (16 * density);
        dividerY = (int) (40 * density);
        facilityImagesHeight = (int) (228 * density);
        contentWidth = facilityImagesHeight - padding * 2;
        buttonHeight = (int) (60 * density);
        amenitiesHeight = (int) (110 * density);
        tooltipOffset = (int) (16 * density);
        borderWidth = (int) (2 * density);
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(density);
        dividerPaint.setColor(0xFFDDDDDD);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        // On API 11 and later, visibility changes of children, such as the mode switches, are
        // animated by the framework's default layout transition.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayoutTransition(new LayoutTransition());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Resolves every child by id and caches it. The casts throw if the inflated layout puts a
        // different view type under an id. A missing id leaves the field null for all later
        // methods.
        datesButton = findViewById(R.id.btn_dates);
        reserveSpotButton = findViewById(R.id.btn_reserve_spot);
        confirmPurchaseButton = findViewById(R.id.btn_confirm_purchase);
        promoCodeButton = (Button) findViewById(R.id.btn_promo_code);
        removePromoCodeButton = (ImageButton) findViewById(R.id.btn_remove_promo_code);
        creditCardButton = (Button) findViewById(R.id.btn_credit_card);
        licensePlateButton = (Button) findViewById(R.id.btn_license_plate);
        facilityImagesView = (FacilityImagesView) findViewById(R.id.facility_images_view);
        descriptionView = (DescriptionTextView) findViewById(R.id.tv_description);
        gettingHereView = (DescriptionTextView) findViewById(R.id.tv_getting_here);
        checkoutCard = findViewById(R.id.checkout_card);
        amenitiesView = (AmenitiesView) findViewById(R.id.amenities_view);
        restrictionsView = (RestrictionsView) findViewById(R.id.restrictions_view);
        tooltipView = (TooltipView) findViewById(R.id.tooltip);

        // Lets the amenities view report tooltip events back into this layout.
        amenitiesView.setTooltipListener(tooltipListener);
        // Spaces the image pages by the same side inset used for the other content.
        facilityImagesView.setPageMargin(horizontalPadding);
    }

    /**
     * Returns true only for checkout-mode touches inside the fee rows. Returning true takes the
     * rest of that gesture away from the child buttons, and the framework then routes it through
     * onTouchEvent.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleButtonTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Lets the base view process the event first. The return value still comes only from the
        // fee-row hit test.
        super.onTouchEvent(ev);
        return handleButtonTouch(ev);
    }

    /**
     * Hit-tests the event's y, in this layout's coordinates, against the vertical band that spans
     * the visible fee rows, and forwards hits to the gesture detector. Outside checkout mode it
     * always returns false, so children get every touch.
     */
    private boolean handleButtonTouch(MotionEvent event) {
        boolean buttonTouched = false;
        if (checkoutMode) {
            float y = event.getY();
            // The band starts at the first visible row. That is the promo row when it is on,
            // otherwise the credit-card row.
            final int top = promoCodeButtonVisible ? promoCodeButton.getTop() : creditCardButton.getTop();
            final int bottom;
            // The band ends at the last visible row in stacking order: license plate, then credit
            // card, then promo.
            if (licensePlateButtonVisible) {
                bottom = licensePlateButton.getBottom();
            } else if (creditCardButtonVisible) {
                bottom = creditCardButton.getBottom();
            } else {
                //Only option left is that promoCodeButton is visible
                bottom = promoCodeButton.getBottom();
            }
            // Both edges are inclusive. For example, with rows from 232 to 592, y values of 232
            // and 592 both count as hits.
            buttonTouched = y >= top && y <= bottom;
            if (buttonTouched) {
                gestureDetector.onTouchEvent(event);
            }
        }
        return buttonTouched;
    }

    public View getReserveSpotButton() {
        return reserveSpotButton;
    }

    public View getConfirmPurchaseButton() {
        return confirmPurchaseButton;
    }

    public Button getPromoCodeButton() {
        return promoCodeButton;
    }

    public ImageButton getRemovePromoCodeButton() {
        return removePromoCodeButton;
    }

    public Button getCreditCardButton() {
        return creditCardButton;
    }

    public Button getLicensePlateButton() {
        return licensePlateButton;
    }

    public FacilityImagesView getFacilityImagesView() {
        return facilityImagesView;
    }

    public DescriptionTextView getDescriptionView() {
        return descriptionView;
    }

    public DescriptionTextView getGettingHereView() {
        return gettingHereView;
    }

    public AmenitiesView getAmenitiesView() {
        return amenitiesView;
    }

    public RestrictionsView getRestrictionsView() {
        return restrictionsView;
    }

    public boolean isConfirmPurchaseButtonEnabled() {
        return confirmPurchaseButton.isEnabled();
    }

    public void setConfirmPurchaseButtonEnabled(boolean enabled) {
        confirmPurchaseButton.setEnabled(enabled);
    }

    /**
     * Enters checkout mode once; repeated calls do nothing. Each row's visibility is taken from
     * the flags at call time. The remove-promo button appears only when the promo row is shown as
     * well.
     */
    public void showCheckoutButtons() {
        if (!checkoutMode) {
            checkoutMode = true;
            confirmPurchaseButton.setVisibility(VISIBLE);
            checkoutCard.setVisibility(VISIBLE);
            reserveSpotButton.setVisibility(GONE);
            if (promoCodeButtonVisible) {
                promoCodeButton.setVisibility(VISIBLE);
                if(removePromoCodeButtonVisible) {
                    removePromoCodeButton.setVisibility(VISIBLE);
                }
            }
            if (creditCardButtonVisible) {
                creditCardButton.setVisibility(VISIBLE);
            }
            if (licensePlateButtonVisible) {
                licensePlateButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Returns to the reserve layout. The confirm button is re-enabled and the reserve button shown
     * on every call, even when checkout mode is already off.
     */
    public void resetToReserveSpot(boolean showContent) {
        confirmPurchaseButton.setEnabled(true);
        reserveSpotButton.setVisibility(VISIBLE);
        if (showContent) {
            // When content is requested and either the images or the restrictions are hidden, both
            // are made visible. The setters leave a view that is already visible untouched.
            if ((facilityImagesView.getVisibility() == GONE ||
                    restrictionsView.getVisibility() == GONE))  {
                setImageViewVisible(true);
                setRestrictionsViewVisible(true);
            }
        }
        // Checkout teardown happens only when leaving checkout mode. It hides every fee row
        // regardless of its flag, but the flags themselves are kept for the next
        // showCheckoutButtons.
        if (checkoutMode) {
            checkoutMode = false;
            reserveSpotButton.setAlpha(0);
            reserveSpotButton.setVisibility(VISIBLE);
            confirmPurchaseButton.setVisibility(GONE);
            checkoutCard.setVisibility(GONE);
            promoCodeButton.setVisibility(GONE);
            removePromoCodeButton.setVisibility(GONE);
            creditCardButton.setVisibility(GONE);
            licensePlateButton.setVisibility(GONE);
        }
    }

    /**
     * Changes visibility only when the request differs from the view's current state, so repeated
     * calls do not trigger a layout transition.
     */
    public void setDescriptionViewVisible(boolean visible) {
        boolean viewVisible = descriptionView.getVisibility() == VISIBLE;
        if (visible != viewVisible) {
            descriptionView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Compares the request with the promo button's actual visibility rather than the flag, and on
     * a mismatch only the flag changes. The button's own visibility is left to showCheckoutButtons
     * and onRestoreInstanceState.
     */
    public void setPromoCodeButtonVisible(boolean visible) {
        boolean viewVisible = promoCodeButton.getVisibility() == VISIBLE;
        if (visible != viewVisible) {
            promoCodeButtonVisible = visible;
        }
    }

    /**
     * Updates only the flag. The button is shown next time showCheckoutButtons or
     * onRestoreInstanceState runs with the promo row on.
     */
    public void setRemovePromoCodeButtonVisible(boolean visible) {
        if (removePromoCodeButtonVisible != visible) {
            removePromoCodeButtonVisible = visible;
        }
    }

    /**
     * Unlike the promo and license-plate setters, this one also updates the button at once when
     * checkout mode is already active.
     */
    public void setCreditCardButtonVisible(boolean visible) {
        if (creditCardButtonVisible != visible) {
            creditCardButtonVisible = visible;
            if(checkoutMode) {
                creditCardButton.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Updates only the flag; onMeasure and onLayout reserve space for the row from the next pass
     * on.
     */
    public void setLicensePlateButtonVisible(boolean visible) {
        if (visible != licensePlateButtonVisible) {
            licensePlateButtonVisible = visible;
        }
    }

    public void setRestrictionsViewVisible(boolean visible) {
        boolean viewVisible = restrictionsView.getVisibility() == VISIBLE;
        if (visible != viewVisible) {
            if(visible) {
                restrictionsView.setVisibility(VISIBLE);
            } else {
                restrictionsView.setVisibility(GONE);
            }
        }
    }

    public void setGettingHereViewVisible(boolean visible) {
        boolean viewVisible = gettingHereView.getVisibility() == VISIBLE;
        if (visible != viewVisible) {
            gettingHereView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setImageViewVisible(boolean visible) {
        boolean viewVisible = facilityImagesView.getVisibility() == VISIBLE;
        if (visible != viewVisible) {
            if(visible) {
                facilityImagesView.setVisibility(VISIBLE);
            } else {
                facilityImagesView.setVisibility(GONE);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Snapshots the flags, checkout mode, scroll position and image visibility together with
        // the base view state.
        return new SavedState(super.onSaveInstanceState(), this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Do not call through if our state is of the wrong instance
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        // The base state is restored first, and the flags are applied afterwards so the visibility
        // calls below read the restored values.
        super.onRestoreInstanceState(savedState.getSuperState());
        savedState.applyTo(this);
        // Every fee row's visibility is rebuilt straight from the restored flags, in either mode.
        // The remove-promo button needs both its own flag and the promo flag.
        promoCodeButton.setVisibility(promoCodeButtonVisible ? VISIBLE : GONE);
        removePromoCodeButton.setVisibility(removePromoCodeButtonVisible && promoCodeButtonVisible ? VISIBLE : GONE);
        creditCardButton.setVisibility(creditCardButtonVisible ? VISIBLE : GONE);
        licensePlateButton.setVisibility(licensePlateButtonVisible ? VISIBLE : GONE);
        // Image visibility is stored only in SavedState, not in a field, so it is applied here
        // rather than in applyTo.
        facilityImagesView.setVisibility(savedState.facilityImagesVisible ? VISIBLE : GONE);
        // Only checkout mode needs a swap. In the reserve case the buttons keep whatever
        // visibility the restored hierarchy already has.
        if (checkoutMode) {
            reserveSpotButton.setVisibility(GONE);
            confirmPurchaseButton.setVisibility(VISIBLE);
            checkoutCard.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sums a fixed height for each visible row instead of trusting the incoming height spec.
        // Each row adds its height plus a gap. At density 2 the dates and button rows alone give
        // 80 + 32 + 120 + 24 = 256.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Content rows use the full width minus side insets. For example, a 1080 width at density
        // 2 gives 1080 - 48 = 1032.
        int fullSpec = MeasureSpec.makeMeasureSpec(widthSize - horizontalPadding * 2, MeasureSpec.EXACTLY);
        // Buttons sit a further padding in on each side. Continuing the example, 1032 - 64 = 968.
        int buttonWidth = MeasureSpec.makeMeasureSpec(widthSize - horizontalPadding * 2 - padding * 2, MeasureSpec.EXACTLY);
        int heightSize = 0;

        // The dates button is exactly dividerY high, so the divider drawn in dispatchDraw lies on
        // its bottom edge.
        datesButton.measure(fullSpec, MeasureSpec.makeMeasureSpec(dividerY, MeasureSpec.EXACTLY));
        heightSize += dividerY + padding;
        if(checkoutMode) {
            confirmPurchaseButton.measure(buttonWidth, MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY));
        } else {
            reserveSpotButton.measure(buttonWidth, MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY));
        }
        // The reserve and confirm buttons share one slot, so only the one for the current mode is
        // measured.
        heightSize += buttonHeight + horizontalPadding;
        if (facilityImagesView.getVisibility() != GONE) {
            // The image strip spans the whole width without insets, matching onLayout, which
            // places it at x = 0.
            facilityImagesView.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(facilityImagesHeight, MeasureSpec.EXACTLY));
            heightSize += facilityImagesHeight + horizontalPadding;
        }
        if (amenitiesView.getVisibility() != GONE) {
            amenitiesView.measure(fullSpec, MeasureSpec.makeMeasureSpec(amenitiesHeight, MeasureSpec.EXACTLY));
            heightSize += amenitiesHeight + horizontalPadding;
            // The tooltip wraps its own content and is measured only when amenities show, as
            // onLayout positions it only then.
            tooltipView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        if (restrictionsView.getVisibility() != GONE) {
            // Restriction, description and getting-here text take their natural height at the
            // content width.
            restrictionsView.measure(fullSpec, MeasureSpec.UNSPECIFIED);
            heightSize += restrictionsView.getMeasuredHeight() + horizontalPadding;
        }
        if (descriptionView.getVisibility() != GONE) {
            descriptionView.measure(fullSpec, MeasureSpec.UNSPECIFIED);
            heightSize += descriptionView.getMeasuredHeight() + horizontalPadding;
        }
        if (gettingHereView.getVisibility() != GONE) {
            gettingHereView.measure(fullSpec, MeasureSpec.UNSPECIFIED);
            heightSize += gettingHereView.getMeasuredHeight() + horizontalPadding;
        }
        // In checkout mode each enabled fee row adds one buttonHeight. The remove-promo button is
        // a square buttonHeight on a side.
        if (checkoutMode) {
            int totalFeeHeight = 0;
            final int buttonSpec = MeasureSpec.makeMeasureSpec(buttonHeight, MeasureSpec.EXACTLY);
            if(promoCodeButtonVisible) {
                promoCodeButton.measure(buttonWidth, buttonSpec);
                removePromoCodeButton.measure(buttonSpec, buttonSpec);
                totalFeeHeight += buttonHeight;
            }
            if (creditCardButtonVisible) {
                creditCardButton.measure(buttonWidth, buttonSpec);
                totalFeeHeight += buttonHeight;
            }
            if (licensePlateButtonVisible ) {
                licensePlateButton.measure(buttonWidth, buttonSpec);
                totalFeeHeight += buttonHeight;
            }
            heightSize += totalFeeHeight;
            // The card spans the confirm button plus every fee row plus padding and border. For
            // example, all three rows at density 2 give 360 + 120 + 32 + 4 = 516.
            checkoutCard.measure(fullSpec, MeasureSpec.makeMeasureSpec(totalFeeHeight + buttonHeight + padding + borderWidth, MeasureSpec.EXACTLY));
        } else {
            // Outside checkout mode the card is measured for the button slot alone, even though it
            // is not laid out in that mode.
            checkoutCard.measure(fullSpec, MeasureSpec.makeMeasureSpec(buttonHeight + padding + borderWidth, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stacks children top-down with the same sizes and gaps onMeasure summed, carrying the
        // running bottom edge from row to row. A hidden row is skipped without leaving a gap.
        int top = 0;
        int bottom = datesButton.getMeasuredHeight();
        datesButton.layout(horizontalPadding, top, horizontalPadding + datesButton.getMeasuredWidth(), bottom);
        final int leftEdge = horizontalPadding + padding;
        // The button row begins padding below the dates button. At density 2 that is top 112 and
        // bottom 232.
        top = bottom + padding;
        bottom = top + buttonHeight;
        if (checkoutMode) {
            // The card starts padding above the confirm button, at the dates button's bottom edge,
            // so it frames the confirm button and every fee row below it.
            checkoutCard.layout(horizontalPadding, top - padding,
                    horizontalPadding + checkoutCard.getMeasuredWidth(), top - padding + checkoutCard.getMeasuredHeight());
            confirmPurchaseButton.layout(leftEdge, top, leftEdge + confirmPurchaseButton.getMeasuredWidth(), bottom);
            if (promoCodeButtonVisible) {
                top += buttonHeight;
                bottom += buttonHeight;
                final int rightEdge = leftEdge + promoCodeButton.getMeasuredWidth();
                promoCodeButton.layout(leftEdge, top, rightEdge, bottom);
                // The remove-promo button is pinned to the promo row's right edge and inset by
                // borderWidth at top and bottom so it stays inside the row.
                removePromoCodeButton
                        .layout(rightEdge - removePromoCodeButton.getMeasuredWidth()
                                , top + borderWidth, rightEdge, bottom - borderWidth);
            }
            if (creditCardButtonVisible) {
                top += buttonHeight;
                bottom += buttonHeight;
                creditCardButton.layout(leftEdge, top, leftEdge + creditCardButton.getMeasuredWidth(), bottom);
            }
            if (licensePlateButtonVisible) {
                top += buttonHeight;
                bottom += buttonHeight;
                licensePlateButton.layout(leftEdge, top, leftEdge + licensePlateButton.getMeasuredWidth(), bottom);
            }
        } else {
            reserveSpotButton.layout(leftEdge, top, leftEdge + reserveSpotButton.getMeasuredWidth(), bottom);
        }
        // Later rows start after the last placed button, so in checkout mode the content moves
        // down by one buttonHeight for each fee row.
        if (facilityImagesView.getVisibility() != GONE) {
            top = bottom + horizontalPadding;
            bottom = top + facilityImagesHeight;
            facilityImagesView.layout(0, top, facilityImagesView.getMeasuredWidth(), bottom);
        }
        if (amenitiesView.getVisibility() != GONE) {
            top = bottom + horizontalPadding;
            bottom = top + amenitiesHeight;
            amenitiesView.layout(horizontalPadding, top,
                    horizontalPadding + amenitiesView.getMeasuredWidth(), bottom);
            // The tooltip hangs tooltipOffset above the amenities bottom edge. It is horizontally
            // centred on the amenities' left inset, so a 100-wide tooltip with a 24 inset starts
            // at x = -26.
            final int tooltipY = bottom - tooltipOffset;
            final int tooltipX = -tooltipView.getMeasuredWidth() / 2 + horizontalPadding;
            tooltipView.layout(tooltipX, tooltipY,
                    tooltipX + tooltipView.getMeasuredWidth(),
                    tooltipY + tooltipView.getMeasuredHeight());
        }
        if (restrictionsView.getVisibility() != GONE) {
            top = bottom + horizontalPadding;
            bottom = top + restrictionsView.getMeasuredHeight();
            restrictionsView.layout(horizontalPadding, top,
                    horizontalPadding + restrictionsView.getMeasuredWidth(), bottom);
        }
        if (descriptionView.getVisibility() != GONE) {
            top = bottom + horizontalPadding;
            bottom = top + descriptionView.getMeasuredHeight();
            descriptionView.layout(horizontalPadding, top,
                    horizontalPadding + descriptionView.getMeasuredWidth(), bottom);
        }
        if (gettingHereView.getVisibility() != GONE) {
            top = bottom + horizontalPadding;
            bottom = top + gettingHereView.getMeasuredHeight();
            gettingHereView.layout(horizontalPadding, top,
                    horizontalPadding + gettingHereView.getMeasuredWidth(), bottom);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The divider is drawn after the children so it stays on top, and only in reserve mode. It
        // runs at dividerY, inset by padding on each side.
        if (!checkoutMode) {
            canvas.drawLine(padding, dividerY, canvas.getWidth() - padding,
                    dividerY, dividerPaint);
        }
    }

    /**
     * Parcelable snapshot of the layout's flags. writeToParcel and the Parcel constructor must
     * keep the same field order.
     */
    static class SavedState extends View.BaseSavedState {

        public boolean promoCodeButtonVisible;
        public boolean removePromoCodeButtonVisible;
        public boolean creditCardButtonVisible;
        public boolean licensePlateButtonVisible;
        public boolean checkoutMode;
        public boolean facilityImagesVisible;
        public float scrollPosition;

        SavedState(Parcelable superState, SpotInfoLayout spotInfoLayout) {
            super(superState);
            this.promoCodeButtonVisible = spotInfoLayout.promoCodeButtonVisible;
            this.removePromoCodeButtonVisible = spotInfoLayout.removePromoCodeButtonVisible;
            this.creditCardButtonVisible = spotInfoLayout.creditCardButtonVisible;
            this.licensePlateButtonVisible = spotInfoLayout.licensePlateButtonVisible;
            this.checkoutMode = spotInfoLayout.checkoutMode;
            // Reads the cached image view, so the layout must already have run onFinishInflate.
            this.facilityImagesVisible = spotInfoLayout.facilityImagesView.getVisibility() == VISIBLE;
            this.scrollPosition = spotInfoLayout.scrollPosition;
        }

        /**
         * Each boolean travels as an int, and only the value 1 reads back as true.
         */
        SavedState(Parcel parcel) {
            super(parcel);
            this.promoCodeButtonVisible = parcel.readInt() == 1;
            this.removePromoCodeButtonVisible = parcel.readInt() == 1;
            this.creditCardButtonVisible = parcel.readInt() == 1;
            this.licensePlateButtonVisible = parcel.readInt() == 1;
            this.checkoutMode = parcel.readInt() == 1;
            this.facilityImagesVisible = parcel.readInt() == 1;
            this.scrollPosition = parcel.readFloat();
        }

        /**
         * Copies back only the flags, mode and scroll position. The caller applies image
         * visibility and all child visibility.
         */
        public void applyTo(SpotInfoLayout spotInfoLayout) {
            spotInfoLayout.removePromoCodeButtonVisible = removePromoCodeButtonVisible;
            spotInfoLayout.promoCodeButtonVisible = promoCodeButtonVisible;
            spotInfoLayout.creditCardButtonVisible = creditCardButtonVisible;
            spotInfoLayout.licensePlateButtonVisible = licensePlateButtonVisible;
            spotInfoLayout.checkoutMode = checkoutMode;
            spotInfoLayout.scrollPosition = scrollPosition;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Writes in exactly the order the Parcel constructor reads.
            super.writeToParcel(parcel, flags);
            parcel.writeInt(promoCodeButtonVisible ? 1 : 0);
            parcel.writeInt(removePromoCodeButtonVisible ? 1 : 0);
            parcel.writeInt(creditCardButtonVisible ? 1 : 0);
            parcel.writeInt(licensePlateButtonVisible ? 1 : 0);
            parcel.writeInt(checkoutMode ? 1 : 0);
            parcel.writeInt(facilityImagesVisible ? 1 : 0);
            parcel.writeFloat(scrollPosition);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The creator that rebuilds this state from a Parcel is supplied by a separate class.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SpotInfoLayoutSavedStateCreator();
    }
}
