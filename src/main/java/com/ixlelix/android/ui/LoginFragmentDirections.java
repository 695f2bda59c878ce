/*
 * Gives the login screen one argument-free navigation action, named toHomeFragment but using the
 * pop-to-home action id, reached through the static Companion.
 */
package com.ixlelix.android.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixlelix.ixlelix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoginFragmentDirections {
  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public final NavDirections toHomeFragment() {
      return new ActionOnlyNavDirections(R.id.action_popTo_HomeFragment);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
