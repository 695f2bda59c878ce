/*
 * Builds navigation actions leaving the business profile screen, each a new
 * ActionOnlyNavDirections that carries only an action id and no arguments. Callers reach them
 * through the single static Companion instance, for example Companion.toExpenseProviderFragment().
 */
package com.ixlelix.android.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixlelix.ixlelix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BusinessProfileFragmentDirections {
  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public final NavDirections toExpenseReportsFrequencyFragment() {
      return new ActionOnlyNavDirections(R.id.action_businessProfileFragment_to_expenseReportsFrequencyFragment);
    }

    public final NavDirections toExpenseProviderFragment() {
      return new ActionOnlyNavDirections(R.id.action_businessProfileFragment_to_expenseProviderFragment);
    }

    /**
     * Uses a shared pop-to action id that is not tied to this screen's own actions.
     */
    public final NavDirections popToAccountSettingsFragment() {
      return new ActionOnlyNavDirections(R.id.action_popTo_accountSettingsFragment);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
