/*
 * Static setters write an AirportRepository and a UserRepository straight into two fields of an
 * AirportSearchFragment; each is independent, so they can run in any order.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.AirportRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class AirportSearchFragmentMembersInjector implements MembersInjector<AirportSearchFragment> {
  public static void setFilterRepository(AirportSearchFragment instance,
      AirportRepository filterRepository) {
    instance.filterRepository = filterRepository;
  }

  public static void setRepository(AirportSearchFragment instance, UserRepository repository) {
    instance.repository = repository;
  }
}
