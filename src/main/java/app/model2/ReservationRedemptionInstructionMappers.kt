/*
 * Copies the entity's image id, image version and text one-to-one into the model.
 */
package app.model2

import com.ixlelix.android.model.ReservationRedemptionInstructionEntity

fun ReservationRedemptionInstructionEntity.toReservationRedemptionInstructionModel() =
    ReservationRedemptionInstructionModel(
        imageId = imageId,
        imageVersion = imageVersion,
        text = text,
    )
