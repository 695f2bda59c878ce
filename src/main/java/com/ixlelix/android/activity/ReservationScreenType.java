package com.ixlelix.android.activity;

import sz.a_2;
import sz.b_2;

/**
 * Screen modes; resolveMode never returns OVERSIZE_ADD.
 */
public enum ReservationScreenType {
    ACCOUNT_ADD,
    ACCOUNT_EDIT,
    CHECKOUT_ADD,
    CHECKOUT_EDIT,
    OVERSIZE_ADD,
    RESERVATION_ADD,
    RESERVATION_EDIT;

    // Entries list built from values().
    private static final a_2 entries = b_2.a(values());
}
