package com.ixlelix.android.ui.wallet

import Ie.EventSubject
import Ya.ActivityEventSink
import Ya.EventBus
import Ya.MviState
import Z9.CreditHistoryBinding
import ab.CreditHistoryViewModel
import ab.ViewModelBinder
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import Ga.CreditHistoryAdapter
import H9.R
import com.ixlelix.android.ixlelix.BaseFragment
import ie.EmptyStream
import qa.DialogHelper
import ra.ScreenLifecycle

class CreditHistoryFragment : BaseFragment(), ActivityEventSink {

    private lateinit var binding: CreditHistoryBinding
    lateinit var viewModel: CreditHistoryViewModel
    private var progressDialog: AlertDialog? = null

    private val stateSubject = EventSubject.create<MviState>()
    override val stateObservable: EmptyStream = stateSubject.hide()

    override fun getTopOffset(): Int = R.string.credit_history

    private val adapter = CreditHistoryAdapter()
    /**
     * A missing argument and an explicit null "fromScreen" both fall back to "wallet", since
     * newInstance stores the value as given.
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
        progressDialog?.cancel()
        progressDialog = null
    }

    /**
     * Pull-to-refresh stops the spinner at once and posts a Hidden lifecycle event rather than a
     * dedicated refresh event; the reload is left to whatever handles that event.
     */
    private fun refreshHistory(fragment: CreditHistoryFragment) {
        fragment.binding.swipeRefreshLayout.isRefreshing = false
        EventBus.post(ScreenLifecycle.Hidden, stateSubject)
    }

    private fun showProgressDialog() {
        progressDialog = DialogHelper.showProgress(this, getString(R.string.loading))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        binding = CreditHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The cast throws if anything other than a CreditHistoryState is emitted to this sink.
     */
    override fun render(state: MviState) {
        renderState(state as CreditHistoryState)
    }

    fun renderState(state: CreditHistoryState) {
        // The local copy avoids repeated reads of the lateinit field, which throws if render runs
        // before onCreateView has set it.
        val binding = this.binding
        when (state) {
            is CreditHistoryState.StateLoading -> showProgressDialog()
            is CreditHistoryState.StateEmptyHistory -> {
                dismissProgressDialog()
                binding.emptyHistoryView.visibility = View.VISIBLE
                binding.swipeRefreshLayout.visibility = View.GONE
                // The empty state also clears the adapter, so stale rows never reappear when the
                // list becomes visible again.
                adapter.submitList(emptyList())
            }
            is CreditHistoryState.StateWithHistory -> {
                dismissProgressDialog()
                binding.emptyHistoryView.visibility = View.GONE
                binding.swipeRefreshLayout.visibility = View.VISIBLE
                adapter.submitList(state.creditHistory)
            }
            is CreditHistoryState.StateLoadError -> {
                // A load error leaves the current visibility and list untouched; only the dialog
                // is closed and a toast shown.
                dismissProgressDialog()
                // A null error message falls back to the generic fetch-failure string.
                val errorString = state.error ?: getString(R.string.fetch_credit_history_failed)
                Toast.makeText(requireContext(), errorString, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binding happens in onAttach, before any view exists, so a state delivered then would
        // reach renderState before binding is set; viewModel must be assigned before attach.
        ViewModelBinder.bind(viewModel, this)
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.unbind(this)
    }

    override fun onResume() {
        super.onResume()
        // Shown is posted on every resume, not only the first, so returning to the screen reposts
        // it.
        EventBus.post(ScreenLifecycle.Shown, stateSubject)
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
