/*
 * Shows a list of vehicles to choose from and passes user actions to an MVI view model as a stream
 * of actions. onAttach reads the arguments written by newInstance and builds the view model with
 * callbacks that show an error dialog, open the add/edit vehicle activity, show a snackbar and
 * publish the chosen vehicle id as a fragment result. The view model takes actions from events and
 * pushes state back through onStateChanged, which renders it into the binding. The binding exists
 * only between onCreateView and onDestroyView, so rendering outside that window throws.
 */
package com.ixlelix.android.fragment

import app.actions.VehicleAction3 as Action
import mvi.Action2
import adapters.VehicleListAdapter
import app.analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.ixlelix.android.activity.AddOrEditVehicleActivity
import com.ixlelix.android.util.show
import com.ixlelix.android.util.toVisibility
import com.ixlelix.android.viewmodel.VehicleSelectionViewModelAssistedFactory as SelectVehicleVMFactory
import com.ixlelix.android.viewmodel.VehicleSelectionViewModel
import app.binding2.RefreshableListBinding2
import decoration.SpaceItemDecoration
import dialogs.Dialogs
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.launch
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import res.R
import app.state.ChooseVehicleState

class SelectVehicleFragment : BaseFragment(), EventHandler {

    companion object {
        /**
         * Four keys are written as literal strings and read back with the same literals in
         * onAttach and setupViews, so changing one spelling breaks the lookup silently.
         */
        fun newInstance(
            vehicleId: Long,
            reservationId: Long,
            isOversize: Boolean,
            isSearchSource: Boolean,
            isStateRequired: Boolean
        ) = SelectVehicleFragment().apply {
            arguments = Bundle().apply {
                putLong("EXTRA_VEHICLE_ID", vehicleId)
                putLong("EXTRA_RESERVATION_ID", reservationId)
                putBoolean("EXTRA_IS_OVERSIZE", isOversize)
                putBoolean("EXTRA_SEARCH_SOURCE", isSearchSource)
                // Read only inside the add/edit callback, when that activity is launched.
                putBoolean(EXTRA_IS_STATE_REQUIRED, isStateRequired)
            }
        }

        /**
         * Used as the key for the fragment result and also for the extra read back from the
         * add/edit activity's result intent.
         */
        private const val RESULT_KEY = "RESULT_KEY"
        private const val RESULT_VEHICLE_ID = "RESULT_VEHICLE_ID"
        private const val EXTRA_IS_STATE_REQUIRED = "EXTRA_IS_STATE_REQUIRED"
    }

    @Inject
    lateinit var viewModelFactory: SelectVehicleVMFactory

    lateinit var viewModel: VehicleSelectionViewModel
    private lateinit var adapter: VehicleListAdapter

    private var _binding: RefreshableListBinding2? = null
    /**
     * Throws a null-pointer exception if accessed before onCreateView or after onDestroyView.
     */
    private val binding
        get() = _binding!!

    /**
     * A PublishSubject replays nothing, so actions sent while nothing subscribes to events are
     * lost.
     */
    private val actionSubject = PublishSubject.create<Action>()
    /**
     * The identity map only widens the element type from the vehicle action type to Action2.
     */
    override val events: Observable<Action2> = actionSubject.map { it }

    /**
     * A cancelled result with no data becomes vehicleId -1 with a false success flag; a missing
     * extra also gives -1.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val vehicleId = it.data?.getLongExtra(RESULT_VEHICLE_ID, -1L)
            ?: -1L

        actionSubject.onNext(
            Action.OnAddOrEditVehicleActivityResult(vehicleId, it.resultCode == Activity.RESULT_OK)
        )
    }

    override fun getToolbarTitleRes(): Int = R.string.reservation_choose_vehicle

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // -1 stands in for an absent id, both when arguments are null and when the key is missing.
        val vehicleId = arguments?.getLong("EXTRA_VEHICLE_ID", -1L) ?: -1L
        val reservationId = arguments?.getLong("EXTRA_RESERVATION_ID", -1L) ?: -1L
        val isOversize = arguments?.getBoolean("EXTRA_IS_OVERSIZE", false) ?: false
        // Without an explicit default, getBoolean returns false for a missing key.
        val isSearchSource = arguments?.getBoolean("EXTRA_SEARCH_SOURCE") ?: false

        viewModel = viewModelFactory.create(
            vehicleId,
            reservationId,
            isOversize,
            isSearchSource,
            {
                // viewLifecycleOwner throws if this callback runs while the fragment has no view.
                viewLifecycleOwner.lifecycleScope.launch {
                    Dialogs.createAnalyticsDialog(
                        context = requireActivity(),
                        eventTracker = ixleLixAnalytics,
                        entryPoint = EventTracker.ScreenName.VEHICLES_LIST,
                        title = getString(R.string.save_vehicle_error_title),
                        message = getString(R.string.save_vehicle_error_body)
                    ).show()
                }
            },
            { vehicleActionType, id, isOversize, isFindParking ->
                val isStateRequired = arguments?.getBoolean(EXTRA_IS_STATE_REQUIRED, false) ?: false
                // A null id is passed on as -1.
                val intent = AddOrEditVehicleActivity.createIntent(
                    activity = requireActivity(),
                    vehicleActionType = vehicleActionType,
                    vehicleId = id ?: -1L,
                    isOversize = isOversize,
                    searchSource = isFindParking,
                    requireState = isStateRequired
                )
                resultLauncher.launch(intent)
            },
            { showSnackbar(R.string.vehicle_list_error) },
            {
                // Delivers the selected vehicle id to whoever listens for RESULT_KEY.
                setFragmentResult(
                    RESULT_KEY,
                    Bundle().apply {
                        putLong(RESULT_VEHICLE_ID, it)
                    }
                )
            }
        )

        // Paired with detach in onDetach, so the view model is bound for the whole attached
        // lifetime, across view recreation.
        viewModel.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews(binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RefreshableListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no view reference once the view is gone.
        _binding = null

        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()

        viewModel.detach(this)
        // Registered once, at construction: released with the fragment, not with each of its views.
        resultLauncher.unregister()
    }

    override fun onResume() {
        super.onResume()

        // Reloads every time the fragment resumes, including on return from the add/edit activity.
        actionSubject.onNext(Action.VehicleListLoad)
    }

    /**
     * Any other state type throws a ClassCastException.
     */
    override fun onStateChanged(state: UiState) = render(state as ChooseVehicleState)

    private fun setupViews(binding: RefreshableListBinding2) {
        val isSearchSource = arguments?.getBoolean("EXTRA_SEARCH_SOURCE") ?: false
        adapter = VehicleListAdapter(
            !isSearchSource,
            { vehicle -> actionSubject.onNext(Action.AddOrEditVehicle(vehicle)) },
            { vehicle -> actionSubject.onNext(Action.SelectVehicle(vehicle)) }
        )

        binding.recyclerList.apply {
            adapter = this@SelectVehicleFragment.adapter
            addItemDecoration(SpaceItemDecoration(requireContext(), leftSpace = 0, rightSpace = 0, bottomSpace = 0))
        }
        // Pull-to-refresh is turned off; reloading is done by tapping contentLayout instead.
        binding.refreshLayout.isEnabled = false
        binding.contentLayout.setOnClickListener {
            actionSubject.onNext(Action.ReloadVehicles)
        }
        // Always shown; its enabled state comes from isSelectVehicleButtonEnabled in render.
        binding.retryButton.show()
        binding.retryButton.setOnClickListener {
            actionSubject.onNext(Action.AddVehicle)
        }
        binding.backButton.setOnClickListener {
            actionSubject.onNext(Action.AddOrEditVehicle())
        }
    }

    fun render(state: ChooseVehicleState) {
        binding.retryButton.isEnabled = state.isSelectVehicleButtonEnabled
        adapter.submitList(state.vehicles)

        binding.contentLayout.visibility = state.isOversizeFacilityGroupVisible.toVisibility()
        binding.apply {
            with(emptyIcon) {
                setImageResource(state.oversizeNoticeImage)
                setColorFilter(state.oversizeNoticeImageColor)
            }
            // A null text leaves the previous text in place.
            state.oversizeNoticeText?.let {
                emptyText.text = it.resolve(requireContext())
            }
        }
    }
}
