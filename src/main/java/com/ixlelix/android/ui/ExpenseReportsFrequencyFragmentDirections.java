/*
 * Supplies one argument-free action from the expense report frequency screen to the onboarding
 * success screen; it is reached through the static Companion and holds only the action id.
 */
package com.ixlelix.android.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixlelix.ixlelix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExpenseReportsFrequencyFragmentDirections {
  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public final NavDirections toBusinessProfileOnboardingSuccessFragment() {
      return new ActionOnlyNavDirections(R.id.action_expenseReportsFrequencyFragment_to_businessProfileOnboardingSuccessFragment);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
