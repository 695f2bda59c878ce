package app.actions;

import com.ixlelix.android.model.ProductListItem;

import mvi.Action2;

/**
 * The refill option the user picked in the list. Equal exactly when both products are equal; hash
 * follows the product.
 */
public final class RefillOptionSelectedAction implements Action2 {

    private final ProductListItem product;

    public RefillOptionSelectedAction(ProductListItem product) {
        this.product = product;
    }

    public final ProductListItem getProduct() {
        return this.product;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RefillOptionSelectedAction)) return false;
        final RefillOptionSelectedAction other = (RefillOptionSelectedAction) o;
        return java.util.Objects.equals(this.product, other.product);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(product);
    }

    @Override
    public String toString() {
        return "RefillOptionSelectedAction(product=" + product + ")";
    }
}
