/*
 * Shows the inspect screen for a ticket report: the toolbar and a list of detail items are set up,
 * then a report is taken from a NewTicketViewModel held in a shared store and handed to an
 * InspectTicketViewModel scoped to this fragment. That view model's LiveData fields drive the list
 * contents, navigation through the host listener to activity history, metadata or crash details,
 * and the toolbar's unread badge.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class InspectFragment : BaseFragment(R.layout.shake_sdk_inspect_fragment) {
    private var adapter: DetailListAdapter = DetailListAdapter()
    private var headerDecoration: ScrollFadeListener? = null
    /**
     * Created once per fragment instance; if it is null, no report view model is made and a fresh
     * ShakeReport is inspected instead.
     */
    private var sharedViewModelStore: ViewModelStore? = ServiceLocator.createViewModelStore()
    private var reportViewModel: NewTicketViewModel? = null
    private var inspectViewModel: InspectTicketViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the soft keyboard as soon as the fragment is created, before any view exists.
        KeyboardUtils.shared.hideKeyboard(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupToolbar creates headerDecoration, which setupRecyclerView then adds
        // as a scroll listener; reversed, the list would get no fade listener.
        setupToolbar()
        setupRecyclerView()

        // ViewModelProvider returns an existing NewTicketViewModel from the store if there is one,
        // so the factory's empty ShakeReport is used only when none exists yet.
        reportViewModel = sharedViewModelStore?.let { store ->
            ViewModelProvider(
                store,
                ViewModelFactories.createFormReportUseCase(ShakeReport())
            )[NewTicketViewModel::class.java]
        }
        val report = reportViewModel?.report ?: ShakeReport()

        val sendReportViewModelFactory =
            ViewModelFactories.createShakeReportSender(report)

        inspectViewModel = ViewModelProvider(
            this,
            sendReportViewModelFactory
        )[InspectTicketViewModel::class.java]

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again on the next onViewCreated.
        inspectViewModel?.uiState?.observe(viewLifecycleOwner) {
            updateUI(it)
        }
        inspectViewModel?.isLoading?.observe(viewLifecycleOwner) {
            navigateToActivityHistory(it)
        }
        inspectViewModel?.metadataDetails?.observe(viewLifecycleOwner) {
            navigateToMetadata(it)
        }
        inspectViewModel?.crashDetails?.observe(viewLifecycleOwner) {
            navigateToCrash(it)
        }
        inspectViewModel?.loading?.observe(viewLifecycleOwner) {
            showUnreadBadge(it)
        }
    }

    private fun updateUI(shakeUi: ChatState) {
        adapter.submitList(shakeUi.items)
    }

    private fun navigateToActivityHistory(isAvailable: Boolean) {
        listener?.showActivityHistory()
    }

    private fun navigateToMetadata(items: ArrayList<TextComponent>) {
        listener?.showDetail(R.string.shake_sdk_inspect_ticket_metadata_button, items)
    }

    private fun navigateToCrash(items: ArrayList<TextComponent>) {
        listener?.showDetail(R.string.shake_sdk_activity_history_detail_crash, items)
    }

    private fun showUnreadBadge(isUnread: Boolean) {
        // Does nothing if the view is not created or either id is missing from the layout.
        view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)?.let { toolbarRoot ->
            toolbarRoot.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)?.let { badge ->
                badge.visibility = if (isUnread) View.VISIBLE else View.GONE
            }
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        val conversationList =
            view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)?.apply {
                this.layoutManager = layoutManager
                adapter = this@InspectFragment.adapter
            }
        headerDecoration?.let { conversationList?.addOnScrollListener(it) }
    }

    private fun setupToolbar() {
        val toolbar = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val titleView = toolbar?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        titleView?.navigationIcon =
            context?.let { h3.a.f(it, R.drawable.shake_sdk_ic_back) }
        // Back navigation calls notifyHostHidden, while the close menu item calls notifyHostShown
        // and returns true to mark the click handled.
        titleView?.setNavigationOnClickListener { notifyHostHidden() }
        titleView?.menu?.findItem(R.id.shake_sdk_action_close)
            ?.setOnMenuItemClickListener {
                notifyHostShown()
                true
            }
        val title = toolbar?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        title?.text = context?.getString(R.string.shake_sdk_inspect_ticket_title)
        headerDecoration = ScrollFadeListener(title)
    }
}
