/*
 * Builds the two argument-free actions leaving the onboarding success screen: forward to the
 * business profile, or back through the pop-to action id that the business profile screen's
 * directions also use.
 */
package com.ixlelix.android.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixlelix.ixlelix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BusinessProfileOnboardingSuccessFragmentDirections {
  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public final NavDirections toBusinessProfileFragment() {
      return new ActionOnlyNavDirections(R.id.action_businessProfileOnboardingSuccessFragment_to_businessProfileFragment);
    }

    public final NavDirections popToAccountSettingsFragment() {
      return new ActionOnlyNavDirections(R.id.action_popTo_accountSettingsFragment);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
