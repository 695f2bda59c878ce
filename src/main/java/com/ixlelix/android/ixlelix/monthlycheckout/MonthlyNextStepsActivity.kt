/*
 * Shows a reservation's next-steps list and then hands off to the receipt screen. Taps on close
 * and back, plus an initial Load, go into eventSubject, which the view model reads through
 * stateStream. The view model answers through onState, which fills the list, and through onEvent.
 * Binding happens in onCreate before Load is emitted, and detaching happens in onDestroy.
 */
package com.ixlelix.android.ixlelix.monthlycheckout

import actions.MonthlyNextStepsAction
import nextsteps.MonthlyNextStepsAdapter
import states.MonthlyNextStepsState
import bindings.MonthlyNextStepsBinding
import viewmodels.MonthlyNextStepsViewModel
import viewmodels.ViewModelFactory
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlelix.android.ixlelix.reservation.ReceiptActivity
import events.MonthlyNextStepsEvent
import subjects.EventSubject
import streams.EmptyStream
import mvi.ActivityEventSink
import mvi.MviAction
import base.BaseActivity

class MonthlyNextStepsActivity : BaseActivity(), ActivityEventSink<MonthlyNextStepsState, MonthlyNextStepsEvent> {

    private lateinit var binding: MonthlyNextStepsBinding

    lateinit var viewModelFactory: ViewModelFactory
    private val viewModel: MonthlyNextStepsViewModel by viewModels { viewModelFactory }
    private val adapter = MonthlyNextStepsAdapter()
    private val eventSubject = EventSubject.create<MonthlyNextStepsAction>()

    /**
     * The getter builds a new mapped stream on every read, widening each action to MviAction.
     * Despite its name, this stream carries user actions, not states.
     */
    override val stateStream: EmptyStream<MviAction>
        get() = eventSubject.map<MviAction> { it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MonthlyNextStepsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            recycler.adapter = adapter
            recycler.layoutManager = LinearLayoutManager(this@MonthlyNextStepsActivity)
            closeButton.setOnClickListener { eventSubject.emit(MonthlyNextStepsAction.Close) }
        }

        // Bound before the Load emission below, so the view model is attached when Load arrives.
        viewModel.bind(this)

        // A missing extra gives reservation id -1, and a missing access key stays null; both go to
        // Load unchanged.
        val reservationId = intent.getLongExtra(
            "RESERVATION_ID",
            -1L
        )
        val accessKey = intent.getStringExtra("ACCESS_KEY")
        eventSubject.emit(MonthlyNextStepsAction.Load(reservationId, accessKey))
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.detach(this)
    }

    /**
     * Super is not called, so back does not close the screen here; the view model decides through
     * the Back action.
     */
    override fun onBackPressed() {
        eventSubject.emit(MonthlyNextStepsAction.Back)
    }

    /**
     * After ShowReceipt starts the receipt screen, this activity finishes, so back from the
     * receipt does not return here.
     */
    override fun onEvent(event: MonthlyNextStepsEvent) {
        when (event) {
            is MonthlyNextStepsEvent.ShowReceipt -> startActivity(
                ReceiptActivity.createIntent(
                    context = this,
                    reservationId = event.reservationId,
                    accessKey = event.accessKey,
                    isPaid = event.isPaid,
                    primaryText = event.primaryText,
                    secondaryText = event.secondaryText
                )
            ).also { finish() }
        }
    }

    override fun onState(state: MonthlyNextStepsState) {
        adapter.submitList(state.items)
    }
}
