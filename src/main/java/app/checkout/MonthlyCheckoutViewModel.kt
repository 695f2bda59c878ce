/*
 * Runs the monthly checkout as a state machine. interpret maps each screen action to a new state,
 * emitted on a BehaviorSubject. initialize must supply the search data and a coroutine scope
 * first. A DeviceAction then loads the spot and its monthly rate and fills the form. Later actions
 * edit viewState, and a purchase action checks the form step by step before sending the checkout.
 * spot, rate and viewState are shared between these steps, and reset clears them for the next
 * session.
 */
package app.checkout

import actions.CreditAction
import actions.GooglePayPaymentAction
import actions.PayPalClickAction
import actions.PhoneAction
import android.content.Context
import app.actions.DeviceAction
import app.actions.EnabledAction
import app.actions.ErrorAction
import app.actions.NavigateAction
import app.actions.ParkerContactAction
import app.actions.PaymentMethodAction2
import app.actions.PromoCodeAction
import app.actions.RetryAction
import app.actions.TapAction
import app.actions.VehicleAction
import app.analytics.EventTracker
import app.booking.util.PaymentMethodLabels
import app.model2.ReservationModel
import app.res2.AppDrawables
import app.res2.ColorResources
import app.state.MonthlyCheckoutViewState
import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.fragment.PaymentDetailsFragment
import com.ixlelix.android.R
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.android.viewmodel.CheckoutViewModel.CheckoutNotificationType
import com.ixlelix.model.dto.CheckoutDTO
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.PaymentMethodRepository
import com.ixlelix.repository.PromoCodeRepository
import com.ixlelix.repository.RepositoryResult
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import mvi.Action2
import mvi.ActionHandler
import state.MonthlyCheckoutState
import timber.log.Timber
import ui.UiState
import usecase.GetReservationUseCase
import javax.inject.Inject

/**
 * The monthly checkout's state machine (MonthlyCheckoutViewModel of the view layer drives it with
 * the screen's actions): it loads the monthly rate of the spot the search data names, fills the
 * form from the user's contact details, default vehicle and default payment method, takes the
 * screen's changes and buys the rate at the checkout endpoint.
 */
class MonthlyCheckoutViewModel @Inject constructor(
    private val context: Context,
    private val facilityRepository: ParkingRepository,
    private val userRepository: UserRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val reservationRepository: ReservationRepository,
    private val ixleLixAnalytics: EventTracker,
    private val priceFormatter: CurrencyFormatter,
    private val creditCardRepository: CreditCardRepository,
    private val vehicleRepository: VehicleRepository,
    private val searchRepository: SearchRepository,
    private val checkoutRepository: PromoCodeRepository,
    private val getReservationUseCase: GetReservationUseCase
) : ActionHandler {

    /**
     * A BehaviorSubject replays the latest state to a new subscriber, so a screen that
     * resubscribes sees the current state at once.
     */
    private val stateSubject = BehaviorSubject.create<UiState>()
    /**
     * hide() exposes the subject only as an Observable, so callers cannot push states into it.
     */
    override val states: Observable<UiState> get() = stateSubject.hide()

    /**
     * Both lateinit fields are set only by initialize. A DeviceAction or purchase before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var searchDataBundle: SearchDataBundle
    private lateinit var scope: CoroutineScope
    /**
     * Null until load collects a result, and null again after reset; rate also stays null when the
     * spot has no monthly rates.
     */
    private var spot: Spot? = null
    private var rate: MonthlyRate? = null
    /**
     * The form as the screen last saw it. Each update replaces it with a copy, so fields not named
     * in an action keep their values.
     */
    private var viewState = MonthlyCheckoutViewState()

    fun initialize(searchDataBundle: SearchDataBundle, scope: CoroutineScope) {
        this.searchDataBundle = searchDataBundle
        this.scope = scope
    }

    /**
     * Clears the loaded data and the form but keeps the search data and scope, and emits no state.
     */
    override fun reset() {
        spot = null
        rate = null
        viewState = MonthlyCheckoutViewState()
    }

    /**
     * Each action either replaces viewState through update, emitting Updated, or emits a one-off
     * state such as PaymentSelection without changing the form.
     */
    override fun interpret(action: Action2) {
        when (action) {
            is DeviceAction -> load()
            is VehicleAction.InitialLoadAction -> update(vehicleState(action.vehicleId))
            is ParkerContactAction -> update(viewState.copy(parkerName = action.parkerName, phoneNumber = action.phoneNumber))
            is PhoneAction -> update(viewState.copy(reminderPhoneNumber = action.phone))
            is PaymentMethodAction2 -> update(viewState.copy(selectedPayment = action.paymentMethod, paymentDetailsState = paymentDetails(action.paymentMethod)))
            is PromoCodeAction -> update(viewState.copy(email = action.promoCode))
            is CreditAction -> update(viewState.copy(isCreditOptionSelected = action.useCredit))
            is RetryAction, is NavigateAction, is TapAction -> stateSubject.onNext(paymentSelection())
            is PayPalClickAction -> stateSubject.onNext(
                MonthlyCheckoutState.PayPalCheckout(rate?.totalPriceInPennies ?: 0, currencyType())
            )
            is GooglePayPaymentAction -> {
                // Sets the payment without rebuilding paymentDetailsState and without emitting
                // Updated, then validates and buys at once.
                viewState = viewState.copy(selectedPayment = action.paymentMethod)
                purchase()
            }
            is EnabledAction -> purchase()
            is ErrorAction -> stateSubject.onNext(MonthlyCheckoutState.NoInventory(action.error))
        }
    }

    /** The rate is the one the search data names by its rule id, else the spot's first monthly rate. */
    private fun load() {
        // Loading is emitted synchronously, before the coroutine starts the request.
        stateSubject.onNext(MonthlyCheckoutState.Loading)
        // The start date is formatted in the search start calendar's own time zone, not the
        // device's.
        val startDate = DateFormatter.getFormatInZone(DateFormatter.DATE_TIME_TIMEZONE, searchDataBundle.spotStartDate.timeZone)
            .format(searchDataBundle.spotStartDate.time)
        scope.launch {
            // The default vehicle's oversize flag and the coordinates are sent as strings, e.g.
            // "false" when there is no default vehicle.
            searchRepository.getFacilityAvailability(
                searchDataBundle.spotId, startDate, userRepository.getSessionToken(), searchDataBundle.searchId,
                SessionTracker.sessionId, (vehicleRepository.getDefaultVehicle()?.isOversize ?: false).toString(),
                searchDataBundle.searchCoordinates.latitude.toString(), searchDataBundle.searchCoordinates.longitude.toString(),
                null, null
            ).catch {
                // On a failed request, the error is logged and an unable-to-load error is emitted;
                // collect is then not reached for that failure.
                Timber.e(it, "Monthly rate could not be loaded")
                stateSubject.onNext(MonthlyCheckoutState.Error(CheckoutNotificationType.PURCHASE_FAILED_UNABLE_TO_LOAD_FACILITY, null))
            }.collect { result ->
                val loaded = result.results.firstOrNull()
                // Only the first result is used; with no results, spot and rate both become null.
                spot = loaded
                // Picks the rate whose ruleId equals the selected monthly rate id. For example,
                // with a selected id of 7 and rates with rule ids 3 and 7, it takes 7; with no
                // match it takes 3, the first.
                rate = loaded?.monthlyRates?.firstOrNull { it.ruleId == searchDataBundle.selectedMonthlyRateId }
                    ?: loaded?.monthlyRates?.firstOrNull()
                val user = userRepository.currentUser
                val payment = paymentMethodRepository.getDefaultPaymentMethod()
                // Left empty, like the header date, when no rate was found.
                val firstMonth = rate?.let { priceFormatter.formatAmount(it.totalPriceInPennies, it.currencyType) } ?: ""
                // Starts from the default vehicle's state built on the current viewState, then
                // overwrites the address, prices, user and payment fields. A blank e-mail is
                // stored as null so purchase asks for one.
                viewState = vehicleState(vehicleRepository.getDefaultVehicle()?.vehicleId).copy(
                    addressText = loaded?.title ?: "",
                    firstMonthPriceText = firstMonth,
                    headerDateText = rate?.startDate?.let { DateFormatter.getFormat(DateFormatter.DATE_SLASH).format(it) } ?: "",
                    isRecurring = rate?.isRecurrable ?: false,
                    email = user.emailAddress.ifBlank { null },
                    isGuest = user.isGuest,
                    selectedPayment = payment,
                    paymentDetailsState = paymentDetails(payment),
                    phoneNumber = user.phoneNumber,
                    reminderPhoneNumber = user.phoneNumber,
                    termsAndConditionsUrl = MonthlyCheckoutViewState.DefaultTermsTextProvider
                )
                // Loaded carries the full form; later edits arrive as Updated.
                stateSubject.onNext(MonthlyCheckoutState.Loaded(viewState))
            }
        }
    }

    /**
     * An unknown or null vehicle id gives -1L, which purchase treats as no vehicle. The make and
     * model are joined and trimmed, so a blank model leaves just the make.
     */
    private fun vehicleState(vehicleId: Long?): MonthlyCheckoutViewState {
        val vehicle = vehicleId?.let { vehicleRepository.getVehicle(it) }
        return viewState.copy(
            vehicleId = vehicle?.vehicleId ?: -1L,
            vehicleLP = vehicle?.licensePlateNumber ?: "",
            vehicleMakeAndModel = vehicle?.let { "${it.make} ${it.model}".trim() } ?: ""
        )
    }

    /**
     * The payment row, as PurchaseViewModel builds it (the method's icon and label, the icon tinted when there is none)
     * under the hourly checkout's title.
     */
    private fun paymentDetails(paymentMethod: PaymentMethod?): PaymentDetailsFragment.PaymentDetailsFragmentState {
        // A credit card gets its brand icon when the repository knows the card id; otherwise it
        // falls back to the generic card icon, as does any other or null method.
        val iconRes = when (paymentMethod) {
            is PayPalPaymentMethod -> AppDrawables.ic_paypal
            is GooglePayPaymentMethod -> AppDrawables.ic_google_pay
            is CreditCardPaymentMethod -> creditCardRepository.findCard(paymentMethod.creditCardId)
                ?.let { PaymentMethodLabels.getCreditCardIconRes(it) } ?: AppDrawables.ic_credit_card
            else -> AppDrawables.ic_credit_card
        }
        // The tint is set only when no payment method is selected, so a chosen method's icon keeps
        // its own colors.
        return PaymentDetailsFragment.PaymentDetailsFragmentState(context.getString(R.string.where_to_charge),
            PaymentDetailsFragment.PaymentMethodIcon.Resource(iconRes), if (paymentMethod == null) ColorResources.no_payment_tint else null,
            PaymentMethodLabels.getPaymentMethodLabel(paymentMethod, context, creditCardRepository), PaymentDetailsFragment.OptionsButton.Placeholder)
    }

    private fun update(newState: MonthlyCheckoutViewState) {
        viewState = newState
        stateSubject.onNext(MonthlyCheckoutState.Updated(viewState))
    }

    /**
     * Empty until a rate is loaded; the PayPal and payment selection states then carry an empty
     * currency.
     */
    private fun currencyType(): String = rate?.currencyType ?: ""

    /**
     * The same selection state serves retry, navigate and tap actions, and a missing payment
     * method at purchase.
     */
    private fun paymentSelection() = MonthlyCheckoutState.PaymentSelection(false, currencyType(), false)

    /**
     * Asks for what is still missing, in the order the screen's button names it (a recurring rate's
     * text reminder number, vehicle, payment, contact details, e-mail), and otherwise buys the rate
     * with the selected payment method.
     */
    private fun purchase() {
        // Copied to a local so the null check below smart-casts it for checkout.
        val paymentMethod: PaymentMethod? = viewState.selectedPayment
        // Only the first failing check is reported. For example, a recurring rate with a blank
        // reminder number and no vehicle emits PhoneNumberRequired alone; VehicleRequired comes on
        // the next attempt.
        when {
            viewState.isRecurring && viewState.reminderPhoneNumber.isBlank() ->
                stateSubject.onNext(MonthlyCheckoutState.PhoneNumberRequired)
            // -1L is the no-vehicle value that vehicleState writes.
            viewState.vehicleId == -1L -> stateSubject.onNext(MonthlyCheckoutState.VehicleRequired)
            paymentMethod == null -> stateSubject.onNext(paymentSelection())
            viewState.parkerName.isBlank() || viewState.phoneNumber.isBlank() ->
                stateSubject.onNext(MonthlyCheckoutState.ContactInfoRequired)
            viewState.email.isNullOrBlank() -> stateSubject.onNext(MonthlyCheckoutState.EmailRequired)
            else -> checkout(paymentMethod)
        }
    }

    /**
     * Sends only monthly fields: no dates, times, event, coupon or add-on, and a blank phone
     * number goes as null.
     */
    private fun checkout(paymentMethod: PaymentMethod) {
        stateSubject.onNext(MonthlyCheckoutState.Loading)
        scope.launch {
            reservationRepository.checkout(
                vehicle = vehicleRepository.getVehicle(viewState.vehicleId),
                rate = rate,
                rates = emptyList(),
                paymentMethod = paymentMethod,
                facilityId = searchDataBundle.spotId,
                startDate = null,
                endDate = null,
                startTime = null,
                endTime = null,
                productLabel = searchDataBundle.searchId,
                endsOverride = null,
                eventId = null,
                eventFlag = false,
                priceOverride = null,
                addOnName = null,
                addOnPrice = null,
                useCredit = viewState.isCreditOptionSelected,
                couponCode = null,
                email = viewState.email,
                phoneNumber = viewState.phoneNumber.ifBlank { null },
                currency = currencyType(),
                autoRefill = false,
                profileId = null
            ).catch {
                // A thrown failure is logged and reported as a generic purchase error with no
                // error payload.
                Timber.e(it, "Monthly checkout failed")
                stateSubject.onNext(MonthlyCheckoutState.Error(CheckoutNotificationType.PURCHASE_FAILED_GENERIC_ERROR, null))
            }.collect { result ->
                when (result) {
                    is RepositoryResult.ErrorResult -> stateSubject.onNext(
                        MonthlyCheckoutState.Error(CheckoutNotificationType.PURCHASE_FAILED_GENERIC_ERROR, result.error)
                    )
                    is RepositoryResult.SuccessResult -> {
                        // A success whose response is not a CheckoutDTO ends this item with no
                        // state emitted.
                        val checkout = result.response as? CheckoutDTO ?: return@collect
                        val reservation: ReservationModel? = checkout.purchases.firstOrNull()
                            ?.let { getReservationUseCase(it.detail.rentalId) }
                        // Success is emitted only when the first purchase's rental resolves to a
                        // reservation; otherwise nothing follows the Loading state.
                        if (reservation != null) stateSubject.onNext(MonthlyCheckoutState.Success(reservation))
                    }
                    else -> Unit
                }
            }
        }
    }
}
