/*
 * Provides one argument-free navigation action, from the onboarding email step to the expense
 * provider screen, exposed through the static Companion so callers write
 * Companion.toExpenseProviderFragment().
 */
package com.ixlelix.android.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixlelix.ixlelix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BusinessProfileOnboardingEmailFragmentDirections {
  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public final NavDirections toExpenseProviderFragment() {
      return new ActionOnlyNavDirections(R.id.action_businessProfileOnboardingEmailFragment_to_expenseProviderFragment);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
