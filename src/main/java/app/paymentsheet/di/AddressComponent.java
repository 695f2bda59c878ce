/*
 * Declares a component that exposes the address element, with a factory that builds it.
 */
package app.paymentsheet.di;

import com.stripe.android.paymentsheet.addresselement.n1_2;

public interface AddressComponent {
  n1_2 getAddressElement();

  interface Factory {
    AddressComponent build();
  }
}
