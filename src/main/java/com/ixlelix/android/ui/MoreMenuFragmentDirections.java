/*
 * Builds the two argument-free actions out of the more menu screen, to the promo code screen or
 * the developer settings screen, each a fresh ActionOnlyNavDirections obtained through the static
 * Companion instance.
 */
package com.ixlelix.android.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixlelix.ixlelix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MoreMenuFragmentDirections {
  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public final NavDirections toPromoCodeFragment() {
      return new ActionOnlyNavDirections(R.id.action_moreMenuFragment_to_promoCodeFragment);
    }

    public final NavDirections toDeveloperSettingsFragment() {
      return new ActionOnlyNavDirections(R.id.action_moreMenuFragment_to_developerSettingsFragment);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
