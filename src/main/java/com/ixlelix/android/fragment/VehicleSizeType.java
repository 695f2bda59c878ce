package com.ixlelix.android.fragment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * An enum to denote the 3 types of sizes for a vehicle
 */
public enum VehicleSizeType {
    /**
     * Keep this order stable, since ordinal() and values() follow declaration order.
     */
    OVERSIZE,
    STANDARD,
    NONE;

    /**
     * Cached list of the constants, built once from values() for Kotlin's entries accessor.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
