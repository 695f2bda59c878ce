/*
 * Shows a swipe-refreshable list of credit history entries driven by CreditHistoryViewModel. The
 * fragment attaches itself to the view model in onAttach and detaches in onDetach. States arrive
 * through onStateChanged, which casts them to CreditHistoryState and hands them to render. User
 * intent goes the other way as Action2 values passed to EventBus together with eventSubject, whose
 * hidden stream is exposed as events. The loading dialog is the one piece of mutable UI state, and
 * only showLoading and hideLoading open or close it.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.CreditHistoryAdapter
import app.actions.SimpleAction
import app.binding2.SwipeListBinding2
import app.dialogs.showLoadingDialog
import mvi.Action2
import mvi.EventBus
import mvi.EventHandler
import ui.UiState
import app.res2.ResourceIds2
import app.state.CreditHistoryState
import com.ixlelix.android.viewmodel.CreditHistoryViewModel
import javax.inject.Inject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Displays the credit history list.
 *
 */

class HistoryFragment : BaseFragment(), EventHandler {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SwipeListBinding2
    /**
     * Holds the dialog currently shown, or null; showLoading and hideLoading keep at most one
     * open.
     */
    private var loadingDialog: AlertDialog? = null
    private val adapter = CreditHistoryAdapter()
    private val fromScreen by lazy { arguments?.getString("fromScreen") ?: "wallet" }

    override fun getToolbarTitleRes(): Int = ResourceIds2.creditHistoryTitle

    /**
     * Underlying ViewModel.
     */
    @Inject
    lateinit var viewModel: CreditHistoryViewModel

    /**
     * Fed with SimpleAction values from onResume and onRefresh; only its hidden view is exposed,
     * so code holding events cannot push into it.
     */
    private val eventSubject: PublishSubject<Action2> = PublishSubject.create()
    override val events = eventSubject.hide()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout? {
        binding = SwipeListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    @VisibleForTesting
    fun render(state: CreditHistoryState) {
        val binding = binding
        // LoadingCreditState opens the loading dialog; EmptyCreditState closes it and shows the
        // empty view with a cleared list.
        when (state) {
            is CreditHistoryState.LoadErrorCreditState -> {
                hideLoading()
                // Falls back to the generic error string when the state carries no error text.
                val message = state.error ?: getString(ResourceIds2.genericError)
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
            is CreditHistoryState.LoadingCreditState -> {
                showLoading()
            }
            is CreditHistoryState.CreditHistoryLoaded -> {
                hideLoading()
                binding.emptyHistoryView.isVisible = false
                binding.swipeRefreshLayout.isVisible = true
                adapter.submitList(state.creditHistory)
            }
            is CreditHistoryState.EmptyCreditState -> {
                hideLoading()
                binding.emptyHistoryView.isVisible = true
                binding.swipeRefreshLayout.isVisible = false
                adapter.submitList(emptyList())
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.attachView(this)
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.detachView(this)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back to the screen emits SimpleAction.Opened again.
        EventBus.send(SimpleAction.Opened, eventSubject)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }

        binding.recyclerList.adapter = adapter
        binding.recyclerList.layoutManager = LinearLayoutManager(context)
    }

    private fun onRefresh() {
        // The spinner is stopped at once instead of waiting for a new state.
        binding.swipeRefreshLayout.isRefreshing = false
        EventBus.send(SimpleAction.Closed, eventSubject)
    }

    private fun showLoading(){
        // Cancels any previous dialog first, so repeated LoadingCreditState states never stack
        // dialogs.
        hideLoading()
        loadingDialog = showLoadingDialog(this, getString(ResourceIds2.loadingMessage))

    }

    private fun hideLoading(){
        loadingDialog?.cancel()
        loadingDialog = null
    }

    companion object {
        /**
         * fromScreen may be null; it is stored under the "fromScreen" key.
         */
        fun newInstance(fromScreen: String?) : HistoryFragment {
            val fragment = HistoryFragment()
            val bundle = Bundle()
            bundle.putString("fromScreen", fromScreen)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A state that is not a CreditHistoryState throws ClassCastException here.
     */
    override fun onStateChanged(state: UiState) = render(state as CreditHistoryState)
}
