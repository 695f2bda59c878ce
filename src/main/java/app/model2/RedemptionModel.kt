/*
 * Redemption data: an enabled flag, entry and exit slug types, a credential for each side and the
 * consequences. Every field except isEnabled may be null.
 */
package app.model2

data class RedemptionModel(
    val isEnabled: Boolean,
    val entrySlug: RedemptionSlugType?,
    val exitSlug: RedemptionSlugType?,
    val entryCredential: RedemptionCredentialModel?,
    val exitCredential: RedemptionCredentialModel?,
    val consequences: RedemptionConsequencesModel?
) {
    /**
     * apiValue is compared with the entity's slug strings in toRedemptionModel; UNKNOWN results
     * only from the literal "unknown", since unmatched strings become null.
     */
    enum class RedemptionSlugType(val apiValue: String) {
        SCAN_QR_CODE("scan_qr_code"),
        NO_GATE_DRIVE_IN_OUT("no_gate_drive_in_out"),
        SEE_VALET("see_valet"),
        SEE_ATTENDANT("see_attendant"),
        PRESS_CALL_BUTTON("press_call_button"),
        INSERT_TICKET("insert_ticket"),
        LPR_ONLY("lpr_only"),
        LPR_OR_SCAN_QR_CODE("lpr_or_scan_qr_code"),
        USE_URL_TO_OPEN_GATE("use_url_to_open_gate"),
        SCAN_QR_CODE_PULL_A_TICKET("scan_qr_code_then_pull_a_ticket"),
        PULL_A_TICKET("pull_a_ticket"),
        VENGATE_SCAN_QR_CODE("vengate_scan_qr_code"),
        GATE_DRIVE_IN_OUT("gate_drive_in_out"),
        UNKNOWN("unknown")
    }
}
