/*
 * Holds the two boolean navigation arguments of the onboarding init screen and rebuilds them from
 * a Bundle. Companion.fromBundle reads each key when present and otherwise uses false, so an empty
 * Bundle yields the same value as the no-argument constructor. Instances are immutable, and
 * equals, hashCode and toString depend only on the two flags.
 */
package com.ixlelix.android.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BusinessProfileOnboardingInitFragmentArgs implements NavArgs {
  public static final Companion Companion = new Companion(null);

  private final boolean remindMeLater;

  private final boolean skipIntro;

  public BusinessProfileOnboardingInitFragmentArgs(boolean remindMeLater, boolean skipIntro) {
    this.remindMeLater = remindMeLater;
    this.skipIntro = skipIntro;
  }

  // Each bit set in the mask replaces that argument with its default of false
  public BusinessProfileOnboardingInitFragmentArgs(boolean remindMeLater, boolean skipIntro,
      int mask, DefaultConstructorMarker marker) {
    // For example, mask 2 keeps remindMeLater as passed and forces skipIntro to false.
    this((mask & 1) != 0 ? false : remindMeLater, (mask & 2) != 0 ? false : skipIntro);
  }

  public BusinessProfileOnboardingInitFragmentArgs() {
    // Mask 3 sets both bits, so both arguments become false whatever values are passed here.
    this(false, false, 3, null);
  }

  @SuppressWarnings("unchecked")
  public boolean getRemindMeLater() {
    return remindMeLater;
  }

  @SuppressWarnings("unchecked")
  public boolean getSkipIntro() {
    return skipIntro;
  }

  public static BusinessProfileOnboardingInitFragmentArgs fromBundle(Bundle bundle) {
    return Companion.fromBundle(bundle);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BusinessProfileOnboardingInitFragmentArgs that = (BusinessProfileOnboardingInitFragmentArgs) object;
    if (remindMeLater != that.remindMeLater) {
      return false;
    }
    if (skipIntro != that.skipIntro) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each flag maps to 0 or 1 and is combined as 31*a+b, giving 0, 1, 31 or 32 for the four
    // possible pairs.
    int result = remindMeLater ? 1 : 0;
    result = 31 * result + (skipIntro ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BusinessProfileOnboardingInitFragmentArgs("
        + "remindMeLater=" + remindMeLater
        + ", skipIntro=" + skipIntro
        + ")";
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * The bundle must not be null, since setClassLoader is called on it before any key is read.
     */
    public final BusinessProfileOnboardingInitFragmentArgs fromBundle(Bundle bundle) {
      bundle.setClassLoader(BusinessProfileOnboardingInitFragmentArgs.class.getClassLoader());
      boolean __remindMeLater;
      // Checking containsKey first makes a missing key give an explicit false default.
      if (bundle.containsKey("remindMeLater")) {
        __remindMeLater = bundle.getBoolean("remindMeLater");
      } else {
        __remindMeLater = false;
      }
      boolean __skipIntro;
      if (bundle.containsKey("skipIntro")) {
        __skipIntro = bundle.getBoolean("skipIntro");
      } else {
        __skipIntro = false;
      }
      return new BusinessProfileOnboardingInitFragmentArgs(__remindMeLater, __skipIntro);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
