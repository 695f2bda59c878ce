/*
 * Builds EmailVerificationViewModel for Dagger from a user email use case, an
 * ObserveSmsPermissionUseCase and a reservation token use case. create stores one provider per
 * dependency. get reads them in constructor order and forwards the values to newInstance, which
 * constructs a new view model each time.
 */
package com.ixlelix.android.viewmodel;

import usecase.UserEmailUseCase;
import usecase.ReservationTokenUseCase;
import com.ixlelix.domain.usecase.impl.ObserveSmsPermissionUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EmailVerificationViewModelFactory implements Factory<EmailVerificationViewModel> {
  private final Provider<UserEmailUseCase> getUserEmailUseCaseProvider;

  /**
   * The field named sendVerificationEmailUseCaseProvider holds an ObserveSmsPermissionUseCase
   * provider. The type, not the name, decides what Dagger supplies here.
   */
  private final Provider<ObserveSmsPermissionUseCase> sendVerificationEmailUseCaseProvider;

  private final Provider<ReservationTokenUseCase> reservationTokenUseCaseProvider;

  /**
   * Private, so factories come only from create. Its parameter order matches the view model
   * constructor.
   */
  private EmailVerificationViewModelFactory(Provider<UserEmailUseCase> getUserEmailUseCaseProvider, Provider<ObserveSmsPermissionUseCase> sendVerificationEmailUseCaseProvider, Provider<ReservationTokenUseCase> reservationTokenUseCaseProvider) {
    this.getUserEmailUseCaseProvider = getUserEmailUseCaseProvider;
    this.sendVerificationEmailUseCaseProvider = sendVerificationEmailUseCaseProvider;
    this.reservationTokenUseCaseProvider = reservationTokenUseCaseProvider;
  }

  public static EmailVerificationViewModelFactory create(
      Provider<UserEmailUseCase> getUserEmailUseCaseProvider,
      Provider<ObserveSmsPermissionUseCase> sendVerificationEmailUseCaseProvider,
      Provider<ReservationTokenUseCase> reservationTokenUseCaseProvider) {
    return new EmailVerificationViewModelFactory(getUserEmailUseCaseProvider, sendVerificationEmailUseCaseProvider, reservationTokenUseCaseProvider);
  }

  /**
   * Usable without Dagger when all three use cases are already available.
   */
  public static EmailVerificationViewModel newInstance(UserEmailUseCase getUserEmailUseCase,
      ObserveSmsPermissionUseCase sendVerificationEmailUseCase,
      ReservationTokenUseCase reservationTokenUseCase) {
    return new EmailVerificationViewModel(getUserEmailUseCase, sendVerificationEmailUseCase, reservationTokenUseCase);
  }

  @Override
  public EmailVerificationViewModel get() {
    // Each call queries all three providers again, in constructor order.
    return newInstance(getUserEmailUseCaseProvider.get(), sendVerificationEmailUseCaseProvider.get(), reservationTokenUseCaseProvider.get());
  }
}
