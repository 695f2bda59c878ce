/*
 * Sets two fields of an already built SearchRatesViewModel: utils gets the CurrencyFormatter and
 * userRepository gets the UserRepository. SearchRatesViewModelFactory.get calls both right after
 * construction.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class SearchRatesViewModelMembersInjector implements MembersInjector<SearchRatesViewModel> {
  public static void injectUtilityStore(SearchRatesViewModel instance,
      CurrencyFormatter utilityStore) {
    instance.utils = utilityStore;
  }

  public static void injectRepositoryStore(SearchRatesViewModel instance,
      UserRepository repositoryStore) {
    instance.userRepository = repositoryStore;
  }
}
