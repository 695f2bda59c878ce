/*
 * Pairs each constant with a lowercase string in type; nothing here converts strings back into
 * constants.
 */
package com.ixlelix.model.dto

enum class RedemptionSlugDTO(val type: String) {
    SCAN_QR_CODE("scan_qr_code"),
    NO_GATE_DRIVE_IN_OUT("no_gate_drive_in_out"),
    SEE_VALET("see_valet"),
    SEE_ATTENDANT("see_attendant"),
    PRESS_CALL_BUTTON("press_call_button"),
    INSERT_TICKET("insert_ticket"),
    LPR_ONLY("lpr_only"),
    LPR_OR_SCAN_QR_CODE("lpr_or_scan_qr_code"),
    USE_URL_TO_OPEN_GATE("use_url_to_open_gate"),
    /**
     * The stored string differs from the constant name: it reads scan_qr_code_then_pull_a_ticket.
     */
    SCAN_QR_CODE_PULL_A_TICKET("scan_qr_code_then_pull_a_ticket"),
    PULL_A_TICKET("pull_a_ticket"),
    VENGATE_SCAN_QR_CODE("vengate_scan_qr_code"),
    GATE_DRIVE_IN_OUT("gate_drive_in_out"),
    /**
     * UNKNOWN is an ordinary constant; nothing here maps unmatched strings to it.
     */
    UNKNOWN("unknown")
}
