/*
 * Builds screen view models and returns them as ActionHandler, so callers depend only on that
 * type. Each method creates a new instance on every call with no caching, and callers gather all
 * dependencies themselves and pass them in. The class and both methods are open, so a subclass can
 * override either method and return another ActionHandler.
 */
package app.di2

import android.content.Context
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import com.ixlelix.android.viewmodel.MonthlyCheckoutViewModel
import mvi.ActionHandler
import usecase.GetReservationUseCase
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.viewmodel.SearchViewModel3
import com.ixlelix.repository.CityRepository
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.PaymentMethodRepository
import com.ixlelix.repository.PromoCodeRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository

open class ViewModelFactory: BaseViewModelFactory() {

    /**
     * Returns a MonthlyCheckoutViewModel. Its twelve constructor arguments are passed by position
     * in exactly the order of this method's parameters, so adding or reordering a dependency means
     * changing both lists together.
     */
    open fun createCheckoutViewModel(
        context: Context,
        facilityRepository: ParkingRepository,
        userRepository: UserRepository,
        paymentMethodRepository: PaymentMethodRepository,
        reservationRepository: ReservationRepository,
        ixleLixAnalytics: EventTracker,
        priceFormatter: CurrencyFormatter,
        creditCardRepository: CreditCardRepository,
        vehicleRepository: VehicleRepository,
        searchRepository: SearchRepository,
        checkoutRepository: PromoCodeRepository,
        getReservationUseCase: GetReservationUseCase
    ): ActionHandler {
        return MonthlyCheckoutViewModel(
            context,
            facilityRepository,
            userRepository,
            paymentMethodRepository,
            reservationRepository,
            ixleLixAnalytics,
            priceFormatter,
            creditCardRepository,
            vehicleRepository,
            searchRepository,
            checkoutRepository,
            getReservationUseCase
        )
    }

    /**
     * Returns a SearchViewModel3 built from the arguments by position. It is the order inside the
     * constructor call, not the order of this parameter list, that must match SearchViewModel3.
     */
    open fun createSearchViewModel(
        searchRepository: SearchRepository,
        creditCardRepository: CreditCardRepository,
        ixleLixAnalytics: EventTracker,
        userRepository: UserRepository,
        facilityRepository: ParkingRepository,
        cityRepository: CityRepository,
        experimentManager: ExperimentFlags,
        vehicleRepository: VehicleRepository,
        userPreferences: AppPreferences
    ): ActionHandler {

        return SearchViewModel3(
            searchRepository,
            creditCardRepository,
            ixleLixAnalytics,
            userRepository,
            cityRepository,
            experimentManager,
            vehicleRepository,
            userPreferences
        )

    }

}
