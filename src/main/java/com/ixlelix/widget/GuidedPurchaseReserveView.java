/*
 * Fills in the labels of a price-and-reservation layout whose child views are looked up by id on
 * each call, so every method expects those ids to be present in the inflated layout. The price
 * label shows the full price or the balance left after credit and promo discounts. The promo
 * button shows the applied code or an invitation to add one. The date row is anchored above
 * whichever row stays visible below it.
 */
package com.ixlelix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlelix.ixlelix.PriceFormat;
import com.ixlelix.ixlelix.R;

public class GuidedPurchaseReserveView extends RelativeLayout {
    public GuidedPurchaseReserveView(Context context) {
        this(context, null);
    }
    
    public GuidedPurchaseReserveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GuidedPurchaseReserveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Set the label of the price button.
     */
    public void updatePriceDisplay(int priceCents, int creditedCents, int promoCodeCents) {
        // All amounts are in cents and the balance is clamped at zero: price 1000 with promo 200
        // and credit 300 gives 500, while discounts totalling 1500 give 0.
        int remainingBalance = priceCents - promoCodeCents - creditedCents;
        remainingBalance = remainingBalance < 0 ? 0 : remainingBalance;
        
        // Any reduction, whether from credit or promo, takes this branch. The price is
        // bottom-aligned, set to 42 dp high and placed above the now visible "after credit" label.
        if (remainingBalance < priceCents) {
            AutoResizeTextView tvPrice = (AutoResizeTextView) findViewById(R.id.tv_price);
            TextView tvAfterCredit = (TextView) findViewById(R.id.tv_after_credit);
            tvAfterCredit.setText("after credit");
            tvAfterCredit.setVisibility(View.VISIBLE);
            tvPrice.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
            tvPrice.setText(formatPrice(remainingBalance));
            
            // readjust layout parameters
            LayoutParams params = (LayoutParams) tvPrice.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, R.id.tv_after_credit);
            float density = getContext().getResources().getDisplayMetrics().density;
            params.height = (int) (42 * density);
            tvPrice.setLayoutParams(params);
        } else {
            AutoResizeTextView tvPrice = (AutoResizeTextView) findViewById(R.id.tv_price);
            tvPrice.setText(formatPrice(priceCents));
            findViewById(R.id.tv_after_credit).setVisibility(View.GONE);
        }
    }
    
    /**
     * Set the label of the promo code button/
     */
    public void setPromoCodeLabel(String promoCode, int percentOff, int amountOff) {
        Button btnPromoCode = (Button) findViewById(R.id.btn_add_promo_code);
        if (promoCode != null) {
            // A positive percentage wins; otherwise the cents amount is converted to dollars, so
            // 250 becomes 2.5 before going to the shared formatter.
            String promoText = percentOff > 0 ? percentOff + "% off" : "$" + PriceFormat.formatter.format((float) amountOff / 100.0f) + " off";
            btnPromoCode.setText(promoCode + ": " + promoText);
            btnPromoCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            findViewById(R.id.btn_remove_promo_code).setVisibility(View.VISIBLE);
        } else {
            btnPromoCode.setText("Have a promo code?");
            // Without a code the button gets back its right arrow, which the branch above clears.
            btnPromoCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
            findViewById(R.id.btn_remove_promo_code).setVisibility(View.GONE);
        }
    }
    
    public String formatPrice(int priceCents) {
        // Whole-dollar amounts print as plain integers, so 1500 gives " $15"; others such as 1550
        // go through the shared formatter. The leading space is part of the result.
        return priceCents / 100 == (float) priceCents / 100.0f ? " $" + priceCents / 100 : " $" + PriceFormat.formatter.format((float) priceCents / 100.0f);
    }
    
    public void setLicensePlateRowVisible(boolean visible) {
        View rowDate = findViewById(R.id.tv_date_label);
        LayoutParams dateParams = (LayoutParams) rowDate.getLayoutParams();
        // The date row's ABOVE rule points at the license plate button when it is shown, or at the
        // promo code button after the plate button is hidden.
        if (visible) {
            dateParams.addRule(RelativeLayout.ABOVE, R.id.btn_add_lp);
            rowDate.setLayoutParams(dateParams);
        } else {
            findViewById(R.id.btn_add_lp).setVisibility(View.GONE);
            dateParams.addRule(RelativeLayout.ABOVE, R.id.btn_add_promo_code);
            rowDate.setLayoutParams(dateParams);
        }
    }
}
