/*
 * Two static methods assign a ReviewReservationUseCase and a UserRepository directly to fields of
 * a ReviewPromptCallbacks instance, with no checks, so null is stored as given.
 */
package com.ixlelix.android.util;

import com.ixlelix.repository.UserRepository;

import dx.b_2;

import usecase.ReviewReservationUseCase;

public abstract class RouterInjector implements b_2 {

  public static void injectRouter(ReviewPromptCallbacks instance,
                                  ReviewReservationUseCase reviewReservationUseCase) {

    instance.reviewReservationUseCase = reviewReservationUseCase;
  }

  public static void injectRepository(ReviewPromptCallbacks instance,
                                      UserRepository repository) {

    instance.userRepository = repository;
  }
}
