/*
 * Defines checkout screen actions as UiState objects: some carry a MonthlyCheckoutViewState,
 * others carry errors, status codes, messages or a reservation, and the rest are plain signals.
 * The publish extension pushes any of them to a BehaviorSubject.
 */
package app.state

import app.model2.ReservationModel
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.viewmodel.CheckoutViewModel
import ui.UiState

/**
 * Abstract rather than sealed, so subclasses may also be declared outside this file.
 */
abstract class ScreenAction: UiState {
    class ResetViewState(val viewState: MonthlyCheckoutViewState): ScreenAction()
    class RefreshViewState(val viewState: MonthlyCheckoutViewState): ScreenAction()
    class DismissAction: ScreenAction()
    class ErrorAction(val errorResponse: ErrorResponse?): ScreenAction()
    /**
     * Only isReadOnly has no default; isPreferred is private with no getter, so nothing outside
     * this class reads it.
     */
    class CurrencyAction(val isEnabled: Boolean = false,
                         val currencyType: String = "",
                         private val isPreferred: Boolean? = null,
                         val isReadOnly: Boolean) : ScreenAction()
    class StatusAction(val statusCode: Int,
                       val message: String?): ScreenAction()
    class ShowReservationAction(val reservation: ReservationModel): ScreenAction()
    class UpdateViewState(val viewState: MonthlyCheckoutViewState): ScreenAction()
    class ShowMessageAction(val messageResId: Int): ScreenAction()
    class ContinueAction: ScreenAction()
    class ErrorNotificationAction(val notificationType: CheckoutViewModel.CheckoutNotificationType,
                                  val error: ErrorResponse?
    ): ScreenAction()
    class CancelAction: ScreenAction()
    class RetryAction: ScreenAction()
    class CloseAction: ScreenAction()
    class ShowViewState(val viewState: MonthlyCheckoutViewState) : ScreenAction()
}
