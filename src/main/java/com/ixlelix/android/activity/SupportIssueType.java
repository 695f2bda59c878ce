/*
 * Eleven support issue categories covering scanning, event packages, parking passes, cancellation
 * policy, reservation cancel and edit cases, non-accepted reservations and credit.
 */
package com.ixlelix.android.activity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SupportIssueType {
    CODE_NOT_SCANNING,
    EVENT_PACKAGE,
    OTHER_ISSUES,
    PARKING_PASS,
    CANCELLATION_POLICY,
    RESERVATION_CANCEL,
    RESERVATION_EDIT_TIME,
    RESERVATION_EDIT_VEHICLE,
    RESERVATION_NOT_ACCEPTED_PARKED,
    RESERVATION_NOT_ACCEPTED_NOT_PARKED,
    IXLELIX_CREDIT;

    // Entries list built from values().
    private static final EnumEntries<SupportIssueType> entries = EnumEntriesKt.enumEntries(values());
}
