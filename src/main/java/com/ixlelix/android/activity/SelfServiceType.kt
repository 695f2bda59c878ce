package com.ixlelix.android.activity

/**
 * The help topics SelfServiceHelpActivity opens on, passed as the "selfServiceType" extra.
 */
enum class SelfServiceType {
    RESERVATION_CANCEL,
    RESERVATION_EDIT_TIME,
    RESERVATION_EDIT_VEHICLE,
    RESERVATION_NOT_ACCEPTED_PARKED,
    RESERVATION_NOT_ACCEPTED_NOT_PARKED,
    CANCELLATION_POLICY,
    CODE_NOT_SCANNING,
    PARKING_PASS,
    EVENT_PACKAGE,
    IXLELIX_CREDIT,
    ALTERNATIVE_PARKING,
    LOCATION_OF_ISSUE_OR_GARAGE,
    OTHER_ISSUES,
}
