package com.ixlelix.android.viewmodel

import app.model2.ReservationModel

/**
 * What loading the current or upcoming reservations yields; Cards carries the reservation shown on
 * the home card.
 */
sealed class ReservationLoadEvent {
    open class Cards(val cards: Card) : ReservationLoadEvent()

    class Card(val reservation: ReservationModel)
}
