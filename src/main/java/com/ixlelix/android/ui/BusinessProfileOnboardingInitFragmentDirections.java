/*
 * Offers the three argument-free navigation actions out of the onboarding init screen: on to the
 * intro, straight to the credit cards step, or directly to the business profile. Each call returns
 * a new ActionOnlyNavDirections wrapping just the action id, and no state is kept between calls.
 */
package com.ixlelix.android.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixlelix.ixlelix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BusinessProfileOnboardingInitFragmentDirections {
  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public final NavDirections toBusinessProfileOnboardingIntroFragment() {
      return new ActionOnlyNavDirections(R.id.action_businessProfileOnboardingInitFragment_to_businessProfileOnboardingIntroFragment);
    }

    public final NavDirections toBusinessProfileOnBoardingCreditCardsFragment() {
      return new ActionOnlyNavDirections(R.id.action_businessProfileOnboardingInitFragment_to_businessProfileOnBoardingCreditCardsFragment);
    }

    public final NavDirections toBusinessProfileFragment() {
      return new ActionOnlyNavDirections(R.id.action_businessProfileOnboardingInitFragment_to_businessProfileFragment);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
