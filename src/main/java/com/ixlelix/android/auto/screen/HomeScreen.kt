/*
 * Shows the car app's home screen: a list of upcoming reservations and, except on automotive OS,
 * up to four recent reservations that can be rebooked. The screen first shows a loading template.
 * Two things trigger a reload: the repository's loading flag and each resume. getReservations
 * fills the two lists, and fetchFacilityImageForReservations loads an icon per reservation and
 * then picks a ScreenState. Setting that state invalidates the screen, so onGetTemplate builds the
 * matching template. Tapping a rebook row first runs the account checks in isAccountInfoValid,
 * which may push a message screen instead of starting a booking.
 */
package com.ixlelix.android.auto.screen

import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SectionedItemList
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics.EventTracker
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.viewmodel.SearchViewModel2
import com.ixlelix.repository.ConfigurationRepository
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import app.text.formatDateRangeText
import app.inject.ComponentHolder
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.model2.ReservationModel
import app.res.Drawables
import app.res.StringIds
import usecase.GetRecentReservationsUseCase
import usecase.UpcomingReservationsUseCase
import app.booking.util.isAutomotive

class HomeScreen(context: CarContext) : Screen(context), DefaultLifecycleObserver {

    /**
     * Besides LOADING, each state is one combination of two flags: whether there are upcoming
     * reservations and whether there are rebookable ones. onGetTemplate turns each state back into
     * those two flags.
     */
    private enum class ScreenState {
        LOADING,
        NO_RESERVATIONS_NO_REBOOK,
        RESERVATIONS_NO_REBOOK,
        NO_RESERVATION_REBOOK,
        RESERVATIONS_REBOOK
    }

    /**
     * The observable callback runs after every assignment, even one that sets the same value, so
     * each assignment makes the host ask for a fresh template.
     */
    private var screenState: ScreenState by Delegates.observable(ScreenState.LOADING) { _, _, _ ->
        invalidate()
    }
    /**
     * Computed once, on first use, and reused by the action strip and by getReservations.
     */
    private val isAAOS by lazy { carContext.packageManager.isAutomotive }

    /**
     * All injected fields are filled by the init block before the lifecycle observer is added, so
     * they are ready before onCreate touches reservationRepository.
     */
    @Inject
    lateinit var getUpcomingReservationsUseCase: UpcomingReservationsUseCase

    @Inject
    lateinit var reservationRepository: ReservationRepository

    @Inject
    lateinit var getRecentReservationsUseCase: GetRecentReservationsUseCase

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var creditCardRepository: CreditCardRepository

    @Inject
    lateinit var vehicleRepository: VehicleRepository

    @Inject
    lateinit var configurationRepository: ConfigurationRepository

    @Inject
    lateinit var ixleLixAnalytics: EventTracker
    @Inject
    lateinit var bookingViewModel: SearchViewModel2

    /**
     * Keyed by rentalId. Entries are overwritten on each reload and kept until onDestroy, so a row
     * whose icon has not loaded falls back to bookingViewModel.currentIcon.
     */
    private val facilityImageMap = mutableMapOf<Long, CarIcon>()
    private var upcomingReservations: List<ReservationModel> = emptyList()
    private var rebookReservations: List<ReservationModel> = emptyList()
    /**
     * Stays true until the first getReservations run has fetched upcoming reservations. It gates
     * the one-time analytics event and the delayed first load in onResume.
     */
    private var firstLoad = true

    init {
        // Injection runs before the observer is registered, because the lifecycle callbacks use
        // the injected repositories.
        ComponentHolder.component.injectHomeScreen(this)
        lifecycle.addObserver(this)
    }

    private fun fetchFacilityImageForReservations(
        upcomingReservations: List<ReservationModel>,
        rebookReservations: List<ReservationModel>,
    ){
        // Icons load one at a time in list order. The state is only set after all of them are
        // loaded, so the screen keeps its previous template until then.
        lifecycleScope.launch {
            for (reservation in upcomingReservations + rebookReservations) {
                facilityImageMap[reservation.rentalId] =
                    bookingViewModel.loadFacilityIcon(reservation.facility)
            }
            when {
                // The order of the branches matters: both lists non-empty is checked first, then
                // upcoming only, then rebook only. For example, 2 upcoming and 0 rebook gives
                // RESERVATIONS_NO_REBOOK.
                upcomingReservations.isNotEmpty() && rebookReservations.isNotEmpty() -> {
                    screenState = ScreenState.RESERVATIONS_REBOOK
                }
                upcomingReservations.isNotEmpty() -> {
                    screenState = ScreenState.RESERVATIONS_NO_REBOOK
                }
                rebookReservations.isNotEmpty() -> {
                    screenState = ScreenState.NO_RESERVATION_REBOOK
                }
                else -> {
                    screenState = ScreenState.NO_RESERVATIONS_NO_REBOOK
                }
            }
        }
    }

    private fun getActionStrip() = ActionStrip.Builder()
        .apply {
            // Refresh is hidden while loading. It does not reload the screen itself; it only
            // collects the sync flow to completion.
            if (screenState != ScreenState.LOADING) {
                addAction(
                    Action.Builder()
                        .setIcon(
                            CarIcon.Builder(
                                IconCompat.createWithResource(carContext, Drawables.REFRESH_ICON)
                            ).build()
                        )
                        .setOnClickListener {
                            CarToast.makeText(carContext, StringIds.REFRESHING_RESERVATIONS, CarToast.LENGTH_SHORT)
                                .show()

                            lifecycleScope.launch {
                                reservationRepository.syncReservationsWithApiDefaults()
                                    .collect()
                            }
                        }
                        .build()
                )
            }
            // The account button appears only on automotive OS.
            if (isAAOS) {
                addAction(
                    Action.Builder()
                        .setIcon(
                            CarIcon.Builder(
                                IconCompat.createWithResource(carContext, Drawables.ACCOUNT_ICON)
                            ).build()
                        )
                        .setOnClickListener {
                            screenManager.push(
                                AccountScreen(
                                    carContext,
                                )
                            )
                        }
                        .build()
                )
            }
        }
        .build()

    private fun getLoadingTemplate() = ListTemplate.Builder()
        .setHeaderAction(Action.APP_ICON)
        .setTitle(carContext.getString(StringIds.HOME_TITLE))
        .setLoading(true)
        .build()

    /**
     * Each row is titled with the facility's address, or an empty string when the facility is
     * null.
     */
    private fun getRebooksItemList() = ItemList.Builder().apply {
        rebookReservations.forEach {reservation ->
            val icon = facilityImageMap[reservation.rentalId] ?: bookingViewModel.currentIcon

            addItem(
                Row.Builder()
                    .setTitle(reservation.facility?.getFormattedAddress(false).orEmpty())
                    .setImage(icon, Row.IMAGE_TYPE_LARGE)
                    .setOnClickListener {
                        // When the checks fail, isAccountInfoValid has already pushed a message
                        // screen, so the tap does nothing further here.
                        if (isAccountInfoValid()) {
                            // The view model is primed with the facility id (0 when the facility
                            // is null) and the row's icon before the duration screen is pushed.
                            bookingViewModel.rebookRecentReservation(
                                reservation.facility?.facilityId ?: 0,
                                icon
                            )
                            screenManager.push(
                                ReservationDurationScreen(
                                    carContext,
                                )
                            )
                        }

                    }
                    .build()
            )
        }
    }.build()

    /**
     * Returns the launched Job. The coroutine runs in this screen's lifecycleScope, whatever
     * dispatcher its caller is using.
     */
    private fun getReservations() =
        lifecycleScope.launch {
            val allUpcomingReservation = getUpcomingReservationsUseCase()
            // Monthly reservations are dropped from both the upcoming list and the rebook list.
            upcomingReservations = allUpcomingReservation.filterNot {
                it.isMonthly
            }

            // The visit event is sent once per screen instance, using the count of non-monthly
            // upcoming reservations.
            if (firstLoad) {
                firstLoad = false
                val user = userRepository.currentUser
                ixleLixAnalytics.trackFacilityVisit(
                    upcomingReservations.size,
                    user.emailAddress,
                    user.userId
                )
            }

            // On automotive OS the rebook list is always empty, so the state can only be one of
            // the two NO_REBOOK values.
            if (isAAOS) {
                rebookReservations = emptyList()
                fetchFacilityImageForReservations(upcomingReservations, rebookReservations)
            } else {
                // Every emission of the recent-reservations flow replaces the rebook list and
                // starts another icon load and state update. Collection keeps this coroutine
                // running for as long as the flow emits.
                getRecentReservationsUseCase().collect { allRebookableReservations ->
                    val rebookableReservations = allRebookableReservations.filterNot {
                        it.isMonthly
                    }

                    // At most four rebookable reservations are shown.
                    rebookReservations = rebookableReservations.take(4)
                    fetchFacilityImageForReservations(upcomingReservations, rebookReservations)
                }
            }
    }

    private fun getReservationsItemList(hasReservations: Boolean): ItemList {
        // When there are no reservations, the list holds one placeholder row that cannot be
        // clicked.
        if (!hasReservations) {
            return ItemList.Builder()
                .addItem(
                    Row.Builder()
                        .setTitle(carContext.getString(StringIds.NO_RESERVATIONS_TITLE))
                        .addText(carContext.getString(StringIds.NO_RESERVATIONS_TEXT))
                        .build()
                )
                .build()
        }

        return ItemList.Builder().apply {
            // Each row's title is the date range in the reservation's own time zone. Tapping a row
            // opens that reservation with the same icon the row shows.
            upcomingReservations.forEach { reservation ->
                val icon = facilityImageMap[reservation.rentalId] ?: bookingViewModel.currentIcon

                addItem(Row.Builder()
                    .setTitle(
                        DateFormatter.formatDateRangeText(
                            carContext,
                            reservation.startTime,
                            reservation.endTime,
                            reservation.timeZone
                        )
                    )
                    .addText(reservation.facility?.getFormattedAddress(false).orEmpty())
                    .setImage(icon, Row.IMAGE_TYPE_LARGE)

                    .setOnClickListener {
                        screenManager.push(
                            ReservationScreen(
                                carContext,
                                reservation.rentalId,
                                icon
                            )
                        )
                    }
                    .build()
                )
            }
        }
            .build()
    }

    private fun getReservationsRebookTemplate(hasReservations: Boolean, hasRebooks: Boolean): ListTemplate {
        val builder = getReservationsTemplateBuilder(hasReservations)

        // Without rebooks the template has only the upcoming section.
        if (!hasRebooks) {
            return builder.build()
        }

        return SectionedItemList.create(
            getRebooksItemList(),
            carContext.getString(StringIds.REBOOK_SECTION_TITLE)
        ).also {
            // The return inside the inline also exits the whole function. So a rebook section that
            // turns out empty is left out rather than added.
            if (it.itemList.items.isEmpty()) {
                return builder.build()
            }
        }.run {
            builder.addSectionedList(this).build()
        }
    }

    /**
     * The upcoming section and the action strip are always present. Only the rebook section is
     * optional.
     */
    private fun getReservationsTemplateBuilder(hasReservations: Boolean): ListTemplate.Builder {
        return ListTemplate.Builder()
            .setHeaderAction(Action.APP_ICON)
            .setTitle(carContext.getString(StringIds.HOME_TITLE))
            .setActionStrip(getActionStrip())
            .addSectionedList(
                SectionedItemList.create(
                    getReservationsItemList(hasReservations),
                    carContext.getString(StringIds.UPCOMING_SECTION_TITLE)
                )
            )
    }

    /**
     * Finds the first problem, in priority order: guest; then at least two missing items (one
     * combined message); then card, vehicle and phone, each alone. A title of 0 means no problem
     * was found. Example: a non-guest with a valid card but no vehicle and no phone counts 2
     * missing items and gets the combined message.
     */
    private fun isAccountInfoValid(): Boolean {
        val user = userRepository.currentUser
        var title = 0
        var message = 0
        // Guest user.
        if (user.isGuest) {
            title = StringIds.GUEST_TITLE
            message = StringIds.GUEST_MESSAGE
        } else {
            when {
                isMissingAtLeastTwoAccountItems(user) -> {
                    title = StringIds.MISSING_ITEMS_TITLE
                    message = StringIds.MISSING_ITEMS_MESSAGE
                }
                !isCreditCardValid(user) -> {
                    title = StringIds.CREDIT_CARD_TITLE
                    message = StringIds.CREDIT_CARD_MESSAGE
                }
                !isVehicleValid() -> {
                    title = StringIds.VEHICLE_TITLE
                    message = StringIds.VEHICLE_MESSAGE
                }
                user.phoneNumber.isNullOrEmpty() -> {
                    title = StringIds.PHONE_TITLE
                    message = StringIds.PHONE_MESSAGE
                }
            }
        }

        // Any problem pushes a message screen and returns false.
        if (title != 0 && message != 0) {
            screenManager.push(
                LongMessageScreen(
                    carContext,
                    title,
                    message,
                )
            )
            return false
        }
        return true
    }

    private fun isCreditCardValid(user: UserEntity): Boolean {
        val card = creditCardRepository.getDefaultPersonalCard()
        // Valid only when the user has at least one card on file and a default personal card
        // exists whose type is not GOOGLE_PAY.
        return !user.creditCards.isNullOrEmpty() &&
            card != null && card.cardType != CreditCardEntity.CreditCardType.GOOGLE_PAY
        }

    /**
     * Uses the same three checks as isAccountInfoValid. Two or more failures select the combined
     * message instead of a single one.
     */
    private fun isMissingAtLeastTwoAccountItems(user: UserEntity): Boolean {
        var count = 0
        count += if (!isCreditCardValid(user)) 1 else 0
        count += if (!isVehicleValid()) 1 else 0
        count += if (user.phoneNumber.isNullOrEmpty()) 1 else 0
        return count >= 2
    }

    /**
     * A missing default vehicle counts as invalid, as does a blank plate number or a blank
     * description.
     */
    private fun isVehicleValid() = vehicleRepository.getDefaultVehicle()?.let {
        !it.licensePlateNumber.isBlank() && !it.description.isBlank()
    } ?: false

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The flag is reset to false before the load starts. postValue delivers that reset later
        // on the main thread, and only a true value triggers a load.
        reservationRepository.loadingState.observe(owner) {
            if (it) {
                reservationRepository.loadingState.postValue(false)
                owner.lifecycleScope.launch(Dispatchers.IO) {
                    getReservations()
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clears the cached icons and unregisters this observer, which was added in init.
        facilityImageMap.clear()
        lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }

    override fun onGetTemplate(): Template {
        return when (screenState) {
            ScreenState.LOADING -> getLoadingTemplate()
            ScreenState.NO_RESERVATIONS_NO_REBOOK -> getReservationsRebookTemplate(hasReservations = false, hasRebooks = false)
            ScreenState.RESERVATIONS_NO_REBOOK -> getReservationsRebookTemplate(hasReservations = true, hasRebooks = false)
            ScreenState.NO_RESERVATION_REBOOK -> getReservationsRebookTemplate(hasReservations = false, hasRebooks = true)
            ScreenState.RESERVATIONS_REBOOK -> getReservationsRebookTemplate(hasReservations = true, hasRebooks = true)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Clears booking state on every resume, so an unfinished rebook does not carry over when
        // the user returns to this screen.
        bookingViewModel.reset() // reset the booking view model.
        owner.lifecycleScope.launch {
            // After the first load, each resume reloads the lists directly.
            if (!firstLoad) {
                getReservations()
                return@launch
            }
            // First load: sync reservations, then wait before loading them if no update arrived.
            reservationRepository.syncReservationsWithApiDefaults().collect()
            // The second firstLoad check skips the load if getReservations already ran during the
            // wait, for example one triggered by the loading flag in onCreate.
            delay(5000L)
            if (firstLoad) getReservations()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
