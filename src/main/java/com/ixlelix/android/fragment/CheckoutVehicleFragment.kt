/*
 * Shows the chosen vehicle in an icon-and-text row and lets the user open a vehicle chooser
 * activity to pick another. A vehicle id can come from the chooser result, from selectVehicle or
 * from onVehicleIdChanged, and each one is wrapped in a ReservationIdInput and sent through
 * EventBus onto resultSubject, which events exposes. State that comes back goes through
 * renderState, which sets the subtitle, stores the id for the next chooser launch and calls the
 * changed listener. Throughout, -1 stands for no vehicle.
 */
package com.ixlelix.android.fragment

import app.actions.ReservationIdInput
import mvi.Action2
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import com.ixlelix.android.activity.ChooseVehicleActivity
import com.ixlelix.android.viewmodel.MapViewModelFactory
import com.ixlelix.android.viewmodel.VehicleViewModel
import app.res2.ResourceIds2
import app.binding2.IconTextPairBinding
import mvi.EventBus
import mvi.StateEventHandler as EventHandler
import ui.UiEvent
import ui.UiState
import app.text.VehicleTextFormatter
import javax.inject.Inject
import app.state.BaseRequest
import app.state.ParkingVehicle
import io.reactivex.rxjava3.subjects.PublishSubject

class CheckoutVehicleFragment : BaseFragment(), EventHandler<ReservationIdInput, BaseRequest, UiEvent> {
    private var binding: IconTextPairBinding? = null

    private var vehicleSelectable = false
    /**
     * Starts as a no-op, so calls made before setVehicleChangedListener do nothing. The flag is
     * true after a rendered state and false when the chooser returns without success.
     */
    private var vehicleChangedListener: (Long, Boolean) -> Unit = { _: Long, _: Boolean -> }
    /**
     * Passed to the chooser as stateRequired and changed only when selectVehicle gets a non-null
     * flag.
     */
    private var stateRequired = false

    private fun onVehicleChooserResult(activityResult: ActivityResult) {
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> {
                // Missing result data and a missing extra both give -1, which is then ignored, so
                // an OK result without an id sends nothing.
                val vehicleId = activityResult.data?.getLongExtra(
                    "RESULT_VEHICLE_ID",
                    -1L
                ) ?: -1L
                if (vehicleId != -1L) {
                    EventBus.send(ReservationIdInput(vehicleId), resultSubject)
                }
            }

            else -> {
                // Any non-OK result, such as RESULT_CANCELED after a back press, reports the id
                // already held with false and sends no event.
                vehicleChangedListener(selectedVehicleId, false)
            }
        }
    }

    private val resultSubject: PublishSubject<Action2> = PublishSubject.create()

    @Inject
    lateinit var viewModelFactory: MapViewModelFactory

    private val viewModel: VehicleViewModel by viewModels { viewModelFactory }

    /**
     * Stays -1 until the first ParkingVehicle state is rendered, and is passed to the chooser as
     * the current selection.
     */
    private var selectedVehicleId: Long = -1L

    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * registration before the fragment is created.
     */
    private val vehicleChooserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            onVehicleChooserResult(activityResult)
        }

    override fun onEvent(uiEvent: UiEvent) {
        super<EventHandler>.onEvent(uiEvent)
    }

    override val events: PublishSubject<Action2>
        get() = resultSubject

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return IconTextPairBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so the view model is attached only while a view
        // exists.
        viewModel.detach(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attachView(this)

        // The whole root view acts as the tap target.
        view.setOnClickListener { onVehicleClicked(view) }
    }

    private fun onVehicleClicked(view: View) {
        launchVehicleChooser()
    }

    fun selectVehicle(vehicleId: Long, isStateRequired: Boolean? = null) {
        // A null flag leaves stateRequired unchanged, so callers can select a vehicle without
        // resetting it.
        isStateRequired?.let { stateRequired = it }
        EventBus.send(ReservationIdInput(vehicleId), resultSubject)
    }

    fun launchVehicleChooser() {
        // If the fragment is detached, activity is null and nothing is launched.
        activity?.let {
            ChooseVehicleActivity.newIntent(
                it,
                selectedVehicleId,
                isOversize = vehicleSelectable,
                stateRequired = stateRequired
            )
        }?.let { vehicleChooserLauncher.launch(it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(uiState: UiState) {
        // Throws ClassCastException if the state is not a BaseRequest.
        renderState(uiState as BaseRequest)
    }

    @VisibleForTesting
    override fun renderState(request: BaseRequest) {
        // Other BaseRequest types are ignored.
        if (request is ParkingVehicle) {
            // Requires the view to exist, because binding is null outside onCreateView to
            // onDestroyView.
            binding!!.subtitleView.text = when {
                // The order of checks matters: isSelected wins, so isSelected true with locationId
                // -1 still shows the selected text.
                request.isSelected -> getString(ResourceIds2.selectedVehicleText)
                request.locationId == -1L -> getString(ResourceIds2.noVehicleText)
                else -> VehicleTextFormatter.getVehicleTitle(request.vehicle, requireContext())
            }
            selectedVehicleId = request.locationId
            vehicleChangedListener(request.locationId, true)
        }
    }

    fun setVehicleVisible(vehicleVisible: Boolean) {
        view?.visibility = if (vehicleVisible) View.VISIBLE else View.GONE
    }

    fun setVehicleSelectable(vehicleSelectable: Boolean) {
        // Sent to the chooser as isOversize.
        this.vehicleSelectable = vehicleSelectable
    }

    @VisibleForTesting
    fun setVehicleChangedListener(listener: (Long, Boolean) -> Unit) {
        vehicleChangedListener = listener
    }

    fun onVehicleIdChanged(vehicleProfileId: Long) {
        // For example, 42 is dropped, while -1 goes through selectVehicle with stateRequired left
        // as it was.
        if (vehicleProfileId == -1L) {
            // only the unset id is forwarded
            selectVehicle(vehicleProfileId)
        }
    }
}
