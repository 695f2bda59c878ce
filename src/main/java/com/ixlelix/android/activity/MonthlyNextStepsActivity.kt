/*
 * Shows a list of next-step instructions for a reservation, plus a button that opens its parking
 * pass, wired to ReservationDetailsViewModel in an action/state/event loop. User input (back
 * press, button click and the initial load) is pushed into actionSubject and exposed as events.
 * The view model answers through onStateChanged, which feeds the adapter, and onEvent, which may
 * launch the receipt. The view is attached in onCreate and detached in onDestroy.
 */
package com.ixlelix.android.activity

import app.actions.ScreenAction
import adapter.InstructionsAdapter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlelix.android.util.registerBackCallback
import com.ixlelix.android.viewmodel.MapViewModelFactory
import com.ixlelix.android.viewmodel.ReservationDetailsViewModel
import app.binding2.RecyclerButtonBinding
import app.checkout.event.ParkingPassEvent
import javax.inject.Inject
import mvi.Action2 as Action
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import app.state.InstructionsState
import io.reactivex.rxjava3.core.Observable
import subjects.ActionSubject

class MonthlyNextStepsActivity : BaseActivity(), EventHandler {

    @Inject
    lateinit var viewModelFactory: MapViewModelFactory

    private val viewModel: ReservationDetailsViewModel by viewModels { viewModelFactory }
    private lateinit var binding: RecyclerButtonBinding
    private val adapter = InstructionsAdapter()
    private val actionSubject = ActionSubject.create<ScreenAction>()

    /**
     * Widens the ScreenAction stream to the generic Action type that the EventHandler contract
     * exposes.
     */
    override val events: Observable<Action> = actionSubject.map<Action> { it }

    /**
     * Both this callback and onStateChanged cast without checking, so any other event or state
     * type throws ClassCastException. Events other than LaunchParkingPass are ignored.
     */
    override fun onEvent(event: UiEvent) = handleEvent(event as ParkingPassEvent)

    override fun onStateChanged(state: UiState) = renderState(state as InstructionsState)

    fun handleEvent(event: ParkingPassEvent) = when (event) {
        is ParkingPassEvent.LaunchParkingPass -> openReceipt(event)
        else -> {}
    }

    fun renderState(state: InstructionsState) {
        adapter.submitList(state.nextStepItems)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackCallback { actionSubject.accept(ScreenAction.OnBackPress) }

        binding = RecyclerButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.actionButton.setOnClickListener { actionSubject.accept(ScreenAction.OnViewParkingPassButtonClick) }

        viewModel.attachView(this)

        // A missing reservation id arrives as -1 and a missing access key as null. Both are passed
        // on unchanged in OnInitialLoad, which is sent only after attachView has run.
        val id = intent.getLongExtra("RESERVATION_ID", -1L)
        val key = intent.getStringExtra("ACCESS_KEY")
        actionSubject.accept(ScreenAction.OnInitialLoad(id, key))
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.detach(this)
    }

    private fun openReceipt(event: ParkingPassEvent.LaunchParkingPass) {
        val reservationId = event.reservationId
        val accessKey = event.accessKey
        val fromScreen = event.fromScreen
        val lastAction = event.lastAction
        startActivity(
            ReceiptActivity.createIntent(
                this,
                reservationId,
                accessKey,
                fromCheckout = event.fromCheckout,
                fromScreen = fromScreen,
                lastAction = lastAction,
            )
        )

        // Finishing after starting the receipt removes this screen from the back stack, so
        // pressing back on the receipt does not return here.
        finish()
    }
}
