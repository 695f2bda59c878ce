package com.ixlelix.android.garageaccess.ui

import com.ixlelix.android.fragment.BaseFragment
import com.ixlelix.android.fragment.ReservationDetailFragment

/** The reservation screen that garage access onboarding shows, for the reservation with [reservationId]. */
object ReservationFragmentFactory {
    fun create(reservationId: Long): BaseFragment = ReservationDetailFragment.newInstance(reservationId)
}
