package app.analytics

import android.content.Context
import android.location.Location
import app.config.AppConfig
import auth.AuthNetwork
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.HomeRecommendation
import com.ixlelix.android.datamodel.Reservation
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.model.User
import app.analytics.EventTracker.Companion.ViewMode
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

/**
 * Test stand-in for the app's analytics tracker (the Segment tracker is not in the build yet): it
 * sends nothing and only records the name of each call in [calls].
 */
class RecordingEventTracker(context: Context, environment: AppConfig) : EventTracker(context, environment) {

    val calls = mutableListOf<String>()

    override fun initialize(context: Context) { calls += "initialize" }
    override fun trackScreenLeft(screen: ScreenName) { calls += "trackScreenLeft" }
    override fun trackProperty(event: String, screen: String) { calls += "trackProperty" }
    override fun trackScreen(screen: String) { calls += "trackScreen" }
    override fun trackBusinessDefaultPaymentScreenViewed(fromScreen: String) { calls += "trackBusinessDefaultPaymentScreenViewed" }
    override fun trackCreditUsed(used: Boolean) { calls += "trackCreditUsed" }
    override fun trackPurchaseFsa() { calls += "trackPurchaseFsa" }
    override fun trackCreditCardRemoved() { calls += "trackCreditCardRemoved" }
    override fun trackScreenAction(fromScreen: String) { calls += "trackScreenAction" }
    override fun trackEmailUs(item: String) { calls += "trackEmailUs" }
    override fun trackButtonTapped(item: String) { calls += "trackButtonTapped" }
    override fun trackPlatformEvent(segmentEventName: String, boolean: Boolean, boolean2: Boolean) { calls += "trackPlatformEvent" }
    override fun trackScreenEntered(screen: ScreenName) { calls += "trackScreenEntered" }
    override fun trackScreenViewed(screen: ScreenName) { calls += "trackScreenViewed" }
    override fun trackSavedPlaceTapped(type: SavedPlaceEntity.SavedPlaceType, itemId: String) { calls += "trackSavedPlaceTapped" }
    override fun trackScreenDismissed(screen: ScreenName) { calls += "trackScreenDismissed" }
    override fun trackVideoTapped() { calls += "trackVideoTapped" }
    override fun trackVideoDirectionsButtonTapped(itemType: String?, videoIndex: Int?, reservationId: Long?, section: SectionType) { calls += "trackVideoDirectionsButtonTapped" }
    override fun trackSignInTapped() { calls += "trackSignInTapped" }
    override fun trackFavoriteTapped() { calls += "trackFavoriteTapped" }
    override fun trackSaveTapped() { calls += "trackSaveTapped" }
    override fun trackHelpTapped() { calls += "trackHelpTapped" }
    override fun trackGuestPurchase(renterId: String, sessionId: String, sourceScreen: String?) { calls += "trackGuestPurchase" }
    override fun trackTabSelected(index: Int) { calls += "trackTabSelected" }
    override fun trackItemSelected(position: Int) { calls += "trackItemSelected" }
    override fun trackNotificationTapped() { calls += "trackNotificationTapped" }
    override fun trackAppOpened() { calls += "trackAppOpened" }
    override fun trackSearchLanded() { calls += "trackSearchLanded" }
    override fun trackTileViewed() { calls += "trackTileViewed" }
    override fun trackNavigationTapped(source: String) { calls += "trackNavigationTapped" }
    override fun trackQuickAction(action: EntryPoint, favoriteId: Long) { calls += "trackQuickAction" }
    override fun trackCarouselInteraction(carouselId: ScreenName, elementType: ElementType, eventLabel: Boolean, screenOrientaion: Orientation2) { calls += "trackCarouselInteraction" }
    override fun trackShortcutTapped(action: EntryPoint) { calls += "trackShortcutTapped" }
    override fun trackCarouselOrientation(screenOrientation: Orientation2) { calls += "trackCarouselOrientation" }
    override fun trackRebookSearch(searchmode: SearchMode, favoriteId: Long, spotName: String) { calls += "trackRebookSearch" }
    override fun trackSearchSuggestion(itemId: String) { calls += "trackSearchSuggestion" }
    override fun trackPushPermission(item: String?, boolean: Boolean) { calls += "trackPushPermission" }
    override fun trackReservationDetails(rentalId: Long?, parkingType: String, searchType: SearchType, reservationPrice: Long, rentalLength: Long, leadTime: Int, airportCode: String, oversizedVehicle: Boolean?) { calls += "trackReservationDetails" }
    override fun trackPasswordReset() { calls += "trackPasswordReset" }
    override fun trackModalDismissed() { calls += "trackModalDismissed" }
    override fun trackCreditUsed(credit: CreditSource) { calls += "trackCreditUsed" }
    override fun trackRatingDismissed() { calls += "trackRatingDismissed" }
    override fun trackTileClicked(rentaldId: Long, airportCode: String, reservationPrice: Long, parkingType: String, spotName: String, section: InfoSection) { calls += "trackTileClicked" }
    override fun trackPurchase(searchType: SearchType, currency: String?, parkingType: String?, ixlelixGuaranteeSelected: Boolean, reservationPrice: Int, reservationAssured: Boolean, rentalLink2Companion: Boolean, reservationDuration: String?, searchId: Long?, promoCodeUsed: String?, reservationCredit: String?, airportCode: String?, reservationStartTimeUtc: Calendar, reservationEndTimeUtc: Calendar, reservationId: Long?, rentalId: String?, reservationEntryMethodType: String?, parkingSpotId: Long?, parkingSpotName: String?, isOversizedVehicle: Boolean, reservationDEARActive: String?, facility: FacilityEntity?, licensePlateReminderSet: Boolean?, isDefaultVehicleProfile: Boolean, paymentType: String?, reservationRateType: String?, reservationDiscount: Long?, reservationLeadTime: Int?, paymentMethod: PaymentMethod?, checkoutSource: CheckoutSource?, paidWithGooglePay: Boolean, phoneNumberUpdated: Boolean, licensePlateSkipped: Boolean?, licensePlateValue: Int?, licensePlateUpdated: Boolean, withParkedCarProtection: Boolean, signInfo: SignInfo?, errorMessage: String?, errorHeader: String?, productProperties: Map<*, *>?) { calls += "trackPurchase" }
    override fun trackSearchStarted(isTotalPriceVisible: Boolean, topResults: List<Spot>, sessionId: String, searchId: String, actionId: String, startCalendar: Calendar?, endCalendar: Calendar?) { calls += "trackSearchStarted" }
    override fun trackSpotSelected(parkingType: String, currency: String, googlePlacesPlaceId: String?, isEarlybirdRestriction: Boolean, parkingSpotId: String?, searchSource: LinkSource?, searchViewType: ProductType?, oversizedVehicle: Boolean?, filtersList: Boolean?, leadTime: Long?, defaultVehicleProfileValue: String?, spotRate: String?) { calls += "trackSpotSelected" }
    override fun trackPhotoViewed(parkingType: String, parkingSpotId: String, position: Int, paidParking: Boolean, isGooglePlace: Boolean, userId: Int, oversizedVehicle: Boolean) { calls += "trackPhotoViewed" }
    override fun trackLinkTapped(linkClicked: LinkSource?) { calls += "trackLinkTapped" }
    override fun trackVehicleSaved(vehicleType: String) { calls += "trackVehicleSaved" }
    override fun trackPermissionChoice(permissionChoice: PermissionChoice) { calls += "trackPermissionChoice" }
    override fun trackMapOpened() { calls += "trackMapOpened" }
    override fun trackReservationViewed(reservation: Reservation, imageUrl: String, index: Int) { calls += "trackReservationViewed" }
    override fun trackVehicleSearch(campaignId: String, isEligible: Boolean, userLoggedIn: Boolean, email: String?, userId: Long?, linkSource: LinkSource?, operatorId: Long?, operatorName: String?, loyaltyName: String?) { calls += "trackVehicleSearch" }
    override fun trackFlowStarted(flow: String, initiatedFromScreen: String, entryMethod: String?, searchTypeMonthly: Boolean, reservationId: Long, flowSource: FlowSource) { calls += "trackFlowStarted" }
    override fun trackMapProperty(superKey: String, supers: Map<String, *>) { calls += "trackMapProperty" }
    override fun trackPhotoCarousel(parkingType: Boolean, position: Int) { calls += "trackPhotoCarousel" }
    override fun trackListProperty(item: String, map: List<*>) { calls += "trackListProperty" }
    override fun trackProductsViewed(recommendations: List<HomeRecommendation>) { calls += "trackProductsViewed" }
    override fun trackProductsSearched(savedPlaces: List<String>) { calls += "trackProductsSearched" }
    override fun trackFilterChanged(parkingtype: String) { calls += "trackFilterChanged" }
    override fun trackNotificationPreference(successful: Boolean, notificationPreference: Boolean) { calls += "trackNotificationPreference" }
    override fun trackOnboardingComplete() { calls += "trackOnboardingComplete" }
    override fun trackDeepLink(value: String) { calls += "trackDeepLink" }
    override fun trackFacilityVisit(timesParked: Int, address: String, rentalid: Long) { calls += "trackFacilityVisit" }
    override fun trackSearchParameter(itemId: String, keywordSearched: String) { calls += "trackSearchParameter" }
    override fun trackKeyValue(event: String, screen: String) { calls += "trackKeyValue" }
    override fun trackRatingSelected(rating: Int?) { calls += "trackRatingSelected" }
    override fun trackReservationAction(searchViewType: String, actionType: Reservation, withVehicle: Boolean, withPayment: Boolean) { calls += "trackReservationAction" }
    override fun trackRatingSubmitted(keyword: String) { calls += "trackRatingSubmitted" }
    override fun trackReviewRating(reviewId: Int?, rating: Int, comment: String) { calls += "trackReviewRating" }
    override fun trackNearbySpotsAction(action: SearchExitAction, count: Long) { calls += "trackNearbySpotsAction" }
    override fun trackSearchSuggestionSelected(status: String, addressType: String, parkingType: String, airportCode: String?, rentalId: String?) { calls += "trackSearchSuggestionSelected" }
    override fun trackSearchResultsShown() { calls += "trackSearchResultsShown" }
    override fun trackErrorShown(errorMessage: String?) { calls += "trackErrorShown" }
    override fun trackScan2PaySignInfo(signInfo: SignInfo?) { calls += "trackScan2PaySignInfo" }
    override fun trackHome() { calls += "trackHome" }
    override fun trackLocationPermissionDenied() { calls += "trackLocationPermissionDenied" }
    override fun trackLocationPermission() { calls += "trackLocationPermission" }
    override fun trackLocationAuthorization(gpsPermission: Boolean) { calls += "trackLocationAuthorization" }
    override fun trackCheckoutCancelled() { calls += "trackCheckoutCancelled" }
    override fun trackCheckoutSubmitted() { calls += "trackCheckoutSubmitted" }
    override fun trackUserProperty(key: String, value: String) { calls += "trackUserProperty" }
    override fun trackAuthEvent(type: String, social: Boolean, succeeded: Boolean) { calls += "trackAuthEvent" }
    override fun trackAttribute(itemId: String, keywordSearched: String) { calls += "trackAttribute" }
    override fun trackReservations(vararg reservations: Reservation) { calls += "trackReservations" }
    override fun trackCheckoutStarted(screen: ScreenName, spot: Spot, facility: FacilityEntity, searchType: SearchType, rentalStartTime: Calendar, rentalEndTime: Calendar, reservationId: Long?, rentalId: String?, signInfo: String?, rentalLeadTime: Long?, visualFlags: String?, airportCode: String?, reservationDEARActive: Int, vehicleProfileDefault: String?, defaultLicensePlate: String?, searchStartTimeUtc: Long, searchEndTimeUtc: Long, searchIdValue: CheckoutSource, marketingSmsOptinShown: Boolean, isScan2Pay: Boolean, visibleSpotsLeft: Boolean, isSearchExtension: SignInfo?, productCategory: String?, followUpAction: String?, productName: Map<*, *>?) { calls += "trackCheckoutStarted" }
    override fun trackVerification(itemId: VerificationType, status: String, errorMessage: String) { calls += "trackVerification" }
    override fun trackSearchTagged(searchTag: String, searchView: String, screenName: String) { calls += "trackSearchTagged" }
    override fun trackCancelReasonSelected() { calls += "trackCancelReasonSelected" }
    override fun trackSignInResult(errorMessage: String, success: Boolean, strength: String, active: Boolean, authNetwork: AuthNetwork?, errorHeader: Boolean?) { calls += "trackSignInResult" }
    override fun trackAvailabilityCheck(airportCode: String, searchType: SearchType, city: String?, screenName: ScreenName, startDate: String, startTime: Calendar, endTime: Calendar, spotId: Spot?, visibleSpots: Long?, screen: String?, error: String?, quantity: Long?, surcharge: String?, checkoutEnabled: Boolean, promoCodeUsed: Int?, reservationId: String?, errorMessage: String?, errorHeader: Long?) { calls += "trackAvailabilityCheck" }
    override fun trackSessionStart() { calls += "trackSessionStart" }
    override fun trackSessionEnded() { calls += "trackSessionEnded" }
    override fun trackReservationExtended(reservation: Reservation, parkingSpotName: String, firstExtensionDuration: Long) { calls += "trackReservationExtended" }
    override fun trackSavedPlaceSaved(type: SavedPlaceEntity.SavedPlaceType, edit: Boolean, global: Boolean) { calls += "trackSavedPlaceSaved" }
    override fun trackSavedPlaceEdited(reservation: SavedPlaceEntity, savedSpotType: String) { calls += "trackSavedPlaceEdited" }
    override fun trackSavedPlaceDeleted(type: SavedPlaceEntity.SavedPlaceType, edit: Boolean) { calls += "trackSavedPlaceDeleted" }
    override fun trackUniversalLoginResult(isSuccessful: Boolean, failureReason: String?) { calls += "trackUniversalLoginResult" }
    override fun trackParkedCarProtection(action: ParkedCarProtectionAction) { calls += "trackParkedCarProtection" }
    override fun trackParkedCarProtectionShown(action: ParkedCarProtectionAction) { calls += "trackParkedCarProtectionShown" }
    override fun trackAccountCreated() { calls += "trackAccountCreated" }
    override fun trackRatesLoaded(searchId: String, searchType: SearchType, searchQuery: String, screenName: ScreenName, sessionId: String, startTime: Calendar, endTime: Calendar, spot: Spot?, eventId: Long?, airportIataCode: String?, originCity: String?, destinationId: Long?, googlePlaceId: String?, isRestricted: Boolean, currentPrice: Int?, vendorName: String?, venueId: Long?) { calls += "trackRatesLoaded" }
    override fun trackSearchResultsLoaded(actionType: SearchAction, actionId: String, availabilityCheck: Boolean, city: String?, filters: List<String>?, currentLocation: LatLng?, upperLeft: LatLng?, lowerRight: LatLng?, searchId: String?, searchType: SearchType, spots: List<Spot?>?, query: String, startDate: Date, end: Date?, hasSortBy: Boolean, hasTotalPrice: Boolean) { calls += "trackSearchResultsLoaded" }
    override fun trackRawProperties(json: JSONObject) { calls += "trackRawProperties" }
    override fun trackTermsAccepted() { calls += "trackTermsAccepted" }
    override fun trackAccountDeleted() { calls += "trackAccountDeleted" }
    override fun trackReservationUpdated(isSuccess: Boolean, currency: Reservation, reservationPrice: Reservation?, type: Boolean, customPriceReceived: Boolean, cyclePaymentChanged: Boolean, error: Boolean, ixlelix: PaymentMethod?, paymentDetailsUpdated: Boolean, parkingType: String?) { calls += "trackReservationUpdated" }
    override fun trackReservationModal(modalSource: ModalSource, reservationDuration: Reservation, type: Int) { calls += "trackReservationModal" }
    override fun trackSearchQuery(value: String) { calls += "trackSearchQuery" }
    override fun trackAppBackgrounded() { calls += "trackAppBackgrounded" }
    override fun trackFteShown() { calls += "trackFteShown" }
    override fun trackFteSkipped() { calls += "trackFteSkipped" }
    override fun trackLicensePlateReminderPrompt(success: Boolean) { calls += "trackLicensePlateReminderPrompt" }
    override fun trackSpotCardAction(action: SpotCardAction) { calls += "trackSpotCardAction" }
    override fun trackScreenAction(imageType: String?, imageUrl: ScreenName, imageName: String, screenName: String) { calls += "trackScreenAction" }
    override fun trackReservationChanged(screenName: Reservation, screen: String, reservationDuration: Long) { calls += "trackReservationChanged" }
    override fun trackBackgroundService(service: BackgroundService) { calls += "trackBackgroundService" }
    override fun trackPurchaseCompleted(value: String, currencyCode: String, paymentType: Int, paymentTypeName: String, rentalId: Int, productId: String, actionType: String, reservationAssured: Boolean, dateAvailable: String?, linkSource: LinkSource, searchType: ProductType, parkingSpotId: Boolean?, monthlyPurchase: Boolean?, parkingType: Long?, paymentDetail: String, promoCodeApplied: String) { calls += "trackPurchaseCompleted" }
    override fun trackHelpRequested(screen: ScreenName, channel: HelpChannel) { calls += "trackHelpRequested" }
    override fun trackVerifyLaterTapped(value: Boolean) { calls += "trackVerifyLaterTapped" }
    override fun trackCreditAtCheckoutToggled(value: Boolean) { calls += "trackCreditAtCheckoutToggled" }
    override fun setLoggedIn(value: Boolean) { calls += "setLoggedIn" }
    override fun setMarketingOptIn(value: Boolean) { calls += "setMarketingOptIn" }
    override fun sendIdentify(userId: String?, isSmsOptIn: Boolean, email: String?, adsOptOut: Boolean, userRunsTabActionValue: Int?) { calls += "sendIdentify" }
    override fun setSmsOptIn(value: Boolean) { calls += "setSmsOptIn" }
    override fun setAnalyticsEnabled(value: Boolean) { calls += "setAnalyticsEnabled" }
    override fun setAdsOptOut(value: Boolean) { calls += "setAdsOptOut" }
    override fun setPersonalizedAds(value: Boolean, rokt: Boolean) { calls += "setPersonalizedAds" }
    override fun setHasPaymentMethod(value: Boolean) { calls += "setHasPaymentMethod" }
    override fun setHasLicensePlate(value: Boolean) { calls += "setHasLicensePlate" }
    override fun setLicensePlate(value: String) { calls += "setLicensePlate" }
    override fun setHasVehicle(value: Boolean) { calls += "setHasVehicle" }
    override fun setVehicleDescription(value: String) { calls += "setVehicleDescription" }
    override fun setPhoneNumber(value: String) { calls += "setPhoneNumber" }
    override fun setPaymentType(value: String) { calls += "setPaymentType" }
    override fun setSavedPlaces(value: List<String>) { calls += "setSavedPlaces" }
    override fun trackSearchResultsList(session: Long?) { calls += "trackSearchResultsList" }
    override fun trackSearchSession(action: SearchAction, actionId: String, searchId: String, searchType: SearchType, searchQuery: String, searchSource: String, sessionId: String, startDate: Date, endDate: Date?, topResults: List<Spot>, latLng: LatLng, airport: String?, city: String?, destinationId: Long?, eventId: Long?, eventName: String?, googlePlacesId: String?, landingType: String?, isPowerBooking: Boolean, daysSearched: Int, searchApiVersion: Int, connectedCarDiscount: Boolean, vehicleProvided: Boolean?, vehicleMake: String?, vehicleModel: String?, oversizeCount: Int?, totalPriceToggleOn: Boolean, backendExperiments: Map<String, Any?>, filterName: String?, googlePlacesTypes: List<String>?) { calls += "trackSearchSession" }
    override fun trackNudgeTriggered(source: String) { calls += "trackNudgeTriggered" }
    override fun trackNudgeDismissed(label: String) { calls += "trackNudgeDismissed" }
    override fun trackScanToPayHelpTapped(code: String) { calls += "trackScanToPayHelpTapped" }
    override fun trackReservationCancelled(reservation: Reservation, reservationLicensePlateUpdated: Boolean, licensePlate: String?, licensePlateReminderRequested: Boolean, licensePlateSkipped: Boolean) { calls += "trackReservationCancelled" }
    override fun trackSearchFiltered(searchType: SearchType, viewType: EventTracker.Companion.ViewMode, city: String, selectedFilters: List<String>, topResults: List<Spot>, actionId: String, latLng: LatLng, query: String, searchId: String, startDate: Date, endTimeMs: Date?, relevanceSort: Boolean, totalPriceToggleOn: Boolean, navigatedFromQuickFilter: Boolean, navFilterName: String?) { calls += "trackSearchFiltered" }
    override fun trackIdentify(id: String?, email: String?, isVerified: Boolean, authTypeId: Int?, pushNotificationsEnabled: Boolean) { calls += "trackIdentify" }
    override fun trackDuration(time: Long, eventName: String) { calls += "trackDuration" }
    override fun trackExperimentViewed(experimentName: String, variationId: String, experimentId: String?, variationName: String?) { calls += "trackExperimentViewed" }
    override fun trackSignUp(status: String, success: Boolean, errorMessage: String, emailOptIn: Boolean, authNetwork: AuthNetwork?) { calls += "trackSignUp" }
    override fun trackExperimentAssigned(flagName: String?, flagVariant: String?) { calls += "trackExperimentAssigned" }
    override fun trackQuickRebookViewed(reservation: Reservation, searchType: SearchType) { calls += "trackQuickRebookViewed" }
    override fun trackDateSelected(source: String, date: Date, screenName: String) { calls += "trackDateSelected" }
    override fun trackErrorModalDisplayed(errorHeader: String, errorMessage: String, locationChanged: String?, action: String?, spotsAffected: Long?, searchId: Long?) { calls += "trackErrorModalDisplayed" }
    override fun trackPurchaseAttempt(reservation: Reservation?) { calls += "trackPurchaseAttempt" }
    override fun trackViewedSpotDetails(spot: Spot, searchType: SearchType, parkingType: String, parkingSpotId: Boolean) { calls += "trackViewedSpotDetails" }
    override fun updateLocation(location: Location) { calls += "updateLocation" }
    override fun trackLoginCodeSent(method: String, codeType: LoginCodeType, maxTransactionCapReached: Boolean?) { calls += "trackLoginCodeSent" }
    override fun trackPowerBookingButtonTapped() { calls += "trackPowerBookingButtonTapped" }
    override fun trackReservationOpened(reservation: Reservation, searchType: SearchType) { calls += "trackReservationOpened" }
    override fun trackPhotoIndex(photoIndex: Int) { calls += "trackPhotoIndex" }
    override fun trackLogout() { calls += "trackLogout" }
    override fun trackAddressSaved(plateNumber: String) { calls += "trackAddressSaved" }
    override fun setDefaultPhoneNumber(phoneNumber: String) { calls += "setDefaultPhoneNumber" }
    override fun trackExperimentTap(cancelReason: String) { calls += "trackExperimentTap" }
    override fun trackReservationDate(currentScreenName: String, startTime: Date, reservationType: String) { calls += "trackReservationDate" }
    override fun startReservation(sessionId: String, searchType: SearchType, screenSource: ScreenName, sessionTokens: session.SessionTokens, startTime: Calendar, endTime: Calendar, facility: FacilityEntity?, airportCode: String?, city: String, price: Int) { calls += "startReservation" }
    override fun trackReservationDisplayed(isLoggedIn: Boolean, reservation: tracking.ReservationProperties, reservationViewed: Boolean, transactionInstructionNotice: List<app.model2.ReservationRedemptionInstructionModel>, reservationStatus: app.model2.ReservationModel.ReservationStatus) { calls += "trackReservationDisplayed" }
    override fun trackShortcutLanded() { calls += "trackShortcutLanded" }
    override fun trackReviewSubmitted(comments: String?, prompts: List<String>, rating: Int, rentalId: Long, reviewId: Long, source: String) { calls += "trackReviewSubmitted" }
    override fun trackReserveButtonTapped(eventName: EventName) { calls += "trackReserveButtonTapped" }
    override fun trackSavedPlacesShown(email: String) { calls += "trackSavedPlacesShown" }
    override fun trackSessionStarted() { calls += "trackSessionStarted" }
    override fun trackAddCurrentLocation() { calls += "trackAddCurrentLocation" }
    override fun trackVideoDirectionsViewed() { calls += "trackVideoDirectionsViewed" }
    override fun trackSearchFlowEnded() { calls += "trackSearchFlowEnded" }
    override fun trackPushOptIn(verificationCalloutShown: Boolean) { calls += "trackPushOptIn" }
    override fun trackTellMeMoreTapped(agreementDate: Date?) { calls += "trackTellMeMoreTapped" }
    override fun trackOnboardComplete(agreementDate: Date?) { calls += "trackOnboardComplete" }
    override fun trackSearchAppeared() { calls += "trackSearchAppeared" }
    override fun trackCurrentLocationEntered() { calls += "trackCurrentLocationEntered" }
    override fun trackPurchaseSuccess(reservation: Reservation, userLoggedIn: Boolean, upsellOffered: Boolean, upsellSelected: Boolean, paymentMethod: PaymentMethod?, autoBooked: Boolean, overStayTermsShown: Boolean, hasParkedCarProtection: Boolean, facilityCountry: String) { calls += "trackPurchaseSuccess" }
    override fun trackSearchDatesShown() { calls += "trackSearchDatesShown" }
    override fun trackSignInSuccess(user: User?, signInMethod: SignInMethod?) { calls += "trackSignInSuccess" }
    override fun trackSignInFail(source: String?) { calls += "trackSignInFail" }
    override fun trackForgotPassword(email: String?) { calls += "trackForgotPassword" }
    override fun trackQrTicketApplied(reservation: Reservation?) { calls += "trackQrTicketApplied" }
    override fun trackVehicleUpdatedSuccess(reservation: Reservation, extendingOvernight: Boolean) { calls += "trackVehicleUpdatedSuccess" }
    override fun trackReserveButtonTapped(source: ReserveButtonSource, reservation: Reservation?) { calls += "trackReserveButtonTapped" }
    override fun setPushEnrollmentSource(source: PushEnrollmentSource) { calls += "setPushEnrollmentSource" }
    override fun trackSpotIdSelected(spotId: Long?) { calls += "trackSpotIdSelected" }
    override fun trackPushNotification(rentalId: Long, notificationType: String) { calls += "trackPushNotification" }
    override fun trackPurchaseAttempt(searchType: SearchType, currency: String?, parkingType: String?, ixlelixGuaranteeSelected: String?, reservationAssured: String?, rentalLink2Companion: Boolean, searchId: Long?, reservationDuration: String?, reservationCredit: Boolean?, facility: FacilityEntity?, paymentMethod: PaymentMethod?, reservationPrice: Int, marketingSmsOptinShown: Boolean, reservationLeadTime: Int?, airportCode: String?, reservationStartTimeUtc: Calendar?, reservationEndTimeUtc: Calendar?, checkoutSource: CheckoutSource?, paidWithGooglePay: Boolean, parkingSpotId: Long?, isOversizedVehicle: Boolean, powerBookingCount: Int, entryMethodType: String?, phoneNumberUpdated: Boolean, licensePlateSkipped: Boolean, licensePlateUpdated: Boolean, signInfo: SignInfo?) { calls += "trackPurchaseAttempt" }

    override fun getSessionId(): String = ""
    override fun getUserEmail(): String? = null
}
