/*
 * Supplies the argument-free navigation actions out of the onboarding credit cards screen, one to
 * add a card and one onward to the onboarding email step, through the static Companion.
 */
package com.ixlelix.android.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixlelix.ixlelix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BusinessProfileOnBoardingCreditCardsFragmentDirections {
  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public final NavDirections toAddCreditCardFragment() {
      return new ActionOnlyNavDirections(R.id.action_creditCardsFragment_to_addCreditcardFragment);
    }

    public final NavDirections toBusinessProfileOnboardingEmailFragment() {
      return new ActionOnlyNavDirections(R.id.action_creditCardsFragment_to_businessProfileOnboardingEmailFragment);
    }

    /**
     * The marker is ignored; this constructor only lets the outer class's static field reach the
     * private one.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
