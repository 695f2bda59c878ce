/*
 * Lists fixed restriction kinds, each paired with a lowercase string in restriction. Code that
 * maps outside text to a constant must match against that string, because it is not always the
 * same as the constant's name.
 */
package com.ixlelix.android.datamodel

enum class AdditionalRestriction(val restriction: String) {
    SCAN_IN_OUT("scan_in_out"),
    LICENSE_PLATE("license_plate"),
    SCAN_IN_TICKET_OUT("scan_in_ticket_out"),
    TICKET_IN_SCAN_OUT("ticket_in_scan_out"),
    PULL_TICKET_PRESS_CALL_BUTTON("pull_ticket_press_call_button"),
    SELF_PARK_SEE_ATTENDANT("self_park_see_attendant"),
    PULL_TICKET_SEE_ATTENDANT("pull_ticket_see_attendant"),
    VALET("valet"),
    VENGATE("vendgate"),
    DISPLAY("display"),
    CUSTOMER_SCAN("customer_scan"),
    OPERATOR_SCAN("operator_scan"),
    HANG("hang"),
    ACCESS_CARD("access_card"),
    STICKER("sticker"),
    MONTHLY_CONTRACT("monthly_contract"),
    MONTHLY_IN_OUT("monthly_in_out")
}
