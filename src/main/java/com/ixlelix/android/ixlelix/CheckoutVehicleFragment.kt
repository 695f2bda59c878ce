/*
 * Shows the vehicle selected for checkout and lets the user choose another by tapping the view.
 * Selections come from the host calling selectVehicle or from the chooser activity's result, and
 * both are posted as SelectVehicleAction on the EventBus, tagged with this fragment's lifecycle
 * subject. The view model, bound in onViewCreated and unbound in onDestroyView, answers through
 * onState. renderState updates the label, remembers the id for the next chooser launch and reports
 * it through the onSelected callback. The host sets the oversize flag and the state-required flag,
 * which the chooser reads only at launch time.
 */
package com.ixlelix.android.ixlelix

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import databinding.FragmentCheckoutVehicleBinding
import events.EventSubject
import extensions.describe
import mvi.ActivityEventSink
import mvi.EventBus
import mvi.MviState
import ui.CheckoutVehicleState
import ui.SelectVehicleAction
import ui.VehicleSelectedState
import viewmodel.CheckoutVehicleViewModel
import viewmodel.ViewModelFactory
import javax.inject.Inject

class CheckoutVehicleFragment :
    BaseFragment(),
    ActivityEventSink {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var binding: FragmentCheckoutVehicleBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView.
     */
    private val requiredBinding get() = binding!!
    /**
     * Defaults to a no-op so the fragment works even if setOnSelected is never called.
     */
    private var onSelected: (Long, Boolean) -> Unit = { _, _ -> }
    private val lifecycleSubject: EventSubject = EventSubject.create()
    private val viewModel by viewModels<CheckoutVehicleViewModel> { viewModelFactory }
    /**
     * -1 means no vehicle; this value is passed to the chooser and reported back when the chooser
     * is cancelled.
     */
    private var selectedVehicleId = -1L
    private var stateRequired = false
    private var oversize = false

    private val vehicleLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleVehicleResult(result)
    }

    /**
     * An OK result without an id, or with -1, posts nothing and does not call the callback, while
     * any other result code reports the last rendered id with false.
     */
    private fun handleVehicleResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val vehicleId = result.data?.getLongExtra(
                "RESULT_VEHICLE_ID",
                -1L
            ) ?: -1L
            if (vehicleId != -1L) {
                EventBus.post(SelectVehicleAction(vehicleId), lifecycleEvents())
            }
        } else {
            onSelected(selectedVehicleId, false)
        }
    }

    override fun lifecycleEvents() = lifecycleSubject
    override fun onState(state: MviState) {
        renderState(state as CheckoutVehicleState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCheckoutVehicleBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        viewModel.unbind(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound only after the view exists, because rendering a state writes into the binding.
        viewModel.bind(this)
        view.setOnClickListener {
            openVehicleChooser()
        }
    }

    /**
     * Posts the vehicle id to the view model. If stateRequired is provided it replaces the stored value,
     * otherwise the current value is kept.
     */
    fun selectVehicle(vehicleId: Long, stateRequired: Boolean? = null) {
        if (stateRequired != null) {
            this.stateRequired = stateRequired
        }
        EventBus.post(SelectVehicleAction(vehicleId), lifecycleEvents())
    }

    fun openVehicleChooser() {
        // activity is null while the fragment is detached, and then nothing is launched.
        val intent = activity?.let {
            ChooseVehicleActivity.newIntent(
                activity = it,
                vehicleId = selectedVehicleId,
                isOversize = oversize,
                isStateRequired = stateRequired
            )
        }
        if (intent != null) {
            vehicleLauncher.launch(intent)
        }
    }

    fun renderState(state: CheckoutVehicleState) {
        if (state is VehicleSelectedState) {
            // Loading takes precedence over the id: isLoading with id 42 shows the loading text,
            // and a non-loading state with id -1 shows add_vehicle.
            requiredBinding.vehicleName.text = if (state.isLoading) {
                getString(R.string.vehicle_loading)
            } else if (state.vehicleId == -1L) {
                getString(R.string.add_vehicle)
            } else {
                state.vehicle.describe(requireContext())
            }
            selectedVehicleId = state.vehicleId
            // Fires for every VehicleSelectedState, including loading and -1 states; other
            // CheckoutVehicleState types are ignored entirely.
            onSelected(state.vehicleId, true)
        }
    }

    fun setViewVisible(visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Sets the oversize flag that is passed on to the vehicle chooser.
     */
    fun setOversize(isOversize: Boolean) {
        this.oversize = isOversize
    }

    /**
     * Sets the callback that receives the vehicle id and a flag. It is called:
     *      with true after a vehicle state has been rendered
     *      with false when the vehicle chooser returns without an OK result
     */
    fun setOnSelected(onSelect: (Long, Boolean) -> Unit) {
        onSelected = onSelect
    }

    /**
     * Posts the vehicle id to the view model only when it is unset (-1).
     */
    fun resetVehicleIfUnset(vehicleId: Long) {
        // Passes no stateRequired value, so the stored flag is kept, and the id posted is always
        // -1.
        if (vehicleId == -1L) {
            selectVehicle(vehicleId)
        }
    }
}
