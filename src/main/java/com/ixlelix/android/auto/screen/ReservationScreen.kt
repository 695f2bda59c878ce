/*
 * Shows one reservation on a car screen, moving a small state machine from loading to either the
 * details or an error. On lifecycle create it loads the reservation by id and, if one is found,
 * logs an analytics event with the current user. Each state change triggers invalidate, so
 * onGetTemplate redraws with the matching template. The details pane offers a navigation action
 * when a geo URI could be built, and a receipt action when the package manager does not report
 * automotive. It also shows rows for address, time range, price and vehicle. The screen registers
 * itself as its own lifecycle observer and removes itself on destroy.
 */
package com.ixlelix.android.auto.screen

import app.analytics.EventTracker
import android.content.Intent
import android.net.Uri
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.repository.UserRepository
import app.inject.ComponentHolder
import tracking.toAnalyticsReservation as toAnalyticsModel
import app.model2.ReservationModel
import app.res.Drawables
import app.res.StringIds
import app.text.formatDateRangeText
import app.text.getVehicleTitleFromInfo
import usecase.GetReservationUseCase
import app.booking.util.deepLinkIntent
import app.booking.util.isAutomotive
import java.net.URLEncoder
import javax.inject.Inject
import kotlin.properties.Delegates

class ReservationScreen(
    carContext: CarContext,
    private val reservationId: Long,
    private val facilityImage: CarIcon,
) : Screen(
    carContext
), DefaultLifecycleObserver {

    /**
     * These are the states the template switch covers; LOADING is the starting value.
     */
    enum class ScreenState {
        LOADING,
        RESERVATION,
        ERROR
    }

    @Inject
    lateinit var priceFormatter: CurrencyFormatter

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var ixleLixAnalytics: EventTracker

    @Inject
    lateinit var getReservationUseCase: GetReservationUseCase

    /**
     * The observable delegate calls invalidate on every assignment, even when the value is
     * unchanged, so the host asks for a fresh template after each state change.
     */
    private var screenState: ScreenState by Delegates.observable(ScreenState.LOADING) { _, _, _ ->
        invalidate()
    }

    /**
     * Built on first use; for id 42 it is the reservation title string followed by ": 42".
     */
    private val screenTitle: String by lazy {
        carContext.getString(StringIds.reservationTitle) + ": $reservationId"
    }

    /**
     * Injection runs before observer registration, so the injected fields exist by the time
     * onCreate calls fetchReservationDetails.
     */
    init {
        ComponentHolder.component.injectReservationScreen(this)
        lifecycle.addObserver(this)
    }

    /**
     * Set only on a successful fetch; getReservationTemplate reads it and is reached only in
     * RESERVATION state.
     */
    private lateinit var reservation: ReservationModel

    /**
     * Runs synchronously inside the create callback. A null result selects the error state;
     * otherwise the reservation is stored before the state changes, so the redraw triggered by
     * that change sees it.
     */
    private fun fetchReservationDetails() {
        val reservation = getReservationUseCase.execute(reservationId)

        if (reservation != null) {
            val user = userRepository.getCurrentUser()
            ixleLixAnalytics.trackReservationExtended(
                reservation.toAnalyticsModel(),
                user.emailAddress,
                user.userId
            )

            this.reservation = reservation
            screenState = ScreenState.RESERVATION
        } else {
            screenState = ScreenState.ERROR
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        fetchReservationDetails()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }

    override fun onGetTemplate(): Template {
        // The when is exhaustive over the enum, so a new state needs a branch here.
        return when (screenState) {
            ScreenState.LOADING -> getLoadingTemplate()
            ScreenState.RESERVATION -> getReservationTemplate()
            ScreenState.ERROR -> getErrorTemplate()
        }
    }

    private fun getErrorTemplate(): MessageTemplate =
        MessageTemplate.Builder(carContext.getString(StringIds.reservationLoadError))
            .setHeaderAction(Action.BACK)
            .setTitle(screenTitle)
            .setIcon(CarIcon.ERROR)
            .build()

    private fun getLoadingTemplate() =
        PaneTemplate.Builder(Pane.Builder().setLoading(true).build())
            .setHeaderAction(Action.BACK)
            .setTitle(screenTitle)
            .build()

    private fun getReservationTemplate(): PaneTemplate {
        // Without a facility (or on any failure) no navigation action is offered
        val navigateUri = try {
            // Builds a geo query from the URL-encoded street address and the raw city, e.g. street
            // "1 Main St" and city "Austin" give geo:0,0?q=1+Main+St,Austin; a null street encodes
            // as empty.
            reservation.facility?.let { facility ->
                Uri.parse(
                    "geo:0,0?q=" + URLEncoder.encode(
                        facility.streetAddress ?: "",
                        "UTF-8"
                    ) + "," + facility.city
                )
            }
                ?: Uri.EMPTY
        } catch (e: Exception) {
            Uri.EMPTY
        }

        // Read once per template build; the click listeners below capture this value.
        val user = userRepository.getCurrentUser()

        val reservationMessagePaneBuilder = Pane.Builder().apply {
            // Comparing against Uri.EMPTY covers both the no-facility case and the failed-parse
            // case.
            if (navigateUri != Uri.EMPTY) {
                addAction(
                    Action.Builder().apply {
                        setTitle(carContext.getString(StringIds.navigate))
                        setIcon(
                            CarIcon.Builder(
                                IconCompat.createWithResource(
                                    carContext,
                                    Drawables.navigationIcon
                                )
                            ).build()
                        )
                        setBackgroundColor(CarColor.PRIMARY)
                        setOnClickListener {
                            ixleLixAnalytics.trackReservationChanged(
                                reservation.toAnalyticsModel(),
                                user.emailAddress,
                                user.userId
                            )
                            // Hands the geo URI to the host's navigation app through the car app
                            // intent.
                            carContext.startCarApp(
                                Intent(
                                    CarContext.ACTION_NAVIGATE,
                                    navigateUri
                                )
                            )
                        }
                    }.build()
                )
            }

            val packageManager = carContext.packageManager
            // The receipt action is added only when the package manager does not report an
            // automotive device.
            if (!packageManager.isAutomotive) {

                addAction(
                    Action.Builder().apply {
                        setTitle(carContext.getString(StringIds.openReceipt))
                        setIcon(
                            CarIcon.Builder(
                                IconCompat.createWithResource(
                                    carContext,
                                    Drawables.receiptIcon
                                )
                            ).build()
                        )

                        setOnClickListener {
                            user?.let {
                                ixleLixAnalytics.trackReservationChanged(
                                    reservation.toAnalyticsModel(),
                                    it.emailAddress,
                                    it.userId
                                )
                            }
                            // The deep link to the receipt path carries the rental id as an extra.
                            // NEW_TASK is set because the start comes from the car context rather
                            // than an activity. A long toast confirms the action.
                            val intent = carContext.deepLinkIntent("/receipt")
                            intent.putExtra("RESERVATION_ID", reservation.rentalId)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            carContext.startActivity(intent)
                            CarToast.makeText(
                                carContext,
                                carContext.getString(StringIds.receiptOpenedMessage),
                                CarToast.LENGTH_LONG
                            ).show()
                        }
                    }.build()
                )
            }

            addRow(
                Row.Builder().apply {
                    // A missing facility leaves the title empty; false is passed to
                    // getFormattedAddress as given.
                    val address = reservation.facility?.getFormattedAddress(false) ?: ""
                    setImage(facilityImage, Row.IMAGE_TYPE_LARGE)
                    setTitle(address)
                    addText(carContext.getString(StringIds.facilityAddressText))
                }.build()
            )
            addRow(
                Row.Builder().apply {
                    setImage(
                        CarIcon.Builder(IconCompat.createWithResource(carContext, Drawables.timeIcon))
                            .build(),
                        Row.IMAGE_TYPE_ICON
                    )
                    // Start, end and the reservation's own time zone go to the formatter together,
                    // so the range is shown in that zone.
                    setTitle(
                        DateFormatter.formatDateRangeText(
                            carContext,
                            reservation.startTime,
                            reservation.endTime,
                            reservation.timeZone
                        )
                    )
                    // The price text is the formatted amount with a literal " total" suffix; a
                    // missing vehicle still adds an empty text line below it.
                    addText(priceFormatter.formatAmount(reservation.price) + " total")
                    val vehicleTitle =
                        reservation.vehicle?.let { getVehicleTitleFromInfo(it, carContext) }
                            ?: ""

                    addText(vehicleTitle)
                }.build()
            )
        }

        // Uses the same back action and title as the loading and error templates.
        return PaneTemplate.Builder(reservationMessagePaneBuilder.build())
            .setHeaderAction(Action.BACK)
            .setTitle(screenTitle)
            .build()
    }
}
