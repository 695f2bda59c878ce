/*
 * Converts data between the network layer and the core domain models, in both directions. Init and
 * partner-experience responses come inward as domain models, and diagnostic and event request
 * models go outward as network request objects. Each public override is a thin entry point that
 * hands off to a private converter. The experience path walks down placement, slot, offer,
 * creative and response option, and each level is handled by an overloaded toModel chosen by its
 * parameter type. The class keeps no state, so its methods can be called in any order and from any
 * caller.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.init.FontItemModel
import com.raltetia.core.model.init.FontItemStyleModel
import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.core.model.layout.PlacementExperienceModel
import com.raltetia.core.model.placement.Action
import com.raltetia.core.model.placement.Creative
import com.raltetia.core.model.placement.Offer
import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementContext
import com.raltetia.core.model.placement.PlacementLayoutCode
import com.raltetia.core.model.placement.ResponseOption
import com.raltetia.core.model.placement.SignalType
import com.raltetia.core.model.placement.Slot
import com.raltetia.data.api.DomainMapper
import com.raltetia.network.api.NetworkFontItem
import com.raltetia.network.api.NetworkFontItemStyle
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.model.NetworkAction
import com.raltetia.network.model.NetworkCreative
import com.raltetia.network.model.NetworkOffer
import com.raltetia.network.model.NetworkPlacement
import com.raltetia.network.model.NetworkPlacementLayoutCode
import com.raltetia.network.model.NetworkResponseOption
import com.raltetia.network.model.NetworkSignalType
import com.raltetia.network.model.NetworkSlot
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.diagnostic.NetworkSeverity
import com.raltetia.network.model.event.NetworkEventNameValue
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.event.NetworkEventType
import com.raltetia.network.model.event.NetworkObjectData

/**
 * Every enum conversion below is a when expression with no else branch, so it must cover every
 * constant; adding a constant to either side's enum stops compilation until a matching branch is
 * added here.
 */
class DomainMapperImpl : DomainMapper {

    /**
     * The three timeout values are copied unchanged. When the response has no font list, fonts
     * stays null instead of becoming an empty list. featureFlags keeps each key and replaces each
     * value with that value's match field, so an entry "x" to an object whose match is m becomes
     * "x" to m.
     */
    override fun getInitModel(initResponse: NetworkInitResponse): InitResponseModel {
        return InitResponseModel(
            defaultLaunchDelayMilliseconds = initResponse.defaultLaunchDelayMilliseconds,
            clientTimeoutMilliseconds = initResponse.clientTimeoutMilliseconds,
            clientSessionTimeoutMilliseconds = initResponse.clientSessionTimeoutMilliseconds,
            fonts = initResponse.fonts?.map { toFontItemModel(it) },
            featureFlags = initResponse.featureFlags.mapValues { it.value.match },
        )
    }

    /**
     * Returns null when the response carries no placements list; toPlacementsModel explains why.
     */
    override fun getPlacementsModel(experienceResponse: PartnerExperienceResponse): PlacementExperienceModel? = toPlacementsModel(experienceResponse)

    override fun getNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel): NetworkDiagnosticRequest = toNetworkDiagnosticRequest(diagnosticRequestModel)

    override fun getNetworkEventRequest(eventRequestModel: EventRequestModel): NetworkEventRequest = toNetworkEventRequest(eventRequestModel)

    /**
     * A missing layout code stays null instead of getting a default. Slots become one Slot each,
     * in the same order. The remaining fields, including the placement configurables, are passed
     * through as they are.
     */
    private fun toModel(networkPlacement: NetworkPlacement): Placement {
        return Placement(
            id = networkPlacement.id,
            instanceGuid = networkPlacement.instanceGuid,
            token = networkPlacement.token,
            placementLayoutCode = networkPlacement.placementLayoutCode?.let { toModel(it) },
            offerLayoutCode = networkPlacement.offerLayoutCode,
            targetElementSelector = networkPlacement.targetElementSelector,
            placementConfigurables = networkPlacement.placementConfigurables,
            slots = networkPlacement.slots.map { toModel(it) }
        )
    }

    /**
     * Maps each network layout code to the domain constant of the same name.
     */
    private fun toModel(networkPlacementLayoutCode: NetworkPlacementLayoutCode): PlacementLayoutCode {
        return when (networkPlacementLayoutCode) {
            NetworkPlacementLayoutCode.LightBoxLayout -> PlacementLayoutCode.LightBoxLayout
            NetworkPlacementLayoutCode.EmbeddedLayout -> PlacementLayoutCode.EmbeddedLayout
            NetworkPlacementLayoutCode.OverlayLayout -> PlacementLayoutCode.OverlayLayout
            NetworkPlacementLayoutCode.BottomSheetLayout -> PlacementLayoutCode.BottomSheetLayout
        }
    }

    /**
     * A slot without an offer keeps offer as null, so callers must handle empty slots.
     */
    private fun toModel(networkSlot: NetworkSlot): Slot {
        return Slot(
            instanceGuid = networkSlot.instanceGuid,
            token = networkSlot.token,
            offer = networkSlot.offer?.let { toModel(it) }
        )
    }

    /**
     * The creative is converted directly with no null check, unlike the optional fields around it.
     */
    private fun toModel(networkOffer: NetworkOffer): Offer {
        return Offer(
            campaignId = networkOffer.campaignId,
            creative = toModel(networkOffer.creative)
        )
    }

    /**
     * Response options become one ResponseOption each, kept in their original order; the copy
     * field is passed through untouched.
     */
    private fun toModel(networkCreative: NetworkCreative): Creative {
        return Creative(
            referralCreativeId = networkCreative.referralCreativeId,
            instanceGuid = networkCreative.instanceGuid,
            token = networkCreative.token,
            responseOptions = networkCreative.responseOptions.map { toModel(it) },
            copy = networkCreative.copy
        )
    }

    /**
     * action is optional and stays null when absent, while signalType is always converted. A null
     * shortSuccessLabel becomes an empty string, so the domain field never holds null. The other
     * labels, the url and the flags are copied as they are.
     */
    private fun toModel(networkResponseOption: NetworkResponseOption): ResponseOption {
        return ResponseOption(
            id = networkResponseOption.id,
            action = networkResponseOption.action?.let { toModel(it) },
            instanceGuid = networkResponseOption.instanceGuid,
            token = networkResponseOption.token,
            signalType = toModel(networkResponseOption.signalType),
            shortLabel = networkResponseOption.shortLabel,
            longLabel = networkResponseOption.longLabel,
            shortSuccessLabel = networkResponseOption.shortSuccessLabel ?: "",
            isPositive = networkResponseOption.isPositive,
            url = networkResponseOption.url,
            ignoreBranch = networkResponseOption.ignoreBranch
        )
    }

    /**
     * Maps each network action to the domain action of the same name.
     */
    private fun toModel(networkAction: NetworkAction): Action {
        return when (networkAction) {
            NetworkAction.Url -> Action.Url
            NetworkAction.CaptureOnly -> Action.CaptureOnly
            NetworkAction.ExternalPaymentTrigger -> Action.ExternalPaymentTrigger
        }
    }

    /**
     * Maps the two network signal types to the domain types of the same name.
     */
    private fun toModel(networkSignalType: NetworkSignalType): SignalType {
        return when (networkSignalType) {
            NetworkSignalType.SignalResponse -> SignalType.SignalResponse
            NetworkSignalType.SignalGatedResponse -> SignalType.SignalGatedResponse
        }
    }

    /**
     * When the font has no style, the default is FontItemStyleModel.Normal. A font with a null
     * fontStyle therefore gets Normal, and one sent as Italic stays Italic. The name, url, weight
     * and PostScript name are copied unchanged.
     */
    private fun toFontItemModel(networkFontItem: NetworkFontItem): FontItemModel {
        return FontItemModel(
            fontName = networkFontItem.fontName,
            fontUrl = networkFontItem.fontUrl,
            fontStyle = networkFontItem.fontStyle?.let {
                toFontStyle(it)
            } ?: FontItemStyleModel.Normal,
            fontWeight = networkFontItem.fontWeight,
            fontPostScriptName = networkFontItem.fontPostScriptName
        )
    }

    /**
     * Maps each network font style to the domain style of the same name.
     */
    private fun toFontStyle(networkFontItemStyle: NetworkFontItemStyle): FontItemStyleModel {
        return when (networkFontItemStyle) {
            NetworkFontItemStyle.Normal -> FontItemStyleModel.Normal
            NetworkFontItemStyle.Italic -> FontItemStyleModel.Italic
            NetworkFontItemStyle.Bold -> FontItemStyleModel.Bold
        }
    }

    /**
     * The arguments are passed by position rather than by name, so they depend on the
     * NetworkDiagnosticRequest constructor keeping this order of code, stack trace, severity and
     * additional information.
     */
    private fun toNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel): NetworkDiagnosticRequest {
        return NetworkDiagnosticRequest(
            diagnosticRequestModel.code,
            diagnosticRequestModel.stackTrace,
            toNetworkSeverity(diagnosticRequestModel.severity),
            diagnosticRequestModel.additionalInformation
        )
    }

    /**
     * Maps the three severity levels one to one by name.
     */
    private fun toNetworkSeverity(severityModel: SeverityModel): NetworkSeverity {
        return when (severityModel) {
            SeverityModel.INFO -> NetworkSeverity.INFO
            SeverityModel.WARNING -> NetworkSeverity.WARNING
            SeverityModel.ERROR -> NetworkSeverity.ERROR
        }
    }
    
    /**
     * The ids, guids and token are copied as they are, and the event type goes through
     * toNetworkEventType. objectData stays null when the model has no object data. Attributes and
     * metadata are each converted entry by entry, in order, into the same name-value network
     * shape.
     */
    private fun toNetworkEventRequest(eventRequestModel: EventRequestModel): NetworkEventRequest {
        return NetworkEventRequest(
            sessionId = eventRequestModel.sessionId,
            eventType = toNetworkEventType(eventRequestModel.eventType),
            parentGuid = eventRequestModel.parentGuid,
            token = eventRequestModel.token,
            pageInstanceGuid = eventRequestModel.pageInstanceGuid,
            instanceGuid = eventRequestModel.instanceGuid,
            objectData = eventRequestModel.objectDataModel?.let {
                // Copies the four object-data fields into the network object without changing
                // them.
                NetworkObjectData(
                    durationMs = it.durationMs,
                    isSupported = it.isSupported,
                    trigger = it.trigger,
                    browserType = it.browserType
                )
            },
            attributes = eventRequestModel.attributes.map {
                // Each attribute keeps its name and value unchanged.
                NetworkEventNameValue(
                    name = it.name,
                    value = it.value
                )
            },
            metadata = eventRequestModel.metadata.map {
                // Metadata entries use the same name-value shape as attributes.
                NetworkEventNameValue(
                    name = it.name,
                    value = it.value
                )
            }
        )
    }

    /**
     * A one-to-one mapping by constant name across every event type the domain defines.
     */
    private fun toNetworkEventType(eventTypeModel: EventTypeModel): NetworkEventType {
        return when (eventTypeModel) {
            EventTypeModel.SignalImpression -> NetworkEventType.SignalImpression
            EventTypeModel.SignalViewed -> NetworkEventType.SignalViewed
            EventTypeModel.SignalInitialize -> NetworkEventType.SignalInitialize
            EventTypeModel.SignalLoadStart -> NetworkEventType.SignalLoadStart
            EventTypeModel.SignalLoadComplete -> NetworkEventType.SignalLoadComplete
            EventTypeModel.SignalGatedResponse -> NetworkEventType.SignalGatedResponse
            EventTypeModel.SignalResponse -> NetworkEventType.SignalResponse
            EventTypeModel.SignalDismissal -> NetworkEventType.SignalDismissal
            EventTypeModel.SignalActivation -> NetworkEventType.SignalActivation
            EventTypeModel.CaptureAttributes -> NetworkEventType.CaptureAttributes
            EventTypeModel.SignalTimeOnSite -> NetworkEventType.SignalTimeOnSite
            EventTypeModel.SignalCartItemInstantPurchase -> NetworkEventType.SignalCartItemInstantPurchase
            EventTypeModel.SignalCartItemInstantPurchaseFailure -> NetworkEventType.SignalCartItemInstantPurchaseFailure
        }
    }

    /**
     * A null placements list makes the whole result null, even when the session id, token and page
     * context are present. An empty list still produces a model, but with no placements. The page
     * id and the placement context both come from the response's page context.
     */
    private fun toPlacementsModel(partnerExperienceResponse: PartnerExperienceResponse): PlacementExperienceModel? {
        return partnerExperienceResponse.placements?.let {
            PlacementExperienceModel(
                sessionId = partnerExperienceResponse.sessionId,
                token = partnerExperienceResponse.token,
                pageId = partnerExperienceResponse.pageContext.pageId,
                placementContext = PlacementContext(
                    instanceGuid = partnerExperienceResponse.pageContext.pageInstanceGuid,
                    token = partnerExperienceResponse.pageContext.token
                ),
                placements = it.map { networkPlacement ->
                    toModel(
                        networkPlacement = networkPlacement
                    )
                }
            )
        }
    }
}
