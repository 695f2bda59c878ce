/*
 * Dagger member-injection helper for BusinessProfileOnboardingIntroActivity, with static setters
 * for a DeleteBusinessProfileUseCase and a UserRepository.
 */
package com.ixlelix.android.activity;

import com.ixlelix.domain.usecase.impl.DeleteBusinessProfileUseCase;

import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class BusinessProfileOnboardingIntroActivityInjector implements MembersInjector<BusinessProfileOnboardingIntroActivity> {
  /**
   * Each setter is an independent field assignment, so the two can run in any order.
   */
  public static void setDeleteBusinessProfileUseCase(BusinessProfileOnboardingIntroActivity businessProfileOnboardingIntroActivity, DeleteBusinessProfileUseCase deleteBusinessProfileUseCase) {
    businessProfileOnboardingIntroActivity.deleteBusinessProfileUseCase = deleteBusinessProfileUseCase;
  }

  /**
   * Overwrites userRepository unchecked; a null argument is stored as is.
   */
  public static void setUserRepository(BusinessProfileOnboardingIntroActivity businessProfileOnboardingIntroActivity, UserRepository userRepository) {
    businessProfileOnboardingIntroActivity.userRepository = userRepository;
  }
}
