/*
 * Assigns a PlaceSdkClientManager to a CommuterAddressFragment's field through one static method,
 * storing the value exactly as given, null included.
 */
package com.ixlelix.android.fragment.creditcard;

import com.ixlelix.android.util.PlaceSdkClientManager;

import dagger.MembersInjector;

public abstract class CreditCardUtilFieldSetter implements MembersInjector<CommuterAddressFragment> {
  public static void injectPlaceSdkClientManager(CommuterAddressFragment instance, PlaceSdkClientManager placeSdkClientManager) {
    instance.placeSdkClientManager = placeSdkClientManager;
  }
}
