/*
 * Dagger factory for CreditOfferRepository. create stores five untyped providers. Each get reads
 * all five and casts them to the user, purchase and credit-card repository types, then Currency
 * and ExperimentFlags. It passes them to newInstance, which constructs a new repository per call.
 */
package com.ixlelix.repository;

import app.analytics.ExperimentFlags;

import com.ixlelix.android.datamodel.Currency;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FiveDependencyRepositoryFactory implements Factory<CreditOfferRepository> {
  private final Provider firstProvider;

  private final Provider secondProvider;

  private final Provider thirdProvider;

  private final Provider fourthProvider;

  private final Provider fifthProvider;

  private FiveDependencyRepositoryFactory(Provider firstProvider, Provider secondProvider,
      Provider thirdProvider, Provider fourthProvider, Provider fifthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  /**
   * Argument order is the cast order in get: user, purchase, credit card, currency, experiment
   * flags. A mismatch compiles but throws ClassCastException when get first runs.
   */
  public static FiveDependencyRepositoryFactory create(Provider firstProvider,
      Provider secondProvider, Provider thirdProvider, Provider fourthProvider,
      Provider fifthProvider) {
    return new FiveDependencyRepositoryFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
  }

  public static CreditOfferRepository newInstance(UserRepository userRepository,
      PurchaseRepository purchaseRepository, CreditCardRepository creditCardRepository,
      Currency currency, ExperimentFlags experimentFlags) {
    return new CreditOfferRepository(userRepository, purchaseRepository, creditCardRepository, currency, experimentFlags);
  }

  @Override
  public CreditOfferRepository get() {
    // Every get queries all five providers again rather than reusing values from an earlier call.
    return newInstance((UserRepository)firstProvider.get(), (PurchaseRepository)secondProvider.get(), (CreditCardRepository)thirdProvider.get(), (Currency)fourthProvider.get(), (ExperimentFlags)fifthProvider.get());
  }
}
