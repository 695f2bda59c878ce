/*
 * A closed set of payment UiEvents: four objects without data and one carrying a payment method
 * id.
 */
package app.checkout.event

import ui.UiEvent

sealed interface PaymentEvent : UiEvent {
  data object AutoRefillUpdated : PaymentEvent
  data object Error : PaymentEvent
  data object HideLoader : PaymentEvent
  data class SelectPaymentMethod(val paymentMethodId: String) : PaymentEvent
  data object ShowLoader : PaymentEvent
}
