/*
 * Assembles BusinessProfileViewModel for Dagger from five use cases. create keeps one provider per
 * use case. Each get call reads every provider once, in the order the view model constructor
 * declares them, and forwards the results to newInstance, which builds a new view model. The
 * stored providers are the only state kept between calls.
 */
package com.ixlelix.android.viewmodel;

import usecase.CreateBusinessProfileUseCase;
import usecase.UserIdUseCase;
import usecase.HasCreditCardUseCase;
import usecase.UserFlagUseCase;
import usecase.UpdateEmailUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BusinessProfileViewModelFactory implements Factory<BusinessProfileViewModel> {
  /**
   * Typed as UserIdUseCase. Dagger resolves the value by this type, not by the field name.
   */
  private final Provider<UserIdUseCase> getUserIdUseCaseProvider;

  private final Provider<HasCreditCardUseCase> hasSavedCreditCardsUseCaseProvider;

  /**
   * The UserFlagUseCase from this provider fills the constructor's third position.
   */
  private final Provider<UserFlagUseCase> isBusinessProfileCreatedUseCaseProvider;

  private final Provider<CreateBusinessProfileUseCase> createBusinessProfileUseCaseProvider;

  private final Provider<UpdateEmailUseCase> updateEmailUseCaseProvider;

  /**
   * Private, so create is the single entry point. The argument order here must match create,
   * newInstance and get.
   */
  private BusinessProfileViewModelFactory(Provider<UserIdUseCase> getUserIdUseCaseProvider, Provider<HasCreditCardUseCase> hasSavedCreditCardsUseCaseProvider, Provider<UserFlagUseCase> isBusinessProfileCreatedUseCaseProvider, Provider<CreateBusinessProfileUseCase> createBusinessProfileUseCaseProvider, Provider<UpdateEmailUseCase> updateEmailUseCaseProvider) {
    this.getUserIdUseCaseProvider = getUserIdUseCaseProvider;
    this.hasSavedCreditCardsUseCaseProvider = hasSavedCreditCardsUseCaseProvider;
    this.isBusinessProfileCreatedUseCaseProvider = isBusinessProfileCreatedUseCaseProvider;
    this.createBusinessProfileUseCaseProvider = createBusinessProfileUseCaseProvider;
    this.updateEmailUseCaseProvider = updateEmailUseCaseProvider;
  }

  public static BusinessProfileViewModelFactory create(Provider<UserIdUseCase> getUserIdUseCaseProvider,
      Provider<HasCreditCardUseCase> hasSavedCreditCardsUseCaseProvider,
      Provider<UserFlagUseCase> isBusinessProfileCreatedUseCaseProvider,
      Provider<CreateBusinessProfileUseCase> createBusinessProfileUseCaseProvider,
      Provider<UpdateEmailUseCase> updateEmailUseCaseProvider) {
    return new BusinessProfileViewModelFactory(getUserIdUseCaseProvider, hasSavedCreditCardsUseCaseProvider, isBusinessProfileCreatedUseCaseProvider, createBusinessProfileUseCaseProvider, updateEmailUseCaseProvider);
  }

  /**
   * Needs no providers, so code that already holds the five use cases can build the view model
   * without Dagger.
   */
  public static BusinessProfileViewModel newInstance(UserIdUseCase getUserIdUseCase,
      HasCreditCardUseCase hasSavedCreditCardsUseCase,
      UserFlagUseCase isBusinessProfileCreatedUseCase,
      CreateBusinessProfileUseCase createBusinessProfileUseCase,
      UpdateEmailUseCase updateEmailUseCase) {
    return new BusinessProfileViewModel(getUserIdUseCase, hasSavedCreditCardsUseCase, isBusinessProfileCreatedUseCase, createBusinessProfileUseCase, updateEmailUseCase);
  }

  @Override
  public BusinessProfileViewModel get() {
    // All five providers are queried afresh on each call. Whether a use case is shared across view
    // models depends on how its provider was bound.
    return newInstance(getUserIdUseCaseProvider.get(), hasSavedCreditCardsUseCaseProvider.get(), isBusinessProfileCreatedUseCaseProvider.get(), createBusinessProfileUseCaseProvider.get(), updateEmailUseCaseProvider.get());
  }
}
