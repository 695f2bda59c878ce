/*
 * Parcelable type that reports whether a PaymentOption is supported; Factory2 creates one from an
 * arbitrary value.
 */
package payment;

import android.os.Parcelable;

import cards.PaymentOption;

public interface PaymentOptionParcelable extends Parcelable {
   boolean isOptionSupported(PaymentOption option);

   public interface Factory2 {
      PaymentOptionParcelable invoke(Object value);
   }
}
