/*
 * Five cancellation display states in declaration order. entries holds them as a Kotlin
 * EnumEntries list built from values().
 */
package com.ixlelix.android.fragment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Determines state of cancellation components.
 */
public enum CancellationState {
    NOT_CANCELLABLE,
    CANCELLED,
    SHOW_CANCEL_INFO_BUTTON,
    SHOW_CANCEL_BUTTON,
    SHOW_TIME_TO_CANCEL_PASSED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
