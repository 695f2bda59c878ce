/*
 * Turns a reservation record and the user's screen actions into a sequence of view states for a
 * parking reservation detail screen. interpret is the single entry point: an ActionItem loads the
 * reservation from the local use case or, failing that, fetches it, and hands it to
 * ReservationCollector. renderReservation fans one reservation out to many emit helpers, each of
 * which pushes zero or one state through emit(..., stateRelay) or sendState. The instance keeps
 * shared mutable state: one-shot flags for analytics and ad progress, the referral code shown with
 * the reservation, and two java.util.Timer instances. Those timers are created on the first
 * scheduleReminders call and run until releaseTimers cancels them.
 */
package com.ixlelix.android.viewmodel

import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.actions.BarcodeAction
import app.actions.BarcodeResultAction
import app.actions.CancelReservationAction
import app.actions.CancellationAction
import app.actions.DataAction
import actions.FaqAction
import app.actions.IdPair
import app.actions.PriceAction
import app.actions.ReservationAddressAction
import app.actions.ReservationIdCommand
import app.actions.ReservationOptions
import actions.ReservationRefreshAction
import app.actions.ReservationUpdateAction
import app.actions.SearchQueryAction
import app.actions.SelectAction
import app.actions.ShareAction
import app.actions.ShowDialogAction
import app.actions.SubmitAction
import actions.SupportAction
import ads.AdAttributesResult
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import banner.BannerLevel
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.AdditionalRestriction
import com.ixlelix.android.fragment.ActionItem
import com.ixlelix.android.fragment.AdPlacementLoad
import com.ixlelix.android.fragment.AttributeAction
import app.state.CancellationState
import com.ixlelix.android.fragment.EmptyEventListener
import com.ixlelix.android.fragment.ReservationSlot
import com.ixlelix.android.fragment.SearchOutcome
import com.ixlelix.android.fragment.ToastAction
import com.ixlelix.android.model.LicensePlateWarningText.Consequences
import com.ixlelix.android.model.LicensePlateWarningText.GenericWarningMessage
import com.ixlelix.android.model.LicensePlateWarningText.GenericWarningTitle
import com.ixlelix.android.model.LicensePlateWarningText.LicensePlateRequirement
import com.ixlelix.android.model.LicensePlateWarningText.SpecificWarningMessage
import com.ixlelix.android.model.LicensePlateWarningText.SpecificWarningTitle
import com.ixlelix.android.model.RedemptionHintText
import com.ixlelix.android.model.ShuttleDurationLabelText
import com.ixlelix.android.model.ShuttleDurationText
import com.ixlelix.android.model.ShuttleFrequencyText
import com.ixlelix.android.model.ShuttleInfoDescription
import com.ixlelix.android.model.ShuttleInfoTitleText
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.repository.UserRepository
import datetime.isFuture
import datetime.isFutureIn
import datetime.toLocalDateTimeIn
import app.model2.AddOnModel
import com.ixlelix.android.model.AddOnType
import app.model2.ColorCodeModel
import app.model2.PriceBreakdownItemModel
import app.model2.PriceBreakdownItemModel.PriceBreakdownType
import domain.RedemptionConsequences
import app.model2.RedemptionModel.RedemptionSlugType
import app.model2.ReservationModel
import app.model2.ShuttleInfoModel
import app.model2.ShuttleInfoModel.ShuttleType
import domain.toReservationNotificationData
import app.geofence.GeofenceManager
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.DateFormat
import java.time.LocalDateTime
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mvi.Action2 as Action
import app.reservation.notify.ReservationNotifications
import resources.R
import app.state.BarcodeDetails
import state.BarcodeDisplayMode
import app.state.BarcodeState
import state.CancellationInfoState
import app.state.CancelledState
import state.CarProtectionState
import app.state.DateRangeParams
import state.EntryGuidanceState
import app.state.ErrorResult
import state.FacilityAdditionalInfoState
import state.FaqState
import state.HelpState
import app.state.HighlightedTextState
import state.IntegrationPendingState
import app.state.ItemsState
import app.state.LicensePlateWarningState
import app.state.LocationInfo
import state.LocationState
import app.state.OptionsState
import state.OversizeFeeFlag
import app.state.ParkingInstructionsInfo
import state.PrepaidState
import state.ProgressStateAd
import app.state.ReadyState
import app.state.RedemptionHintItem
import state.ReservationBanner
import app.state.ReservationFilterState
import state.ReservationFlagsDetails
import state.ReservationLoadingState
import app.state.ReservationLocation
import state.ReservationNotificationDefault
import state.ReservationNotificationState
import state.ReservationProgressStateReset
import state.ReservationRemoveState
import app.state.ReservationSelection
import app.state.ReservationState
import app.state.ReservationToggleState
import app.state.ResetAction
import app.state.ScheduleState
import app.state.ScoreState
import state.SearchOutcomeState
import state.SearchQueryState
import state.ShareState
import state.ShowDialogState
import app.state.ShuttleInfo
import app.state.SkipAction
import state.SpaceAvailabilityState
import app.state.SuggestionsState
import state.SupportState
import app.state.TextSource
import state.ToastState
import app.state.VehicleReservationItem
import state.VehicleSelectionState
import state.emit
import timber.log.Timber
import usecase.AdAttributesUseCase
import usecase.FetchReservationUseCase
import usecase.GetReservationUseCase
import usecase.ReservationDetailUseCase
import usecase.ReservationFlowUseCase
import usecase.ReservationStreamUseCase
import usecase.ReservationWithVehicleUseCase

/**
 * Every dependency is injected, and the only state kept across actions is held in the private
 * fields below, so one instance serves one screen's lifetime.
 */
class ReservationDetailViewModel(
    private val userPreferences: AppPreferences,
    private val ixleLixAnalytics: EventTracker,
    private val experimentManager: ExperimentFlags,
    private val geofenceTracker: GeofenceManager,
    private val userRepository: UserRepository,
    private val getReservationUseCase: GetReservationUseCase,
    private val fetchReservationUseCase: FetchReservationUseCase,
    private val checkAndUpdateVehicleUseCase: ReservationWithVehicleUseCase,
    private val getReservationStatusUseCase: ReservationStreamUseCase,
    private val updateReservationDateUseCase: ReservationFlowUseCase,
    private val checkCancelEligibilityUseCase: ReservationDetailUseCase,
    private val getAdAttributesUseCase: AdAttributesUseCase
) : BaseMviViewModel() {

    /**
     * Latched by sendAnalyticsOnce on its first call; later calls are ignored whatever their
     * arguments.
     */
    private var analyticsSent: Boolean = false
    /**
     * Latched the first time loadAdAttributes gets a Loaded result, so ProgressStateAd is emitted
     * at most once per instance.
     */
    private var actionHandled: Boolean = false
    /**
     * Records the last AdPlacementLoad success value; loadAdAttributes forwards it as the ad
     * placement result on its analytics path.
     */
    private var refreshRequested: Boolean = false
    /**
     * Set from ActionItem.subtitle in launchArrivalFlow and read when renderReservation builds
     * ReservationState, so it must be assigned before a reservation is rendered.
     */
    private var referralCode: String? = null
    /**
     * Created once by scheduleReminders while null and cleared only by stopRefreshTimer.
     */
    private var refreshTimer: Timer? = null
    /**
     * Created once by scheduleReminders while null and cleared by stopTimers.
     */
    private var pollTimer: Timer? = null
    private var inProgress = false
    /**
     * Used both as the screen for the FAQ tracking event and as the screen passed to the
     * reservation date update use case.
     */
    private val parkingPassType = EventTracker.ScreenName.PARKING_PASS

    /**
     * Opens vehicle selection for this rental; -1L stands in when the reservation has no vehicle,
     * the same value emitArrivalDetails treats as an empty vehicle.
     */
    private fun emitBookingEvent(reservation: ReservationModel) {
        emit(
            VehicleSelectionState(reservation.rentalId, reservation.vehicle?.vehicleId ?: -1L),
            stateRelay
        )
    }

    /**
     * Reads only the first value of the ad attributes flow. The first Loaded result emits the ad
     * progress state. Any later Loaded result, and any non-Loaded result, goes to
     * sendAnalyticsOnce instead, so analytics fire at most once in total.
     */
    private suspend fun loadAdAttributes(reservation: ReservationModel, url: String) {
        getAdAttributesUseCase
            .execute(reservation)
            .first()
            .let { result ->
                when (result) {
                    is AdAttributesResult.Loaded -> {
                        // Setting the flag before emitting means only the first Loaded result can
                        // reach ProgressStateAd, even if this method is entered again.
                        if (!this.actionHandled) {
                            this.actionHandled = true

                            ProgressStateAd(
                                result.amount,
                                result.currency,
                                result.email,
                                result.facilityZipCode,
                                result.isTargetingDisabled,
                                result.locale,
                                result.timeUntilStartTime,
                                reservation,
                                url
                            ).also { emit(it, stateRelay) }
                        } else {
                            // Passes refreshRequested rather than a fixed value, so the analytics
                            // event reflects the most recent AdPlacementLoad outcome.
                            this.sendAnalyticsOnce(
                                reservation,
                                url,
                                refreshRequested,
                                result.isTargetingDisabled
                            )
                        }
                    }

                    else -> sendAnalyticsOnce(reservation, url, false, result.isTargetingDisabled)
                }
            }
    }

    /**
     * Emits the base ReservationState first, then each section helper in a fixed order. Several
     * helpers return without emitting when their data is missing, such as shuttle info, color
     * code, facility or redemption, so a section can keep its earlier state. scheduleReminders
     * also starts the two timers the first time it runs.
     */
    private fun renderReservation(reservation: ReservationModel) {

        // ReservationState carries the referral code captured from the ActionItem that opened the
        // screen, or null if none was set.
        emit(ReservationState(reservation, referralCode), stateRelay)

        // The helper calls are independent of one another; each reads the reservation and emits
        // its own state type.
        emitWarningBanner(reservation)
        scheduleReminders(reservation)
        emitSupportBanner(reservation)
        emitAccessInfo(reservation)
        emitParkingInfo(reservation)
        emitVehicleRestrictions(reservation)
        emitAmenities(reservation)
        emitPromotions(reservation)
        emitSpaceAvailability(reservation)
        emitEntryGuidance(reservation)
        emitOversizeFee(reservation)
        emitFacilityAddress(reservation)
        emit(FacilityAdditionalInfoState(reservation.facility?.additionalInfo), stateRelay)
        emitTimeWindow(reservation)
        emitReservationWindow(reservation)
        emitArrivalDetails(reservation)
        emitLicensePlateWarning(reservation)
        emitOversizeFeeLabel(reservation)
        emitIntegrationPendingState(reservation)
        emitCancelButtonState(reservation)
        emitCarProtection(reservation.addOns)
        emitRedemptionHint(reservation)
        emitColorScheme(reservation.colorCode)
        emitPrepaidFlag(reservation)
        emitShuttleInfo(reservation.shuttleInfo)
    }

    /**
     * Builds one ShuttleInfo state. No state is emitted when the model or its type is null.
     */
    private fun emitShuttleInfo(shuttleInfo: ShuttleInfoModel?) {
        if (shuttleInfo == null) {
            return
        }
        // A shuttle model without a type is treated the same as no shuttle at all.
        val type = shuttleInfo.type ?: return

        // This when has no else branch, so adding a ShuttleType value forces a decision here at
        // compile time.
        val title = when (type) {
            ShuttleType.SCHEDULED, ShuttleType.ON_DEMAND -> ShuttleInfoTitleText.ShuttleTitle
            ShuttleType.RIDE_SHARE, ShuttleType.TAXI -> ShuttleInfoTitleText.RideShareTitle
        }

        // Timetable schedules win over free text. Without schedules, only the first description is
        // used, along with a flag that is true for ride share and taxi.
        val description = if (shuttleInfo.schedules.isNotEmpty()) {
            ShuttleInfoDescription.Periodic(shuttleInfo.schedules)
        } else {
            ShuttleInfoDescription.TextDescription(
                shuttleInfo.descriptions.firstOrNull(),
                type == ShuttleType.RIDE_SHARE || type == ShuttleType.TAXI
            )
        }

        // The duration label is sent only when a duration exists (see the constructor call), so
        // the UI never gets a label without a value.
        val durationText = shuttleInfo.duration?.let { ShuttleDurationText(it) }
        val durationLabel = ShuttleDurationLabelText(shuttleInfo.durationLabel)

        // Only SCHEDULED shows a frequency range, and only when both bounds are present; for
        // example min 10 and max 20 gives Scheduled(10, 20), while a missing max gives no
        // frequency. ON_DEMAND always shows the on-demand text.
        val frequency = when (type) {
            ShuttleType.SCHEDULED -> {
                val minFrequency = shuttleInfo.minFrequency
                val maxFrequency = shuttleInfo.maxFrequency
                if (minFrequency != null && maxFrequency != null) {
                    ShuttleFrequencyText.Scheduled(minFrequency, maxFrequency)
                } else {
                    null
                }
            }
            ShuttleType.ON_DEMAND -> ShuttleFrequencyText.OnDemand
            else -> null
        }

        // The last argument is true for SCHEDULED and ON_DEMAND and false for RIDE_SHARE and TAXI.
        sendState(
            ShuttleInfo(
                title,
                description,
                shuttleInfo.instructions,
                if (durationText != null) durationLabel else null,
                durationText,
                frequency,
                type != ShuttleType.RIDE_SHARE && type != ShuttleType.TAXI
            )
        )
    }

    /**
     * A null monthlyDriverHasAccess counts as no access. With monthly access info present, null or
     * false gives true, and only an explicit true gives false.
     */
    private fun emitPrepaidFlag(reservation: ReservationModel) {
        this.sendState(
            PrepaidState(
                reservation.hasMonthlyAccessInfo && reservation.monthlyDriverHasAccess != true
            )
        )
    }

    /**
     * Nothing is emitted for a reservation without a facility, so the operating hours section
     * keeps its previous state.
     */
    private fun emitParkingInfo(reservation: ReservationModel) {
        reservation.facility?.apply {
            emit(
                OptionsState(operatingPeriods, operatingInfo, isAlwaysOpen),
                stateRelay
            )
        }
    }

    private fun emitAccessInfo(reservation: ReservationModel) {
        sendState(
            ParkingInstructionsInfo(
                reservation.hasMonthlyAccessInfo,
                reservation.parkingInstructions
            )
        )
    }

    private fun emitIntegrationPendingState(reservation: ReservationModel) {
        emit(
            IntegrationPendingState(
                reservation.reservationStatus == ReservationModel.ReservationStatus.INTEGRATION_PENDING
            ),
            stateRelay
        )
    }

    /**
     * Charged total shown to the user, derived from the breakdown items and not from a stored
     * total.
     */
    private fun emitSpaceAvailability(reservation: ReservationModel) {
        val totalPrice = reservation.priceBreakdownItems.sumOf { it.price }
        // Example: items 12 and 8, credit 3 and discount 2 give a final price of 15. The result is
        // not clamped at zero.
        val finalPrice = totalPrice - reservation.ixleLixCredit - reservation.discount

        emit(
            SpaceAvailabilityState(
                reservation.priceBreakdownItems,
                finalPrice,
                reservation.ixleLixCredit,
                reservation.discount,
                reservation.currencyType.type
            ),
            stateRelay
        )
    }

    /**
     * Emits a hint only when redemption exists and is enabled, the reservation status is known,
     * and either the driver has checked in or the facility does not report an oversize fee (null
     * counts as no fee).
     */
    private fun emitRedemptionHint(reservation: ReservationModel) {
        val redemptionModel = reservation.redemption ?: return

        if (redemptionModel.isEnabled && ReservationNotifications.hasKnownStatus(reservation)) {

            if (ReservationNotifications.isCheckedIn(reservation) || reservation.facility?.hasOversizeFee != true) {

                // Any pairing of these three slugs for entry and exit, such as LPR_ONLY in and
                // GATE_DRIVE_IN_OUT out, maps to the single drive in/out hint.
                val validSlugs = listOf(
                    RedemptionSlugType.LPR_ONLY,
                    RedemptionSlugType.NO_GATE_DRIVE_IN_OUT,
                    RedemptionSlugType.GATE_DRIVE_IN_OUT
                )

                var textResId: Int? = null
                var imageResId: Int? = null
                // Both ends must match. Entry LPR_ONLY with exit SEE_VALET matches neither this
                // branch nor the valet one, so no hint is emitted.
                if (validSlugs.contains(redemptionModel.entrySlug) && validSlugs.contains(redemptionModel.exitSlug)) {
                    textResId = R.string.redemption_hint_drive_in_out
                    imageResId = R.drawable.ic_redemption_drive_in_out
                }
                // SEE_VALET is not in validSlugs, so this branch and the drive in/out branch never
                // both apply.
                if (redemptionModel.entrySlug == RedemptionSlugType.SEE_VALET
                    && redemptionModel.exitSlug == RedemptionSlugType.SEE_VALET
                ) {
                    textResId = R.string.redemption_hint_see_valet
                    imageResId = R.drawable.ic_redemption_see_valet
                }

                var credentialResId: Int? = null

                // An enabled entry credential takes precedence; the exit credential text is used
                // only when the entry credential is missing or disabled.
                if (redemptionModel.entryCredential?.isEnabled == true) {
                    credentialResId = R.string.redemption_hint_entry_credential
                } else if (redemptionModel.exitCredential?.isEnabled == true) {
                    credentialResId = R.string.redemption_hint_exit_credential
                }

                // Text and image are always set together, so this check means one of the two slug
                // patterns matched.
                if (textResId != null && imageResId != null) {
                    sendState(RedemptionHintItem(imageResId, RedemptionHintText(textResId, credentialResId)))
                }
            }
        }
    }

    /**
     * Builds the header flags and barcode mode, and on first use starts the refresh and poll
     * timers. Both timers receive the reservation and the current time as they are at that first
     * call, because later calls find the timers non-null and skip creating them.
     */
    private fun scheduleReminders(reservation: ReservationModel) {
        val streetAddress = reservation.facility?.getFormattedAddress(false)
        // The type is Any because the value is the numeric rentalId when displayId is blank and
        // the displayId string otherwise.
        val confirmationNumber: Any = if (reservation.displayId.isBlank()) {
            reservation.rentalId
        } else {
            reservation.displayId
        }

        val rentalId = reservation.rentalId
        val rentalAccessKey = reservation.accessKey
        val isCancelled = reservation.isCancelledOrRefunded
        val zoneId = reservation.timeZone
        // Wall-clock time in the reservation's own zone, so the comparisons below are against the
        // facility's local start and end times rather than the device zone.
        val now = reservation.timeZone.toZoneId().let { LocalDateTime.now(it) }

        val startTime = reservation.startTime.toLocalDateTimeIn(zoneId)

        val endTime = reservation.endTime.toLocalDateTimeIn(zoneId)

        // Runs every 30 seconds, starting 30 minutes before the reservation starts.
        if (refreshTimer == null) {
            // Assigned to the field before scheduling so that a later call sees a non-null timer
            // and does not start a second one.
            val timer = Timer()
            refreshTimer = timer

            val timerTask: TimerTask = ReservationExpiryTask(now, endTime, this, reservation)
            // With java.util.Timer's fixed-delay schedule, a first run time already in the past
            // runs the task at once. Opening a reservation that started an hour ago therefore
            // starts the 30 second cycle immediately.
            timer.schedule(
                timerTask, DateFormatter.toDate(startTime.minusMinutes(30), zoneId),
                TimeUnit.SECONDS.toMillis(30)
            )
        }

        // Runs every 5 seconds, starting 60 minutes before the reservation starts.
        if (pollTimer == null) {
            // Same pattern as the refresh timer: one Timer per instance, first run 60 minutes
            // before start, or immediately if that moment has passed, then every 5 seconds.
            pollTimer = Timer().apply {
                schedule(
                    ReservationGraceTask(now, endTime, this@ReservationDetailViewModel, reservation),
                    DateFormatter.toDate(startTime.minusMinutes(60), zoneId),
                    TimeUnit.SECONDS.toMillis(5)
                )
            }
        }

        // The third flag is true for a cancelled reservation, or when the reservation has not
        // started yet and the user was not force-logged out. For example, a future reservation
        // after a forced logout gives false.
        val barcodeDisplayMode = if (reservation.displayBarcode) {
            BarcodeDisplayMode.Shown(
                reservation.barcodeContent,
                reservation.barcodeType,
                (now.isBefore(startTime) && !userPreferences.getIsForcedLogout()) || isCancelled
            )
        } else {
            // When no barcode is shown, a plate-required facility shows the vehicle's plate, which
            // may be null, together with whether the reservation status is known; all other cases
            // show nothing.
            if (reservation.facility?.isLicensePlateRequired == true) {
                BarcodeDisplayMode.Plate(
                    reservation.vehicle?.licensePlateNumber,
                    ReservationNotifications.hasKnownStatus(reservation)
                )
            } else {
                BarcodeDisplayMode.None
            }
        }

        // Monthly reservations rely only on isActive. Others must also start after the device's
        // current instant, so an active hourly reservation already under way hides the action
        // options.
        val showParkingAssistance = if (reservation.isMonthly) {
            reservation.isActive
        } else {
            reservation.isActive && reservation.startTime > Date()
        }

        // isNotEventVenue is derived only from whether the reservation has any videos.
        emit(
            ReservationFlagsDetails(
                streetAddress,
                confirmationNumber,
                rentalId = rentalId,
                rentalAccessKey,
                isNotDelayed = !reservation.isIntegrationPending,
                showActionOptions = showParkingAssistance,
                isCanceled = isCancelled,
                reservation = reservation,
                reservation.isMonthly,
                barcodeDisplayMode,
                isNotEventVenue = reservation.videos.isEmpty()
            ),
            stateRelay
        )
    }

    private fun isBeforeCheckIn(reservation: ReservationModel): Boolean {
        return !ReservationNotifications.isCheckedIn(reservation)
    }

    /**
     * Picks one cancel button state, checked in priority order. A cancelled or refunded
     * reservation always shows CANCELLED, even if it is still marked active.
     */
    private fun emitCancelButtonState(reservation: ReservationModel) {
        val isActive = if (reservation.isMonthly) {
            reservation.isActive
        } else {
            reservation.isActive && reservation.startTime.isFutureIn(reservation.timeZone)
        }

        val cancellationViewState = ReservationNotifications.formatHours(reservation)

        // Example: an active non-monthly reservation starting tomorrow, not cancelled and with no
        // reminder due, reaches isLongStay; if that is false it shows the plain cancel button.
        val buttonState = when {
            reservation.isCancelledOrRefunded -> CancellationState.CANCELLED
            !isActive -> CancellationState.NOT_CANCELLABLE
            ReservationNotifications.isReminderDue(reservation) -> CancellationState.SHOW_TIME_TO_CANCEL_PASSED
            ReservationNotifications.isLongStay(reservation) -> CancellationState.SHOW_CANCEL_INFO_BUTTON
            else -> CancellationState.SHOW_CANCEL_BUTTON
        }

        emit(CancelledState(reservation.rentalId, buttonState, cancellationViewState), stateRelay)
    }

    /**
     * The employee banner takes precedence. A reservation that is both employee and complimentary
     * shows only the employee banner, and one that is neither emits no banner state.
     */
    private fun emitWarningBanner(reservation: ReservationModel) {
        if (reservation.isEmployee) {
            emit(
                ReservationBanner(
                    R.drawable.ic_employee_reservation,
                    BannerLevel.WARNING,
                    TextSource.ResourceText(R.string.employee_reservation_warning)
                ),
                stateRelay
            )
            return
        }
        if (reservation.isComplimentary) {
            emit(
                ReservationBanner(
                    R.drawable.ic_complimentary_reservation,
                    BannerLevel.WARNING,
                    TextSource.ResourceText(R.string.complimentary_reservation_warning)
                ),
                stateRelay
            )
        }
    }

    /**
     * Computes both date flags in the facility's zone. Example: start 10:00, end 12:00, now 11:00
     * gives isLongStay true and isReminderDue false; at 09:00 with updates allowed, isReminderDue
     * is true instead.
     */
    private fun emitReservationWindow(reservation: ReservationModel) {
        val zoneId = reservation.timeZone

        val startDateTime = reservation.startTime
            .toLocalDateTimeIn(zoneId)

        val endDateTime = reservation.endTime
            .toLocalDateTimeIn(zoneId)

        val now = LocalDateTime.now(zoneId.toZoneId())

        val canUpdateReservation = reservation.canUpdateReservation

        // isLongStay does not check canUpdateReservation, while isReminderDue does; both exclude
        // cancelled and partner-denied reservations.
        emit(
            DateRangeParams(
                isReminderDue = canUpdateReservation && startDateTime.isAfter(now)
                    && !reservation.isCancelledOrRefunded
                    && !reservation.isPartnerDenied,
                isLongStay = now.isAfter(startDateTime) && endDateTime.isAfter(now)
                    && !reservation.isCancelledOrRefunded
                    && !reservation.isPartnerDenied,
                canUpdateReservation = canUpdateReservation,
                checkInDate = reservation.startTime,
                checkOutDate = reservation.endTime,
                timeZone = zoneId
            ),
            stateRelay
        )
    }

    /**
     * The vehicle row appears only for facilities that require a plate or charge an oversize fee;
     * otherwise no VehicleReservationItem is emitted.
     */
    private fun emitArrivalDetails(reservation: ReservationModel) {
        if (
            reservation.facility?.isLicensePlateRequired == true ||
            reservation.facility?.hasOversizeFee == true
        ) {

            // && binds tighter than ||. So this means a -1 vehicle id, or a missing plate when the
            // partner is unavailable. A null vehicle gives no -1 match, so it counts as empty only
            // when the partner is unavailable.
            val isEmptyVehicle = (reservation.vehicle?.vehicleId == -1L) ||
                reservation.vehicle?.licensePlateNumber.isNullOrEmpty() &&
                reservation.isPartnerUnavailable

            val editText = if (isEmptyVehicle) R.string.add_vehicle else R.string.change_vehicle

            // Vehicle id -1 with the partner available shows the add text but keeps the default
            // arrow color.
            val arrowTint = if (isEmptyVehicle && reservation.isPartnerUnavailable) {
                R.color.vehicle_missing
            } else {
                R.color.vehicle_default
            }

            emit(
                VehicleReservationItem(
                    reservation.vehicle,
                    reservation,
                    reservation.rentalId,
                    reservation.accessKey,
                    reservation.hasOnlineCommuterRate,
                    reservation.isCancelledOrRefunded,
                    reservation.isPartnerUnavailable,
                    VehicleReservationItem.ChangeText.ResourceText(editText),
                    VehicleReservationItem.ViewColor(arrowTint)
                ),
                stateRelay
            )
        }
    }

    private fun emitVehicleRestrictions(reservation: ReservationModel) {
        // Empty restriction strings are dropped; a null restrictions list stays null instead of
        // becoming empty.
        val commaSeparatedRestrictions = reservation.restrictions
            ?.filter { it.isNotEmpty() }

        emit(
            ReservationFilterState(
                commaSeparatedRestrictions,
                this.mapAdditionalRestrictions(reservation),
                reservation.pricing,
                reservation.sorting
            ),
            stateRelay
        )
    }

    /**
     * Integration-pending reservations emit no toggle state at all. Cancelled ones get false and
     * all others get true.
     */
    private fun emitSupportBanner(reservation: ReservationModel) {
        if (reservation.isIntegrationPending) {
            return
        }
        if (reservation.isCancelledOrRefunded) {
            emit(ReservationToggleState(false, reservation), stateRelay)
            return
        }
        emit(ReservationToggleState(true, reservation), stateRelay)
    }

    /**
     * Emits exactly one OversizeFeeFlag on every path; the first and third arguments are true only
     * on the two oversize branches below.
     */
    private fun emitOversizeFeeLabel(reservation: ReservationModel) {
        val hasOversizeFee = reservation.facility?.hasOversizeFee ?: false
        val beforeCheckIn = isBeforeCheckIn(reservation)

        // Monthly reservations never show the oversize label.
        if (reservation.isMonthly) {
            emit(OversizeFeeFlag(false, reservation, false, beforeCheckIn), stateRelay)
            return
        }
        // Only live reservations qualify: not cancelled, not pending integration, and ending in
        // the future.
        if (!reservation.isCancelledOrRefunded && !reservation.isIntegrationPending && reservation.endTime.isFuture()) {
            // An unknown status with redemption data present suppresses the label.
            if (!ReservationNotifications.hasKnownStatus(reservation) && reservation.redemption != null) {
                emit(OversizeFeeFlag(false, reservation, false, beforeCheckIn), stateRelay)
                return
            }
            // The label shows only before check-in at facilities that report an oversize fee.
            if (!ReservationNotifications.isCheckedIn(reservation) && hasOversizeFee) {
                // The third flag separates a start more than 10 minutes away, for example 30
                // minutes out giving (true, true), from one that is closer or already past, giving
                // (true, false).
                if (reservation.startTime.after(Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10)))) {
                    emit(OversizeFeeFlag(true, reservation, true, beforeCheckIn), stateRelay)
                    return
                }
                emit(OversizeFeeFlag(true, reservation, false, beforeCheckIn), stateRelay)
                return
            }
            emit(OversizeFeeFlag(false, reservation, false, beforeCheckIn), stateRelay)
            return
        }
        emit(OversizeFeeFlag(false, reservation, false, beforeCheckIn), stateRelay)
    }

    /**
     * Only the first call per instance reaches the tracker. Whichever of AdPlacementLoad or
     * loadAdAttributes runs first decides the reported values.
     */
    private fun sendAnalyticsOnce(
        reservation: ReservationModel,
        referrer: String,
        isAdPlacementSuccessful: Boolean,
        isTargetingDisabled: Boolean
    ) {
        if (this.analyticsSent) {
            return
        }
        this.analyticsSent = true
        ixleLixAnalytics.trackReservationAction(
            referrer,
            ReservationAnalytics.from(reservation),
            isAdPlacementSuccessful,
            isTargetingDisabled
        )
    }

    /**
     * Only the first CAR_PROTECTION add-on is used; with none, no state is emitted.
     */
    private fun emitCarProtection(addOns: List<AddOnModel>) {
        addOns.firstOrNull { it.type == AddOnType.CAR_PROTECTION }?.apply {
            emit(
                CarProtectionState(price, faqLink, claimLink, termsAndConditionsLink),
                stateRelay
            )
        }
    }

    /**
     * Maps raw restriction values to known enum entries by matching the restriction property.
     * Unknown values are dropped, order and duplicates are kept, and a null list gives an empty
     * list.
     */
    private fun mapAdditionalRestrictions(reservation: ReservationModel): List<AdditionalRestriction> {
        return reservation.additionalRestrictions?.mapNotNull { value ->
            AdditionalRestriction.entries.firstOrNull { value == it.restriction }
        } ?: emptyList()
    }

    private fun emitAmenities(reservation: ReservationModel) {
        emit(ItemsState(reservation.amenities), stateRelay)
    }

    private fun emitOversizeFee(reservation: ReservationModel) {
        val isLicensePlateRequired = reservation.facility?.isLicensePlateRequired == true

        if (isLicensePlateRequired) {
            ReservationNotifications.hasKnownStatus(reservation)
        }

        val priceBreakdownItems: List<PriceBreakdownItemModel> = reservation.priceBreakdownItems
        val hasOversizeFee = priceBreakdownItems.any { it.type == PriceBreakdownType.OVERSIZE_FEE }

        val isCancelled = reservation.isCancelledOrRefunded
        val isIntegrationPending = reservation.isIntegrationPending

        // Holds at most one entry: the price of the first OVERSIZE_FEE breakdown item, tagged with
        // the currency type. It stays empty for cancelled or integration-pending reservations.
        val foundOutcomes: List<SearchOutcome.Found> = buildList {
            if (hasOversizeFee && !isCancelled && !isIntegrationPending) {
                priceBreakdownItems
                    .find { priceBreakdownItem: PriceBreakdownItemModel ->
                        priceBreakdownItem.type == PriceBreakdownType.OVERSIZE_FEE
                    }
                    ?.price?.let { fee -> add(SearchOutcome.Found(fee, reservation.currencyType.type)) }
            }
        }

        // Emitted even when the list is empty, which clears any earlier oversize fee result.
        emit(SearchOutcomeState(foundOutcomes), stateRelay)
    }

    private fun emitPromotions(reservation: ReservationModel) {
        emit(SuggestionsState(reservation.promoCode), stateRelay)
    }

    private fun emitEntryGuidance(reservation: ReservationModel) {
        emit(EntryGuidanceState(reservation), stateRelay)
    }

    /**
     * Cancels only the poll timer and stops geofence monitoring; the refresh timer keeps running
     * until stopRefreshTimer. Nulling the field lets a later scheduleReminders call create a fresh
     * timer.
     */
    private fun stopTimers() {
        this.pollTimer?.cancel()
        this.pollTimer = null

        geofenceTracker.stopMonitoring()
    }

    /**
     * Cancels the 30 second refresh timer and clears the field, so a later scheduleReminders call
     * would schedule a new one.
     */
    private fun stopRefreshTimer() {
        this.refreshTimer?.cancel()
        this.refreshTimer = null
    }

    /**
     * Starts an independent collection in viewModelScope and returns without waiting for it. Each
     * emitted status sends ResetAction, and errors go to ErrorLogger rather than the caller.
     */
    private suspend fun observeReservationStatus(id: Long, accessKey: String, primary: Boolean) {
        val upstream = getReservationStatusUseCase.execute(id, accessKey)
        ReservationStatusFlow(upstream, primary)
            .onEach { sendState(ResetAction) }
            .catch { exception -> ErrorLogger().invoke(exception) }
            .launchIn(viewModelScope)
    }

    /**
     * Android's Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
     * for unrecognised strings, and nothing here catches it. A null color code emits nothing.
     */
    private fun emitColorScheme(colors: ColorCodeModel?) {
        if (colors == null) {
            return
        }
        sendState(
            HighlightedTextState(
                Color.parseColor(colors.lightModeSecondaryColor),
                Color.parseColor(colors.lightModePrimaryColor),
                colors.text
            )
        )
    }

    /**
     * Decides between a specific and a generic plate warning. A known status sends SkipAction and
     * stops. Monthly, cancelled, pending or already ended reservations get no state at all.
     */
    private fun emitLicensePlateWarning(reservation: ReservationModel) {
        if (ReservationNotifications.hasKnownStatus(reservation)) {
            emit(SkipAction, stateRelay)
            return
        }

        val canRequestLicensePlate = !reservation.isMonthly &&
            !reservation.isCancelledOrRefunded &&
            !reservation.isIntegrationPending &&
            reservation.endTime.isFuture()

        if (!canRequestLicensePlate) {
            return
        }

        // Null when redemption or its consequences are missing. Otherwise it lists the flagged
        // outcomes in the fixed order double charged, towed, ticketed, and it can be empty.
        val consequences: List<Consequences>? = reservation
            .redemption
            ?.consequences
            ?.let { redemptionConsequences: RedemptionConsequences ->
                buildList {
                    if (redemptionConsequences.doubleCharged) {
                        add(Consequences.DOUBLE_CHARGED)
                    }
                    if (redemptionConsequences.towed) {
                        add(Consequences.TOWED)
                    }
                    if (redemptionConsequences.ticketed) {
                        add(Consequences.TICKETED)
                    }
                }
            }

        // An enabled entry credential gives ENTRY, and exitRules is then forced to null, so at
        // most one of the two requirements is set.
        val rules: LicensePlateRequirement? =
            reservation.redemption?.entryCredential?.takeIf { credential ->
                credential.isEnabled
            }?.let {
                LicensePlateRequirement.ENTRY
            }

        val exitRules: LicensePlateRequirement? = if (rules != null) {
            null
        } else {
            reservation.redemption?.exitCredential?.takeIf { credential ->
                credential.isEnabled
            }?.let {
                LicensePlateRequirement.EXIT
            }
        }

        val beforeCheckIn = isBeforeCheckIn(reservation)

        // True only when the start is more than 10 minutes away. When false, both launch flags
        // below are false.
        val canSendDuringActiveReminder = reservation.startTime.after(
            Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10))
        )

        // When the start is far enough away, exactly one of these two flags is true, depending on
        // the second-launch preference.
        val isFirstLaunch = !userPreferences.getIsSecondLaunch()
        val shouldSendForFirstLaunch = canSendDuringActiveReminder && isFirstLaunch
        val shouldSendForSecondLaunch = canSendDuringActiveReminder && !isFirstLaunch

        // A specific warning needs at least one consequence and one credential requirement.
        // Because the condition guarantees one requirement is non-null, rules ?: exitRules!!
        // always yields a value.
        if (!ReservationNotifications.hasKnownStatus(reservation) && consequences != null) {
            if (consequences.isNotEmpty() && (rules != null || exitRules != null)) {
                LicensePlateWarningState(
                    reservation,
                    shouldSendForFirstLaunch,
                    beforeCheckIn,
                    shouldSendForSecondLaunch,
                    SpecificWarningTitle(consequences),
                    SpecificWarningMessage(rules ?: exitRules!!)
                ).also { state -> emit(state, stateRelay) }
                return
            }
        }

        // Reached when there are no consequences or no enabled credential; the warning falls back
        // to the generic title and message.
        if (!ReservationNotifications.hasKnownStatus(reservation)) {
            LicensePlateWarningState(
                reservation,
                shouldSendForFirstLaunch,
                beforeCheckIn,
                shouldSendForSecondLaunch,
                GenericWarningTitle,
                GenericWarningMessage
            ).also { state -> emit(state, stateRelay) }
        }
    }

    /**
     * Monthly reservations with scheduled days emit ScheduleState. Otherwise only online commuter
     * rate reservations emit LocationInfo, and every other case emits nothing.
     */
    private fun emitTimeWindow(reservation: ReservationModel) {
        val dateTimeFormat: DateFormat

        val hasSchedule = reservation.days.isEmpty().not()

        if (reservation.isMonthly && hasSchedule) {
            emit(ScheduleState(reservation.days), stateRelay)
            return
        }

        val timeZone = reservation.timeZone
        // Other reservations without a commuter rate emit no time window here.
        if (reservation.hasOnlineCommuterRate) {
            // Display times without an AM/PM marker are parsed and reformatted.
            if (!(reservation.startDisplay?.endsWith("AM", true) == true ||
                    reservation.startDisplay?.endsWith("PM", true) == true)
            ) {
                // A null or unparseable display string makes parse throw, runCatching turns that
                // into null, and the code falls through to emit the raw display strings.
                dateTimeFormat = DateFormatter.getFormatInZone(DateFormatter.TIME_ONLY, timeZone)
                val start = runCatching { dateTimeFormat.parse(reservation.startDisplay) }.getOrNull()
                val end = runCatching { dateTimeFormat.parse(reservation.endDisplay) }.getOrNull()

                val dateFormat = DateFormatter.getFormatInZone(DateFormatter.TIME_AMPM, timeZone)
                // Both ends must parse; if only one does, neither is reformatted, so start and end
                // always share a format.
                if (start != null && end != null) {
                    emit(
                        LocationInfo(
                            dateFormat.format(start),
                            dateFormat.format(end),
                            reservation.onlineCommuterRateDescription,
                            timeZone
                        ),
                        stateRelay
                    )
                    return
                }
            }

            // Also the path for display strings that already end in AM or PM, which are passed
            // through unchanged.
            emit(
                LocationInfo(
                    reservation.startDisplay,
                    reservation.endDisplay,
                    reservation.onlineCommuterRateDescription,
                    timeZone
                ),
                stateRelay
            )
        }
    }

    /**
     * Prefers the vehicle entrance address and falls back to the facility's formatted address when
     * it is null or empty. The map point always uses the preferred coordinates.
     */
    private fun emitFacilityAddress(reservation: ReservationModel) {
        val facility = reservation.facility ?: return

        val address = if (facility.vehicleEntranceStreetAddress.isNullOrEmpty()) {
            Timber.w("Facility lacks vehicleEntranceStreetAddress")
            facility.getFormattedAddress(false)
        } else {
            facility.vehicleEntranceStreetAddress
        }

        Timber.d("Address = $address")

        emit(
            LocationState(
                reservation,
                address,
                LatLng(
                    facility.preferredLatitude,
                    facility.preferredLongitude
                ),
                facility.description
            ),
            stateRelay
        )
    }

    /**
     * item.timestamp is used as the reservation id and item.title as the access key for every use
     * case called here.
     */
    private fun launchArrivalFlow(item: ActionItem): Job = viewModelScope.launch {
        // Set before loading so the ReservationState built for this item carries the item's
        // subtitle.
        referralCode = item.subtitle

        // A locally available reservation is wrapped in a one-element flow so that both sources
        // feed the same collector.
        var reservationFlow: Flow<ReservationModel>? =
            getReservationUseCase
                .execute(item.timestamp)
                ?.let { flowOf(it) }

        // Status observation starts whether or not the reservation was found locally.
        observeReservationStatus(item.timestamp, item.title, item.isPrimary)

        // Only the network fetch has an error handler attached; the local flowOf path has nothing
        // that can fail.
        if (reservationFlow == null) {
            reservationFlow = fetchReservationUseCase
                .execute(item.timestamp, item.title)
                .catch { exception ->
                    ReservationErrorHandler(this@ReservationDetailViewModel).invoke(exception)
                }
        }

        // collect suspends this coroutine until the flow completes.
        reservationFlow.collect(ReservationCollector(this@ReservationDetailViewModel, item))
    }

    /**
     * Dispatches each action type. Some branches emit a state synchronously, others launch
     * coroutines in viewModelScope, and unknown reservation ids make lookup-based branches do
     * nothing.
     */
    override fun interpret(action: Action) {
        when (action) {
            is ActionItem -> launchArrivalFlow(action)
            is AdPlacementLoad -> {
                // Stored so that a later loadAdAttributes analytics path reports the same
                // placement result.
                refreshRequested = action.isSuccess
                sendAnalyticsOnce(
                    reservation = action.reservation,
                    referrer = action.url,
                    isAdPlacementSuccessful = action.isSuccess,
                    isTargetingDisabled = action.isTargetingDisabled
                )
            }
            is AttributeAction -> ixleLixAnalytics.trackAttribute(action.key, action.value)

            is ReservationIdCommand -> getReservationUseCase.execute(action.reservationId)?.apply {
                // Tracking happens before the monthly check, so both monthly and non-monthly
                // reservations are tracked.
                ixleLixAnalytics.trackReservationDate(
                    EventTracker.ScreenName.PARKING_PASS.label,
                    this.startTime,
                    reservationType.label
                )
                // Monthly reservations go straight to the remove state; the return exits
                // interpret, and no eligibility check runs.
                if (isMonthly) {
                    emit(ReservationRemoveState(this.rentalId, this.isMonthly), stateRelay)
                    return
                }
                // The progress reset is emitted before the eligibility flow starts, so earlier
                // progress is cleared before any result arrives.
                viewModelScope.launch {
                    emit(ReservationProgressStateReset(), stateRelay)
                    checkCancelEligibilityUseCase
                        .execute(rentalId, accessKey)
                        .catch { exception ->
                            CancelEligibilityErrorHandler(this@ReservationDetailViewModel, this@apply).invoke(exception)
                        }
                        .collect(CancelEligibilityCollector(this@ReservationDetailViewModel, this@apply))
                }
            }

            is ReservationOptions -> {
                // Vehicle selection opens only for reservations that have not ended and are not
                // cancelled or refunded; all others get a loading state.
                if (action.reservation.endTime.isFuture() && !action.reservation.isCancelledOrRefunded) {
                    this.emitBookingEvent(action.reservation)
                } else ReservationLoadingState().also { event ->
                    emit(event, this.stateRelay)
                }
            }

            is IdPair -> {
                // The check flag is true when the reservation is unknown locally or belongs to a
                // different renter than the current user.
                val isEligibilityCheck = getReservationUseCase.execute(action.secondId)
                    ?.let { reservation -> reservation.renterId != userRepository.getUserId() }
                    ?: true

                // secondId is the reservation looked up above; firstId is passed as the second
                // argument of the update.
                viewModelScope.launch {
                    checkAndUpdateVehicleUseCase
                        .execute(
                            action.secondId,
                            action.firstId,
                            isEligibilityCheck
                        )
                        .catch { exception ->
                            VehicleUpdateErrorHandler(action, this@ReservationDetailViewModel).invoke(exception)
                        }
                        .collect(VehicleUpdateCollector(action, this@ReservationDetailViewModel))
                }
            }

            is CancelReservationAction -> getReservationUseCase.execute(action.reservationId)
                ?.let { reservation -> scheduleReminders(reservation) }

            is BarcodeAction -> emit(
                BarcodeState(
                    action.barcodeType,
                    action.barcode,
                    action.discount
                ), stateRelay
            )

            is PriceAction -> emit(ScoreState(action.price), stateRelay)

            is ReservationSlot -> emit(
                ReservationSelection(action.reservation, action.end, action.start),
                stateRelay
            )

            is ToastAction -> emit(ToastState(action.message), stateRelay)

            is EmptyEventListener -> emit(HelpState(), stateRelay)

            is ReservationAddressAction -> {
                // Only UnsupportedEncodingException is swallowed, leaving encodedAddress null
                // after logging; any other exception is rethrown out of interpret.
                val encodedAddress = runCatching {
                    URLEncoder.encode(action.address, "UTF-8")
                }.onFailure { exception ->
                    when (exception) {
                        is UnsupportedEncodingException -> Timber.e(
                            exception,
                            "Could not encode %s address.",
                            action.address
                        )
                        else -> throw exception
                    }
                }.getOrNull()

                // Builds a geo URI from the facility's preferred coordinates, with the encoded
                // address as the query.
                val navigationUri = Uri.parse(
                    "geo:${action.reservation.facility?.preferredLatitude},${action.reservation.facility?.preferredLongitude}?q=${encodedAddress}"
                )

                // Builds a web directions URL using only the encoded address as the destination.
                val geoUri = Uri.parse(
                    "https://www.google.com/maps/dir/?api=1&destination=$encodedAddress"
                )

                emit(
                    ReservationLocation(
                        action.reservation,
                        address = action.address,
                        geo = navigationUri,
                        route = geoUri,
                        addressTxt = encodedAddress,
                        location = action.location
                    ),
                    stateRelay
                )
            }
            is FaqAction -> {
                // The state is emitted before the FAQ help event is tracked.
                emit(FaqState(), stateRelay)
                ixleLixAnalytics.trackAction(parkingPassType, EventTracker.ActionName.HELP_REQUESTED_FAQ)
            }
            is ShowDialogAction -> emit(ShowDialogState(), stateRelay)
            is ShareAction -> {
                emit(ShareState(), stateRelay)
            }
            is SupportAction -> emit(SupportState(), stateRelay)
            is SearchQueryAction -> {
                emit(SearchQueryState(action.query), stateRelay)
            }
            is ReservationUpdateAction -> {

                // Errors go to the update error handler, and the completion handler sees the
                // cause, or null, whether the flow ends normally or with an error.
                viewModelScope.launch {
                    updateReservationDateUseCase
                        .execute(
                            action.reservationId,
                            action.start,
                            action.end,
                            parkingPassType
                        )
                        .catch { exception ->
                            ReservationUpdateErrorHandler(this@ReservationDetailViewModel, action).invoke(exception)
                        }
                        .onCompletion { cause -> ReservationUpdateCompletionHandler().invoke(cause) }
                        .collect(ReservationUpdateCollector(action, this@ReservationDetailViewModel))
                }
            }
            is ReservationRefreshAction -> getReservationUseCase.execute(action.reservationId)
                ?.let { reservation ->
                    emitReservationWindow(reservation)
                    // A refresh re-emits only the date window, price and support toggle states;
                    // the timers and all other sections keep what the last render produced.
                    emitSpaceAvailability(reservation)
                    emitSupportBanner(reservation)
                }
            is BarcodeResultAction -> if (action.scanned) {
                // Only scanned results carry the timestamp and scanned flag; unscanned ones fall
                // back to the plain barcode state.
                emit(
                    BarcodeDetails(
                        action.barcode,
                        action.barcodeType,
                        action.scanned,
                        action.discount,
                        action.timestamp
                    ),
                    stateRelay
                )
            } else {
                emit(
                    BarcodeState(action.barcodeType, action.barcode, action.discount),
                    stateRelay
                )
            }
            is SubmitAction -> emit(ErrorResult(), stateRelay)
            is SelectAction -> emit(ReadyState(), stateRelay)
            is DataAction -> {
                // Nothing is emitted unless the reservation exists locally and the note equals
                // push exactly.
                val reservation = getReservationUseCase.execute(action.reservationId)
                if (reservation != null && action.note == "push") {
                    ixleLixAnalytics.trackReservationViewed(
                        ReservationAnalytics.from(reservation),
                        false,
                        null,
                        true,
                        false
                    )
                    // Shared pushes emit notification data built from the reservation; other
                    // pushes emit the default notification state.
                    if (action.shared) {
                        reservation.toReservationNotificationData()
                            .also { event ->
                                emit(
                                    ReservationNotificationState(event),
                                    stateRelay
                                )
                            }
                        return
                    }
                    ReservationNotificationDefault().also { event ->
                        emit(
                            event,
                            stateRelay
                        )
                    }
                    return
                }
            }

            is CancellationAction ->
                CancellationInfoState(action.cancellationTime)
                    .also { event -> emit(event, stateRelay) }
        }
    }

    /**
     * java.util.Timer runs its tasks on a background thread until cancelled, so this public
     * method, which cancels both timers and stops geofence monitoring, is what ends that work.
     */
    fun releaseTimers() {
        this.stopTimers()
        this.stopRefreshTimer()
    }
}
