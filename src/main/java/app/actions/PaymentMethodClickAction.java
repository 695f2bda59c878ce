/*
 * Carries one payment method id as an Action2. equals, hashCode and toString all derive from that
 * single field, so two separately made actions with the same id compare equal.
 */
package app.actions;

import mvi.Action2;

/**
 * Equal exactly when both paymentMethodId values match; hash follows the id.
 */
public final class PaymentMethodClickAction implements Action2 {

    private final String paymentMethodId;

    public PaymentMethodClickAction(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public final String getPaymentMethodId() {
        return this.paymentMethodId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, and since the class is final no subclass can make equality
        // one-sided.
        if (!(o instanceof PaymentMethodClickAction)) return false;
        final PaymentMethodClickAction other = (PaymentMethodClickAction) o;
        // Objects.equals counts two null ids as equal, so actions made with null match each other.
        return java.util.Objects.equals(this.paymentMethodId, other.paymentMethodId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(paymentMethodId);
    }

    @Override
    public String toString() {
        // A null id prints as the text null.
        return "PaymentMethodClickAction(paymentMethodId=" + paymentMethodId + ")";
    }
}
