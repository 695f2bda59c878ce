package com.ixlelix.android.viewmodel;

import android.content.Context;

import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.PurchaseRepository;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;

import usecase.CurrentReservationUseCase;

/**
 * Builds a PurchaseViewModel from seven providers, one of them a Context, read anew on every
 * get().
 */
public final class PurchaseViewModelFactory implements gx.e_2 {
  private final gx.j_2 userRepositoryProvider;

  private final gx.j_2 creditCardRepositoryProvider;

  private final gx.j_2 sessionManagerProvider;

  private final gx.j_2 purchaseRepositoryProvider;

  private final gx.j_2 reservationRepositoryProvider;

  private final gx.j_2 currentReservationUseCaseProvider;

  private final gx.j_2 contextProvider;

  /**
   * The parameter order must match create(), get() and newInstance(); the providers carry no type
   * to catch a swap.
   */
  private PurchaseViewModelFactory(gx.j_2 userRepositoryProvider,
      gx.j_2 creditCardRepositoryProvider,
      gx.j_2 sessionManagerProvider,
      gx.j_2 purchaseRepositoryProvider,
      gx.j_2 reservationRepositoryProvider,
      gx.j_2 currentReservationUseCaseProvider,
      gx.j_2 contextProvider) {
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
    // Each provider is read once per call, in field order; a wrong type fails here with
    // ClassCastException.
    return newInstance((UserRepository) userRepositoryProvider.get(), (CreditCardRepository) creditCardRepositoryProvider.get(), (SessionManager) sessionManagerProvider.get(), (PurchaseRepository) purchaseRepositoryProvider.get(), (ReservationRepository) reservationRepositoryProvider.get(), (CurrentReservationUseCase) currentReservationUseCaseProvider.get(), (Context) contextProvider.get());
  }

  public static PurchaseViewModelFactory create(gx.j_2 userRepositoryProvider,
      gx.j_2 creditCardRepositoryProvider,
      gx.j_2 sessionManagerProvider,
      gx.j_2 purchaseRepositoryProvider,
      gx.j_2 reservationRepositoryProvider,
      gx.j_2 currentReservationUseCaseProvider,
      gx.j_2 contextProvider) {
    return new PurchaseViewModelFactory(userRepositoryProvider, creditCardRepositoryProvider, sessionManagerProvider, purchaseRepositoryProvider, reservationRepositoryProvider, currentReservationUseCaseProvider, contextProvider);
  }

  /**
   * Lets callers that already hold the values build without providers.
   */
  public static PurchaseViewModel newInstance(UserRepository userRepository,
      CreditCardRepository creditCardRepository, SessionManager sessionManager,
      PurchaseRepository purchaseRepository, ReservationRepository reservationRepository,
      CurrentReservationUseCase currentReservationUseCase, Context context) {
    return new PurchaseViewModel(userRepository, creditCardRepository, sessionManager, purchaseRepository, reservationRepository, currentReservationUseCase, context);
  }
}
