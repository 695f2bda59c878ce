/*
 * Five plain constants with no data or behavior, one of them named INVALID.
 */
package com.ixlelix.android.datamodel;

public enum MonthlyCancellationActionType {
    REFUNDABLE_NON_RECURRING,
    REFUNDABLE_RECURRING_UPCOMING,
    RECURRING_NONREFUNDABLE_ACTIVE,
    RECURRING_REFUNDABLE_ACTIVE,
    INVALID
}
