/*
 * Three change kinds, declared in the order times, vehicle, overstay extension.
 */
package com.ixlelix.android.viewmodel;

import enums.EnumEntries;
import enums.EnumEntriesKt;

public enum ChangeOption {
  CHANGE_TIMES,

  CHANGE_VEHICLE,

  OVERSTAY_EXTENSION;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
