/*
 * Converts a core PlacementExperienceModel into the internal PlacementResponse by walking its
 * placements, slots, offers, creatives and response options with private extension functions.
 * toLegacyPlacement is the only public entry point, and every other function is called from it
 * down the tree. Constructors are filled positionally, so argument order must match each target
 * type. Enum values map one to one, except ExternalPaymentTrigger.
 */
package com.raltetia.roktsdk

import com.raltetia.core.model.layout.PlacementExperienceModel
import com.raltetia.core.model.placement.PlacementLayoutCode
import com.raltetia.roktsdk.internal.api.models.Action
import com.raltetia.roktsdk.internal.api.models.Creative
import com.raltetia.roktsdk.internal.api.models.Offer
import com.raltetia.roktsdk.internal.api.models.Placement
import com.raltetia.roktsdk.internal.api.models.PlacementContext
import com.raltetia.roktsdk.internal.api.models.ResponseOption
import com.raltetia.roktsdk.internal.api.models.SignalType
import com.raltetia.roktsdk.internal.api.models.Slot
import com.raltetia.roktsdk.internal.api.responses.PlacementResponse

/**
 * Here copy names a property of the source creative, passed positionally. It is not a call to a
 * copy function.
 */
private fun com.raltetia.core.model.placement.Creative.toCreative() =
    Creative(
        referralCreativeId,
        instanceGuid,
        token,
        responseOptions.map { it.toResponseOption() },
        copy,
    )

/**
 * A missing action stays null, while a null ignoreBranch becomes false.
 */
private fun com.raltetia.core.model.placement.ResponseOption.toResponseOption() =
    ResponseOption(
        id,
        action?.toAction(),
        instanceGuid,
        token,
        signalType.toSignalType(),
        shortLabel,
        longLabel,
        shortSuccessLabel,
        isPositive,
        url,
        ignoreBranch ?: false
    )

private fun com.raltetia.core.model.placement.Action.toAction() = when (this) {
    com.raltetia.core.model.placement.Action.Url -> Action.Url
    com.raltetia.core.model.placement.Action.CaptureOnly -> Action.CaptureOnly
    // There is no matching target value, so ExternalPaymentTrigger maps to CaptureOnly.
    com.raltetia.core.model.placement.Action.ExternalPaymentTrigger -> Action.CaptureOnly
}

private fun com.raltetia.core.model.placement.SignalType.toSignalType() = when (this) {
    com.raltetia.core.model.placement.SignalType.SignalResponse -> SignalType.SignalResponse
    com.raltetia.core.model.placement.SignalType.SignalGatedResponse -> SignalType.SignalGatedResponse
}

/**
 * Both enums share the name PlacementLayoutCode, so the target is fully qualified; each value maps
 * to its namesake.
 */
private fun PlacementLayoutCode.toPlacementCode() = when (this) {
    PlacementLayoutCode.LightBoxLayout -> com.raltetia.roktsdk.internal.api.models.PlacementLayoutCode.LightBoxLayout
    PlacementLayoutCode.EmbeddedLayout -> com.raltetia.roktsdk.internal.api.models.PlacementLayoutCode.EmbeddedLayout
    PlacementLayoutCode.OverlayLayout -> com.raltetia.roktsdk.internal.api.models.PlacementLayoutCode.OverlayLayout
    PlacementLayoutCode.BottomSheetLayout -> com.raltetia.roktsdk.internal.api.models.PlacementLayoutCode.BottomSheetLayout
}

fun PlacementExperienceModel.toLegacyPlacement(): PlacementResponse {
    val legacyPlacementContext = PlacementContext(
        roktTagId = placementContext.roktTagId,
        pageInstanceGuid = placementContext.pageInstanceGuid,
        token = placementContext.token,
    )

    // The local placements shadows the receiver property, but its initializer still reads the
    // receiver's list, because a local is not in scope inside its own initializer. A null layout
    // code stays null.
    val placements = placements.map { placement ->
        Placement(
            placement.id,
            placement.instanceGuid,
            placement.token,
            placement.placementLayoutCode?.toPlacementCode(),
            placement.offerLayoutCode,
            placement.targetElementSelector,
            placement.placementConfigurables,
            placement.slots.map { slot -> slot.toSlot() }
        )
    }

    return PlacementResponse(
        sessionId,
        token,
        legacyPlacementContext,
        placements,
    )
}

/**
 * A slot without an offer keeps a null offer instead of being dropped.
 */
private fun com.raltetia.core.model.placement.Slot.toSlot() = Slot(
    instanceGuid,
    token,
    offer?.toOffer()
)

/**
 * The creative is read without a null check and converted together with its response options.
 */
private fun com.raltetia.core.model.placement.Offer.toOffer() = Offer(
    campaignId,
    creative.toCreative(),
)
