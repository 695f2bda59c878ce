/*
 * Builds PurchaseViewModel objects for Dagger from seven dependencies: a user repository, a credit
 * card repository, a session manager, purchase and reservation repositories, a current-reservation
 * use case and an Android Context. The private constructor stores the seven providers. get() reads
 * them, casts each result and hands them to newInstance for the constructor call.
 */
package com.ixlelix.android.viewmodel;

import android.content.Context;

import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.PurchaseRepository;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;

import usecase.CurrentReservationUseCase;

public final class PurchaseViewModelFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider userRepositoryProvider;

  private final dagger.internal.Provider creditCardRepositoryProvider;

  private final dagger.internal.Provider sessionManagerProvider;

  private final dagger.internal.Provider purchaseRepositoryProvider;

  private final dagger.internal.Provider reservationRepositoryProvider;

  private final dagger.internal.Provider currentReservationUseCaseProvider;

  /**
   * Supplies the Context given to the view model; which Context this is depends entirely on the
   * binding.
   */
  private final dagger.internal.Provider contextProvider;

  /**
   * Arguments are positional and share the raw Provider type, so reordering them still compiles
   * but breaks the casts in get().
   */
  private PurchaseViewModelFactory(dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider creditCardRepositoryProvider,
      dagger.internal.Provider sessionManagerProvider,
      dagger.internal.Provider purchaseRepositoryProvider,
      dagger.internal.Provider reservationRepositoryProvider,
      dagger.internal.Provider currentReservationUseCaseProvider,
      dagger.internal.Provider contextProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.currentReservationUseCaseProvider = currentReservationUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PurchaseViewModel get() {
    // Providers are called left to right in field order. If one throws, the later ones are not
    // called and no view model is returned; a value of the wrong type throws ClassCastException at
    // its cast.
    return newInstance((UserRepository) userRepositoryProvider.get(), (CreditCardRepository) creditCardRepositoryProvider.get(), (SessionManager) sessionManagerProvider.get(), (PurchaseRepository) purchaseRepositoryProvider.get(), (ReservationRepository) reservationRepositoryProvider.get(), (CurrentReservationUseCase) currentReservationUseCaseProvider.get(), (Context) contextProvider.get());
  }

  public static PurchaseViewModelFactory create(dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider creditCardRepositoryProvider,
      dagger.internal.Provider sessionManagerProvider,
      dagger.internal.Provider purchaseRepositoryProvider,
      dagger.internal.Provider reservationRepositoryProvider,
      dagger.internal.Provider currentReservationUseCaseProvider,
      dagger.internal.Provider contextProvider) {
    return new PurchaseViewModelFactory(userRepositoryProvider, creditCardRepositoryProvider, sessionManagerProvider, purchaseRepositoryProvider, reservationRepositoryProvider, currentReservationUseCaseProvider, contextProvider);
  }

  /**
   * Static builder that bypasses the providers. It forwards its seven arguments unchanged, nulls
   * included and in the same order, to the PurchaseViewModel constructor.
   */
  public static PurchaseViewModel newInstance(UserRepository userRepository,
      CreditCardRepository creditCardRepository, SessionManager sessionManager,
      PurchaseRepository purchaseRepository, ReservationRepository reservationRepository,
      CurrentReservationUseCase currentReservationUseCase, Context context) {
    return new PurchaseViewModel(userRepository, creditCardRepository, sessionManager, purchaseRepository, reservationRepository, currentReservationUseCase, context);
  }
}
