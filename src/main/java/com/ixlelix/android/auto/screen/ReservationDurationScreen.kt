/*
 * Lists fixed reservation lengths as rows on a car screen, each counted from the view model's
 * current time. Tapping a row stores that row's end time as the search time and pushes the
 * checkout screen. The view model is injected in init, before onGetTemplate can read it.
 */
package com.ixlelix.android.auto.screen

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.viewmodel.SearchViewModel2
import app.inject.ComponentHolder
import java.util.Calendar
import javax.inject.Inject
import app.res.StringIds
import app.text.formatDateTimeWithDuration

class ReservationDurationScreen(carContext: CarContext) : Screen(carContext) {
    @Inject
    lateinit var viewModel: SearchViewModel2

    init {
        ComponentHolder.component.injectReservationDurationScreen(this)
    }

    override fun onGetTemplate(): Template {
        // Each entry pairs a copy of now moved forward by that many hours with its label, so 3
        // gives now plus three hours; cloning leaves viewModel.now itself unchanged.
        val reservationTimes = listOf(3, 6, 8, 10, 12, 24).map { hours ->
            with(viewModel.now.clone() as Calendar) {
                add(Calendar.HOUR, hours)
                this to DateFormatter.formatDateTimeWithDuration(viewModel.now, this)
            }
        }
        // The first destructured value is the shifted end time, not the current time.
        val times = reservationTimes.fold(ItemList.Builder()) { itemList, (now, timeString) ->
            itemList.addItem(
                Row.Builder()
                    .setTitle(timeString)
                    .setOnClickListener {
                        viewModel.searchTime = now
                        screenManager.push(CheckoutScreen(carContext))
                    }
                    .build()
            )
        }.build()
        return ListTemplate.Builder()
            .setHeaderAction(Action.BACK)
            .setTitle(carContext.getString(StringIds.reservationDuration))
            .setSingleList(times)
            .build()
    }
}
