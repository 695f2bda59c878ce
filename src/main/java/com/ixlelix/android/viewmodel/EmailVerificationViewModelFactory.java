package com.ixlelix.android.viewmodel;

import app.usecase.GetUserEmailUseCase;
import app.usecase.ReservationTokenUseCase;
import app.usecase.SendVerificationEmailUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger factory for EmailVerificationViewModel, built from three use cases.
 */
public final class EmailVerificationViewModelFactory implements Factory<EmailVerificationViewModel> {
  private final Provider<GetUserEmailUseCase> getUserEmailUseCaseProvider;

  private final Provider<SendVerificationEmailUseCase> sendVerificationEmailUseCaseProvider;

  private final Provider<ReservationTokenUseCase> reservationTokenUseCaseProvider;

  private EmailVerificationViewModelFactory(Provider<GetUserEmailUseCase> getUserEmailUseCaseProvider, Provider<SendVerificationEmailUseCase> sendVerificationEmailUseCaseProvider, Provider<ReservationTokenUseCase> reservationTokenUseCaseProvider) {
    this.getUserEmailUseCaseProvider = getUserEmailUseCaseProvider;
    this.sendVerificationEmailUseCaseProvider = sendVerificationEmailUseCaseProvider;
    this.reservationTokenUseCaseProvider = reservationTokenUseCaseProvider;
  }

  public static EmailVerificationViewModelFactory create(
      Provider<GetUserEmailUseCase> getUserEmailUseCaseProvider,
      Provider<SendVerificationEmailUseCase> sendVerificationEmailUseCaseProvider,
      Provider<ReservationTokenUseCase> reservationTokenUseCaseProvider) {
    return new EmailVerificationViewModelFactory(getUserEmailUseCaseProvider, sendVerificationEmailUseCaseProvider, reservationTokenUseCaseProvider);
  }

  /**
   * Argument order matches the EmailVerificationViewModel constructor.
   */
  public static EmailVerificationViewModel newInstance(GetUserEmailUseCase getUserEmailUseCase,
      SendVerificationEmailUseCase sendVerificationEmailUseCase,
      ReservationTokenUseCase reservationTokenUseCase) {
    return new EmailVerificationViewModel(getUserEmailUseCase, sendVerificationEmailUseCase, reservationTokenUseCase);
  }

  @Override
  public EmailVerificationViewModel get() {
    // Each provider is resolved once per call.
    return newInstance(getUserEmailUseCaseProvider.get(), sendVerificationEmailUseCaseProvider.get(), reservationTokenUseCaseProvider.get());
  }
}
