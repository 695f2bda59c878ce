/*
 * Builds ReservationViewModel2 objects for Dagger from a session manager, a user repository, app
 * preferences and use cases for feedback submission, image upload and reservation lookup. Each
 * get() calls the six providers left to right, casts their values and passes them to newInstance,
 * which calls the constructor.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;

import usecase.FeedbackSubmitUseCase;
import usecase.GetReservationUseCase;
import usecase.UploadImageUseCase;

public final class ReservationViewModel2Factory implements dagger.internal.Factory {
  private final dagger.internal.Provider sessionManagerProvider;

  private final dagger.internal.Provider userRepositoryProvider;

  private final dagger.internal.Provider appPreferencesProvider;

  private final dagger.internal.Provider feedbackSubmitUseCaseProvider;

  private final dagger.internal.Provider uploadImageUseCaseProvider;

  private final dagger.internal.Provider getReservationUseCaseProvider;

  /**
   * Private, so factories come from create. The providers are only stored, not called, and the
   * argument order must match the fields because all share the raw Provider type.
   */
  private ReservationViewModel2Factory(dagger.internal.Provider sessionManagerProvider,
      dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider appPreferencesProvider,
      dagger.internal.Provider feedbackSubmitUseCaseProvider,
      dagger.internal.Provider uploadImageUseCaseProvider,
      dagger.internal.Provider getReservationUseCaseProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.feedbackSubmitUseCaseProvider = feedbackSubmitUseCaseProvider;
    this.uploadImageUseCaseProvider = uploadImageUseCaseProvider;
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
  }

  @Override
  public ReservationViewModel2 get() {
    // Every call builds a new view model, though the dependencies may be shared if their bindings
    // are scoped. A provider that throws stops the build before later providers are called, and a
    // wrong-typed value throws ClassCastException.
    return newInstance((SessionManager) sessionManagerProvider.get(), (UserRepository) userRepositoryProvider.get(), (AppPreferences) appPreferencesProvider.get(), (FeedbackSubmitUseCase) feedbackSubmitUseCaseProvider.get(), (UploadImageUseCase) uploadImageUseCaseProvider.get(), (GetReservationUseCase) getReservationUseCaseProvider.get());
  }

  public static ReservationViewModel2Factory create(dagger.internal.Provider sessionManagerProvider,
      dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider appPreferencesProvider,
      dagger.internal.Provider feedbackSubmitUseCaseProvider,
      dagger.internal.Provider uploadImageUseCaseProvider,
      dagger.internal.Provider getReservationUseCaseProvider) {
    return new ReservationViewModel2Factory(sessionManagerProvider, userRepositoryProvider, appPreferencesProvider, feedbackSubmitUseCaseProvider, uploadImageUseCaseProvider, getReservationUseCaseProvider);
  }

  /**
   * Constructs the view model directly from ready values, forwarding all six in order to the
   * ReservationViewModel2 constructor with no checks.
   */
  public static ReservationViewModel2 newInstance(SessionManager sessionManager,
      UserRepository userRepository, AppPreferences appPreferences,
      FeedbackSubmitUseCase feedbackSubmitUseCase, UploadImageUseCase uploadImageUseCase,
      GetReservationUseCase getReservationUseCase) {
    return new ReservationViewModel2(sessionManager, userRepository, appPreferences, feedbackSubmitUseCase, uploadImageUseCase, getReservationUseCase);
  }
}
