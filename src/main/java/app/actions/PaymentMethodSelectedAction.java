/*
 * Carries the external id of the chosen card as an Action2. Equality, hash and text form all come
 * from that one field, so equal ids give interchangeable actions.
 */
package app.actions;

import mvi.Action2;

/**
 * Equal exactly when both cardExternalId values match; hash follows the id.
 */
public final class PaymentMethodSelectedAction implements Action2 {

    private final String cardExternalId;

    public PaymentMethodSelectedAction(String cardExternalId) {
        this.cardExternalId = cardExternalId;
    }

    public final String getCardExternalId() {
        return this.cardExternalId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null argument fails instanceof and returns false; the final class rules out subclasses
        // with their own equals.
        if (!(o instanceof PaymentMethodSelectedAction)) return false;
        final PaymentMethodSelectedAction other = (PaymentMethodSelectedAction) o;
        // Two actions both built with a null cardExternalId are equal here, as Objects.equals
        // accepts null on both sides.
        return java.util.Objects.equals(this.cardExternalId, other.cardExternalId);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, matching equals for the null case.
        return java.util.Objects.hashCode(cardExternalId);
    }

    @Override
    public String toString() {
        return "PaymentMethodSelectedAction(cardExternalId=" + cardExternalId + ")";
    }
}
