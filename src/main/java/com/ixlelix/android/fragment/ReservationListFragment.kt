/*
 * Shows a pull-to-refresh list of reservations for one self-service support flow (cancel, edit
 * time or edit vehicle) and hands the reservation the user picks to the hosting activity.
 * newInstance stores the issue type in the arguments. onViewCreated reads it back, chooses the
 * reservation tab, header and footer texts and action code, and asks the view model to load. It
 * then wires three LiveData streams to the adapter, the refresh spinner and the empty-state
 * layout. The host is checked in onAttach, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.RefreshableListBinding
import app.loadstate.LoadState
import resources.R
import com.ixlelix.android.activity.SupportIssueType
import com.ixlelix.android.activity.SupportIssueType.RESERVATION_CANCEL
import com.ixlelix.android.activity.SupportIssueType.RESERVATION_EDIT_TIME
import com.ixlelix.android.activity.SupportIssueType.RESERVATION_EDIT_VEHICLE
import com.ixlelix.android.model.HelpReservationListItem
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.viewmodel.MapViewModelFactory
import com.ixlelix.android.viewmodel.ReservationListViewModel
import com.ixlelix.model.ReservationFilter
import com.ixlelix.repository.ParkingRepository
import reservations.ReservationsDataSource.ReservationTab
import java.util.Date
import javax.inject.Inject

class ReservationListFragment : LoginPromptFragment() {

    /**
     * The adapter receives these numeric codes as plain Ints, not the enum, so its behaviour
     * depends only on the values 3, 4 and 5.
     */
    private enum class ReservationAction(val code: Int) {
        CANCEL(3), EDITTIME(4), EDITVEHICLE(5)
    }

    /**
     * Implemented by the host activity, which receives the picked rental id together with the
     * issue type this fragment was created with.
     */
    interface ReservationSelectedListener {
        fun onReservationSelected(rentalId: Long, selfServiceType: SupportIssueType)
    }

    private var adapter: HelpReservationAdapter? = null
    private var listener: ReservationSelectedListener? = null
    private var binding: RefreshableListBinding? = null

    @Inject
    lateinit var viewModelFactory: MapViewModelFactory

    @Inject
    lateinit var facilityRepository: ParkingRepository

    @Inject
    lateinit var preferences: AppPreferences

    private val viewModel: ReservationListViewModel by viewModels { viewModelFactory }

    override fun getToolbarTitleRes(): Int = R.string.reservation_list_title

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws at attach time if the host does not implement the interface, so a non-null
        // listener is set before any view is created.
        listener = context as? ReservationSelectedListener
            ?: throw ClassCastException("Context $context must implement ReservationSelectedListener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RefreshableListBinding.inflate(inflater, container, false)
        // The non-null assertion holds because the binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep views after its view is gone; the assertion in
        // onViewCreated depends on running between onCreateView and this call.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        super.onViewCreated(view, savedInstanceState)
        // The argument must have been set by newInstance; if it is missing, casting null to the
        // non-null type throws.
        val selfServiceType: SupportIssueType = arguments?.getSerializable("self_service_type") as SupportIssueType
        var reservationTabType = ReservationTab.UPCOMING
        // Action code the adapter uses to decide which reservations it offers for this flow
        val code: ReservationAction
        when (selfServiceType) {
            RESERVATION_CANCEL -> {
                reservationTabType = ReservationTab.CANCELLABLE
                binding.footerText.text = getString(R.string.self_service_change_rental_list_cancel_footer)
                binding.headerText.text = getString(R.string.self_service_change_rental_list_cancel_header)
                code = ReservationAction.CANCEL
            }

            RESERVATION_EDIT_TIME -> {
                reservationTabType = ReservationTab.EDITABLE_TIMES
                binding.footerText.text = getString(R.string.self_service_change_rental_list_edit_time_vehicle_footer)
                binding.headerText.text = getString(R.string.self_service_change_rental_list_edit_time_header)
                code = ReservationAction.EDITTIME
            }

            RESERVATION_EDIT_VEHICLE -> {
                reservationTabType = ReservationTab.EDITABLE_VEHICLE
                binding.footerText.text = getString(R.string.self_service_change_rental_list_edit_time_vehicle_footer)
                binding.headerText.text = getString(R.string.self_service_change_rental_list_edit_vehicle_header)
                code = ReservationAction.EDITVEHICLE
            }

            else -> code = ReservationAction.CANCEL
        }

        // Filter ALL and the current time are passed on every first load; a pull-to-refresh goes
        // through reloadReservations instead.
        viewModel.loadReservations(reservationTabType, ReservationFilter.ALL, Date())

        // The lambda captures selfServiceType, so every selection is reported with the same issue
        // type this screen was opened for.
        adapter = HelpReservationAdapter({ selectedReservation ->
            handleReservationSelected(selfServiceType, selectedReservation)
        }, code.code, facilityRepository, preferences)
        binding.recyclerView?.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again for each new view.
        viewModel.reservationLiveData.observe(viewLifecycleOwner, { reservations ->
            adapter?.submitList(reservations)
        })

        // Status events drive only the swipe spinner and error snackbar; list contents come
        // through reservationLiveData.
        viewModel.statusLiveData.observe(viewLifecycleOwner, { loadEvent ->
            renderRefreshState(binding, loadEvent)
        })

        // Load-state events drive only the visibility of the empty-state layout.
        viewModel.reservationLoadLiveData.observe(viewLifecycleOwner, { status ->
            renderLoadState(binding, status)
        })

        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is not set here; it turns on and off through statusLiveData as the
            // reload reports progress.
            viewModel.reloadReservations()
        }
    }

    private fun handleReservationSelected(selfServiceType: SupportIssueType, selectedReservation: HelpReservationListItem) {
        listener?.onReservationSelected(selectedReservation.rentalId, selfServiceType)
    }

    private fun renderRefreshState(binding: RefreshableListBinding, state: LoadState) {
        // A null status is treated as IDLE, which hides the spinner.
        when (state.state ?: LoadState.LoadStatus.IDLE) {
            LoadState.LoadStatus.IDLE -> {
                binding.swipeRefreshLayout.isRefreshing = false
            }
            LoadState.LoadStatus.IN_PROGRESS -> {
                binding.swipeRefreshLayout.isRefreshing = true
            }
            // An error stops the spinner and shows a snackbar; a null message shows an empty
            // snackbar.
            LoadState.LoadStatus.ERROR -> {
                binding.swipeRefreshLayout.isRefreshing = false
                showSnackbar(
                    state.message ?: ""
                )
            }
        }
    }

    private fun renderLoadState(binding: RefreshableListBinding, reservationLoadState: ReservationListViewModel.ReservationLoadState) {
        when (reservationLoadState) {
            // The layout is shown while loading and hidden once loaded; no other state changes it.
            ReservationListViewModel.ReservationLoadState.Loading -> binding.emptyStateLayout.setVisibility(View.VISIBLE)
            ReservationListViewModel.ReservationLoadState.Loaded -> binding.emptyStateLayout.setVisibility(View.GONE)
        }
    }

    companion object {
        /**
         * The key "self_service_type" must match the one read in onViewCreated, or the cast there
         * throws.
         */
        fun newInstance(selfServiceType: SupportIssueType): ReservationListFragment {
            val fragment = ReservationListFragment()
            val args = Bundle()
            args.putSerializable("self_service_type", selfServiceType)
            fragment.arguments = args
            return fragment
        }
    }
}
