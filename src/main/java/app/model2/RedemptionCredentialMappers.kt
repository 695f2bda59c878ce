/*
 * Builds a RedemptionCredentialModel positionally from qrCode, licensePlate, rentalId and ticket,
 * so this order must follow its constructor.
 */
package app.model2

import com.ixlelix.android.model.RedemptionCredentialEntity

fun RedemptionCredentialEntity.toRedemptionCredentialModel(): RedemptionCredentialModel {
    return RedemptionCredentialModel(
        this.qrCode,
        this.licensePlate,
        this.rentalId,
        this.ticket
    )
}
