/*
 * Builds a RedemptionConsequencesModel positionally from ticket, tow, boot and chargedAtExit, so
 * this order must follow its constructor.
 */
package app.model2

import com.ixlelix.android.model.RedemptionConsequencesEntity

fun RedemptionConsequencesEntity.toRedemptionConsequencesModel(): RedemptionConsequencesModel {
    return RedemptionConsequencesModel(
        this.ticket,
        this.tow,
        this.boot,
        this.chargedAtExit
    )
}
