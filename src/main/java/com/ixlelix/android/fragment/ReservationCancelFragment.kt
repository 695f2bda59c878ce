/*
 * Shows a cancellation message for one reservation and offers two ways on: search for another
 * spot, or open the cancellation policy help. The reservation id is read from the arguments in
 * `onCreate`. It goes out with the initial action and with the book-another-spot action, and it is
 * also put on the help intent. Button clicks become actions on `actionSubject`, and the view model
 * answers with a message state and `CancellationEvent`s. Both navigation paths start a new
 * activity and then finish the current one.
 */
package com.ixlelix.android.fragment

import android.content.Intent
import mvi.Action2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.actions.BookAnotherSpotAction
import app.actions.InitialAction
import app.actions.ViewCancellationPolicyAction
import app.binding2.DualButtonBinding
import app.booking.util.deepLinkIntent
import app.booking.util.floorToHalfHour
import app.checkout.event.CancellationEvent
import res.R
import app.route.SearchLocalRoute
import app.state.CancellationErrorState
import com.ixlelix.android.activity.SelfServiceHelpActivity
import com.ixlelix.android.activity.SupportIssueType
import com.ixlelix.android.viewmodel.CancellationErrorViewModel
import javax.inject.Inject
import mvi.EventBus
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import java.util.Calendar
import io.reactivex.rxjava3.core.Observable
import subjects.ActionSubject

class ReservationCancelFragment : BaseFragment(), EventHandler {
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Kept private so only this fragment can send on it; outside code sees it through `events` as
     * a read-only `Observable`.
     */
    private val actionSubject: ActionSubject<Action2> = ActionSubject.create()
    override val events: Observable<Action2>
        get() = actionSubject
    /**
     * Created lazily from the injected `factory`, so injection must happen before this property is
     * first read in `onViewCreated`.
     */
    private val viewModel: CancellationErrorViewModel by viewModels { factory }
    private var binding: DualButtonBinding? = null
    /**
     * Stays 0L when the fragment has no arguments, and `getLong` also returns 0L when the key is
     * absent.
     */
    private var reservationId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            reservationId = bundle.getLong(RESERVATION_ID_ARG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DualButtonBinding.inflate(inflater, null, false)
        return binding!!.root
    }

    override fun getToolbarTitleRes(): Int = R.string.action_bar_full

    override fun onDestroyView() {
        viewModel.detach(this)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching before `setupViews` means the view model is already attached when
        // `InitialAction` is sent.
        viewModel.attachView(this)
        setupViews()
    }

    private fun setupViews() {
        val binding = this.binding!!
        // Sent every time the view is created, so a recreated view asks for the message again for
        // the same reservation.
        EventBus.send(InitialAction(reservationId), actionSubject)
        binding.leftButton.setOnClickListener(this::onConfirmClicked)
        binding.rightButton.setOnClickListener(this::onHelpClicked)
        // Recorded on each view creation, not once per fragment instance.
        ixleLixAnalytics.trackCheckoutCancelled()
    }

    private fun onConfirmClicked(v: View) {
        EventBus.send(BookAnotherSpotAction(reservationId), actionSubject)
    }

    private fun onHelpClicked(v: View) {
        EventBus.send(ViewCancellationPolicyAction.INSTANCE, actionSubject)
    }

    private fun renderState(state: CancellationErrorState) {
        // Uses the root view's context to render the error text into a string; the states in this
        // file carry nothing else.
        binding!!.messageText.text = state.errorText.render(binding!!.root.context)
    }

    override fun onStateChanged(state: UiState) {
        renderState(state as CancellationErrorState)
    }

    override fun onEvent(event: UiEvent) {
        // Throws `ClassCastException` for any event that is not a `CancellationEvent`.
        handleEvent(event as CancellationEvent)
    }

    private fun handleEvent(event: CancellationEvent) {
        when (event) {
            is CancellationEvent.BookAnotherSpot -> {
                // The search starts at the current time passed through `floorToHalfHour` and ends
                // at the event's `endTime`; the flags ask the search screen to run the search
                // immediately.
                val timeWindow =
                    SearchLocalRoute(
                        executeSearch = true,
                        isInternal = true,
                        isShowVehicle = true,
                        startTime = Calendar.getInstance().floorToHalfHour(),
                        endTime = event.endTime,
                        facilityHasUnit = true,
                    )
                // The route is serialized to a URI and carried in the `search_deeplink` extra of
                // an intent built for the `/search` deep link.
                val format = timeWindow.toUri()
                val intent = deepLinkIntent(requireContext(), "/search").putExtra(
                    "search_deeplink",
                    format,
                )
                ixleLixAnalytics.trackHome()
                startActivity(intent)
                // Finishing removes this screen, so Back from the search does not return to the
                // cancellation message.
                activity?.finish()
            }
            CancellationEvent.ViewCancellationPolicy -> {
                // The reservation id goes under the `RESERVATION_ID` key, which is a separate
                // literal from `RESERVATION_ID_ARG` even though the text is the same.
                startActivity(
                    Intent(activity, SelfServiceHelpActivity::class.java)
                        .putExtra("selfServiceType", SupportIssueType.CANCELLATION_POLICY)
                        .putExtra("RESERVATION_ID", reservationId),
                )
                activity?.finish()
            }
        }
    }

    companion object {
        private const val RESERVATION_ID_ARG = "RESERVATION_ID"

        /**
         * The id is stored in `arguments` rather than a field, so it survives fragment recreation
         * and is read back in `onCreate`.
         */
        fun newInstance(reservationId: Long) =
            ReservationCancelFragment().apply {
                arguments = Bundle().apply { putLong(RESERVATION_ID_ARG, reservationId) }
            }
    }
}
