/*
 * Seven screen modes: ADD/EDIT pairs for account, checkout and reservation, plus OVERSIZE_ADD,
 * which ReservationModeResolver never returns.
 */
package com.ixlelix.android.activity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReservationScreenType {
    ACCOUNT_ADD,
    ACCOUNT_EDIT,
    CHECKOUT_ADD,
    CHECKOUT_EDIT,
    OVERSIZE_ADD,
    RESERVATION_ADD,
    RESERVATION_EDIT;

    // Entries list built from values().
    private static final EnumEntries<ReservationScreenType> entries = EnumEntriesKt.enumEntries(values());
}
