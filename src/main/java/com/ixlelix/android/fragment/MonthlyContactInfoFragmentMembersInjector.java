/*
 * Three static setters give a MonthlyCheckoutItemContactInfoFragment its user repository, a
 * PhoneNumberViewModel and a ViewModelFactory, each by direct field assignment with no checks.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.PhoneNumberViewModel;
import com.ixlelix.android.viewmodel.ViewModelFactory;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class MonthlyContactInfoFragmentMembersInjector implements MembersInjector<MonthlyCheckoutItemContactInfoFragment> {
  public static void setRepository(MonthlyCheckoutItemContactInfoFragment instance,
      UserRepository repository) {
    instance.repository = repository;
  }

  public static void setViewModel(MonthlyCheckoutItemContactInfoFragment instance,
      PhoneNumberViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * The ViewModelFactory argument is kept in contactInfoViewModel, a field separate from
   * viewModel, so both setters are needed.
   */
  public static void setSharedViewModel(MonthlyCheckoutItemContactInfoFragment instance,
      ViewModelFactory contactInfoViewModel) {
    instance.contactInfoViewModel = contactInfoViewModel;
  }
}
