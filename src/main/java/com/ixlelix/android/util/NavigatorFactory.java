/*
 * Builds a new PlaceSdkClientManager on every get from a Context, ExperimentFlags and a
 * SearchRepository, each read from a stored provider and cast to its type. Nothing is cached, so
 * two get calls return two distinct managers. No null check is applied because the manager is
 * always made with new.
 */
package com.ixlelix.android.util;

import android.content.Context;

import app.analytics.ExperimentFlags;

import com.ixlelix.repository.SearchRepository;

import gx.e_2;
import gx.j_2;

public final class NavigatorFactory implements e_2 {

  private final j_2 contextProvider;
  private final j_2 busProvider;
  private final j_2 repositoryProvider;

  private NavigatorFactory(j_2 contextProvider,
                           j_2 busProvider,
                           j_2 repositoryProvider) {

    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static NavigatorFactory create(j_2 contextProvider,
                                        j_2 busProvider,
                                        j_2 repositoryProvider) {

    return new NavigatorFactory(contextProvider, busProvider, repositoryProvider);
  }

  /**
   * The static form skips the providers and passes its three arguments unchanged to the
   * PlaceSdkClientManager constructor.
   */
  public static PlaceSdkClientManager provideNavigator(Context contextProvider,
                                                        ExperimentFlags busProvider,
                                                        SearchRepository repositoryProvider) {

    return new PlaceSdkClientManager(contextProvider, busProvider, repositoryProvider);
  }

  @Override
  public PlaceSdkClientManager get() {

    return provideNavigator((Context) contextProvider.get(), (ExperimentFlags) busProvider.get(),
                            (SearchRepository) repositoryProvider.get());
  }
}
