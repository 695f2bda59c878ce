package app.actions;

import mvi.Action2;

/**
 * Carries a boxed Float price. Null is accepted because nothing checks it, and getPrice returns
 * the reference as stored.
 */
public final class PriceAction implements Action2 {

    private final Float price;

    public PriceAction(Float price) {
        this.price = price;
    }

    public final Float getPrice() {
        return this.price;
    }
}
