package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;

import usecase.FeedbackSubmitUseCase;
import usecase.GetReservationUseCase;
import usecase.UploadImageUseCase;

/**
 * Builds a ReservationViewModel2 from six providers, each read anew on every get().
 */
public final class ReservationViewModel2Factory implements gx.e_2 {
  private final gx.j_2 sessionManagerProvider;

  private final gx.j_2 userRepositoryProvider;

  private final gx.j_2 appPreferencesProvider;

  private final gx.j_2 feedbackSubmitUseCaseProvider;

  private final gx.j_2 uploadImageUseCaseProvider;

  private final gx.j_2 getReservationUseCaseProvider;

  /**
   * Parameters are matched by position in create(), get() and newInstance(); keep the four orders
   * the same.
   */
  private ReservationViewModel2Factory(gx.j_2 sessionManagerProvider,
      gx.j_2 userRepositoryProvider,
      gx.j_2 appPreferencesProvider,
      gx.j_2 feedbackSubmitUseCaseProvider,
      gx.j_2 uploadImageUseCaseProvider,
      gx.j_2 getReservationUseCaseProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.feedbackSubmitUseCaseProvider = feedbackSubmitUseCaseProvider;
    this.uploadImageUseCaseProvider = uploadImageUseCaseProvider;
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
  }

  @Override
  public ReservationViewModel2 get() {
    // A provider yielding the wrong type fails here with ClassCastException, not when the factory
    // is created.
    return newInstance((SessionManager) sessionManagerProvider.get(), (UserRepository) userRepositoryProvider.get(), (AppPreferences) appPreferencesProvider.get(), (FeedbackSubmitUseCase) feedbackSubmitUseCaseProvider.get(), (UploadImageUseCase) uploadImageUseCaseProvider.get(), (GetReservationUseCase) getReservationUseCaseProvider.get());
  }

  public static ReservationViewModel2Factory create(gx.j_2 sessionManagerProvider,
      gx.j_2 userRepositoryProvider,
      gx.j_2 appPreferencesProvider,
      gx.j_2 feedbackSubmitUseCaseProvider,
      gx.j_2 uploadImageUseCaseProvider,
      gx.j_2 getReservationUseCaseProvider) {
    return new ReservationViewModel2Factory(sessionManagerProvider, userRepositoryProvider, appPreferencesProvider, feedbackSubmitUseCaseProvider, uploadImageUseCaseProvider, getReservationUseCaseProvider);
  }

  /**
   * Lets callers that already hold the six values build the view model without providers.
   */
  public static ReservationViewModel2 newInstance(SessionManager sessionManager,
      UserRepository userRepository, AppPreferences appPreferences,
      FeedbackSubmitUseCase feedbackSubmitUseCase, UploadImageUseCase uploadImageUseCase,
      GetReservationUseCase getReservationUseCase) {
    return new ReservationViewModel2(sessionManager, userRepository, appPreferences, feedbackSubmitUseCase, uploadImageUseCase, getReservationUseCase);
  }
}
