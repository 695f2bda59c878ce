/*
 * Assigns a CreditCardRepository to a CreditCardChoiceSheet's field through one static method,
 * storing the value as given, null included.
 */
package com.ixlelix.android.fragment.creditcard;

import com.ixlelix.repository.CreditCardRepository;

import dagger.MembersInjector;

public abstract class CreditCardPaymentFieldSetter implements MembersInjector<CreditCardChoiceSheet> {
  public static void injectCreditCardRepository(CreditCardChoiceSheet instance, CreditCardRepository creditCardRepository) {
    instance.creditCardRepository = creditCardRepository;
  }
}
