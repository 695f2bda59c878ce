package app.actions;

import mvi.Action2;

/**
 * Carries one promo code string exactly as given. It is not trimmed or null-checked, and equality
 * stays by identity.
 */
public final class PromoCodeAction implements Action2 {

    private final String promoCode;

    public PromoCodeAction(String promoCode) {
        this.promoCode = promoCode;
    }

    public final String getPromoCode() {
        return this.promoCode;
    }
}
