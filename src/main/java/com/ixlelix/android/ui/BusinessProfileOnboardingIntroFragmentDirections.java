/*
 * Exposes one argument-free action from the onboarding intro step to the credit cards step,
 * returned as a fresh ActionOnlyNavDirections on each call through the static Companion instance.
 */
package com.ixlelix.android.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixlelix.ixlelix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BusinessProfileOnboardingIntroFragmentDirections {
  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public final NavDirections toBusinessProfileOnBoardingCreditCardsFragment() {
      return new ActionOnlyNavDirections(R.id.action_businessProfileOnboardingIntroFragment_to_businessProfileOnBoardingCreditCardsFragment);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
