/*
 * Assigns a PriceBreakdownViewModel's cartRepository and userRepository fields directly.
 * PriceBreakdownViewModelFactory.get calls both right after construction.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class PriceBreakdownViewModelMembersInjector implements MembersInjector<PriceBreakdownViewModel> {
  public static void injectRepository(PriceBreakdownViewModel instance,
      SessionManager repository) {
    // The SessionManager is stored in the field named cartRepository.
    instance.cartRepository = repository;
  }

  public static void injectStore(PriceBreakdownViewModel instance, UserRepository store) {
    instance.userRepository = store;
  }
}
