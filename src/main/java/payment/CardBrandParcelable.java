/*
 * Parcelable type that reports whether a given CardBrand is supported.
 */
package payment;

import android.os.Parcelable;

import cards.CardBrand;

public interface CardBrandParcelable extends Parcelable {

    boolean isBrandSupported(CardBrand brand);
}
