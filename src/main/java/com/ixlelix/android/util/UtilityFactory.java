/*
 * Creates a new GeocodeHelper from a Context on every get. get casts the Context it reads from the
 * stored provider, and the static provideUtility builds the helper directly without a null check.
 */
package com.ixlelix.android.util;

import android.content.Context;

import gx.e_2;
import gx.j_2;

public final class UtilityFactory implements e_2 {

  private final j_2 contextProvider;

  private UtilityFactory(j_2 contextProvider) {

    this.contextProvider = contextProvider;
  }

  public static UtilityFactory create(j_2 contextProvider) {

    return new UtilityFactory(contextProvider);
  }

  public static GeocodeHelper provideUtility(Context contextProvider) {

    GeocodeHelper myLocationProvider = new GeocodeHelper(contextProvider);

    return myLocationProvider;
  }

  @Override
  public GeocodeHelper get() {

    return provideUtility((Context) contextProvider.get());
  }
}
