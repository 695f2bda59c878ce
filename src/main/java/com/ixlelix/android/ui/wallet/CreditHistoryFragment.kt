/*
 * Displays a list of credit-history entries, an empty-state view or an error toast, driven by
 * states the view model delivers to onStateChanged. User actions flow the other way: lifecycle and
 * pull-to-refresh actions are pushed into a PublishSubject that the view model reads through
 * events. The view model is attached in onAttach and detached in onDetach. The binding exists from
 * onCreateView on, and the Opened action fires in onResume.
 */
package com.ixlelix.android.ui.wallet

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import mvi.Action2
import mvi.EventHandler
import mvi.EventBus
import ui.UiState
import app.binding2.CreditHistoryBinding
import app.state.CreditHistoryState
import app.actions.SimpleAction
import com.ixlelix.android.model.CreditHistoryListItem
import com.ixlelix.android.viewmodel.CreditHistoryViewModel
import javax.inject.Inject
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.CreditHistoryAdapter
import com.ixlelix.android.R
import com.ixlelix.android.fragment.BaseFragment
import dialogs.createProgressDialog

class CreditHistoryFragment : BaseFragment(), EventHandler {

    /**
     * Set in onCreateView; renderState and refreshHistory read it, so a state delivered before the
     * view exists throws an uninitialized-property error.
     */
    private lateinit var binding: CreditHistoryBinding
    @Inject
    lateinit var viewModel: CreditHistoryViewModel
    private var progressDialog: AlertDialog? = null

    /**
     * A PublishSubject delivers only to current subscribers, so actions sent before the view model
     * subscribes are dropped; hide() keeps outside code from pushing into it.
     */
    private val stateSubject = PublishSubject.create<Action2>()
    override val events: Observable<Action2> = stateSubject.hide()

    override fun getToolbarTitleRes(): Int = R.string.creditHistoryTitle

    private val adapter = CreditHistoryAdapter()
    /**
     * Falls back to "wallet" when there are no arguments or the stored value is null, which is
     * what newInstance(null) produces.
     */
    private val fromScreen: String by lazy { arguments?.getString("fromScreen") ?: "wallet" }

    companion object {
        fun newInstance(fromScreen: String?) =
            CreditHistoryFragment().apply {
                arguments = Bundle().apply {
                    putString("fromScreen", fromScreen)
                }
            }
    }

    private fun dismissProgressDialog() {
        // Nulling the field after cancel makes repeated calls harmless and gives
        // showProgressDialog an empty slot to fill.
        progressDialog?.cancel()
        progressDialog = null
    }

    /**
     * Pull-to-refresh stops the spinner at once and posts a Closed action rather than a
     * dedicated refresh event; the reload is left to whatever handles that action.
     */
    private fun refreshHistory(fragment: CreditHistoryFragment) {
        fragment.binding.swipeRefreshLayout.isRefreshing = false
        EventBus.send(SimpleAction.Closed, stateSubject)
    }

    private fun showProgressDialog() {
        // Dismissing first keeps a second Loading state from leaving an earlier dialog open with
        // no reference left to close it.
        dismissProgressDialog()
        progressDialog = createProgressDialog(this, R.string.loading)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        binding = CreditHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStateChanged(state: UiState) {
        // Any UiState that is not this screen's state type fails here with a ClassCastException.
        renderState(state as CreditHistoryState)
    }

    fun renderState(state: CreditHistoryState) {
        val binding = this.binding
        when (state) {
            is CreditHistoryState.LoadingCreditState -> showProgressDialog()
            is CreditHistoryState.EmptyCreditState -> {
                dismissProgressDialog()
                binding.emptyHistoryView.visibility = View.VISIBLE
                binding.swipeRefreshLayout.visibility = View.GONE
                adapter.submitList(emptyList())
            }
            is CreditHistoryState.StateWithHistory -> {
                dismissProgressDialog()
                binding.emptyHistoryView.visibility = View.GONE
                binding.swipeRefreshLayout.visibility = View.VISIBLE
                // Only CreditHistoryListItem elements reach the adapter; entries of any other type
                // in the list are silently dropped.
                adapter.submitList(state.creditHistory.filterIsInstance<CreditHistoryListItem>())
            }
            is CreditHistoryState.StateLoadError -> {
                dismissProgressDialog()
                // A null error uses the generic failure string; visibility is left as it was, so
                // the last list or empty view stays on screen behind the toast.
                val errorString = state.error ?: getString(R.string.fetch_credit_history_failed)
                Toast.makeText(requireContext(), errorString, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // viewModel must already be injected here, since reading an unset lateinit property
        // throws.
        viewModel.attachView(this)
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.detach(this)
    }

    override fun onResume() {
        super.onResume()
        // Opened is sent on every resume, not only the first, so returning to the screen resends
        // it.
        EventBus.send(SimpleAction.Opened, stateSubject)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshHistory(this)
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }
}
