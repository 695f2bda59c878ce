/*
 * Shows a report's activity history as a list and sends toolbar actions to a view model.
 * onViewCreated builds the toolbar first and then the list. It then takes the report from a ticket
 * view model in a shared store, or uses an empty one, and creates a history view model for this
 * fragment around that report. LiveData from that view model drives the list contents, detail
 * navigation, file sharing and a toolbar badge. All observers are tied to viewLifecycleOwner, so
 * they stop when the view is destroyed.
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
import java.io.File

internal class ActivityHistoryFragment :
    BaseFragment(R.layout.shake_sdk_activity_history_fragment) {
    /**
     * Both view models stay null until onViewCreated, so menu taps that arrive before then do
     * nothing.
     */
    private var viewModel: ActivityHistoryViewModel? = null
    private var newTicketViewModel: NewTicketViewModel? = null
    private val adapter = ComponentAdapter()
    private var scrollFadeListener: ScrollFadeListener? = null
    /**
     * Read once when the fragment is constructed; when null, no ticket view model is made and the
     * history view model starts from an empty ShakeReport.
     */
    private val viewModelStore: ViewModelStore? = ServiceLocator2.provideViewModelStore()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupToolbar must run before setupRecycler because it creates the scroll listener that
        // setupRecycler attaches; in the other order the listener would still be null and would
        // never be added.
        setupToolbar()
        setupRecycler()

        // Get ticket view model
        newTicketViewModel = viewModelStore
            ?.let {
                // ViewModelProvider returns any NewTicketViewModel already held in the shared
                // store and calls the factory, with this empty report, only when none exists yet.
                ViewModelProvider(it, ViewModelFactoryProvider.createFormReportUseCase(ShakeReport())).get(
                    NewTicketViewModel::class.java
                )
            }

        // Instantiate view model
        val report = newTicketViewModel?.report ?: ShakeReport()
        // Scoped to this fragment rather than the shared store, so it survives configuration
        // changes but is not shared with other screens.
        viewModel =
            ViewModelProvider(this, ViewModelFactoryProvider.createShakeReportDraft(report)).get(ActivityHistoryViewModel::class.java)

        // All seven detail streams share one handler, which expects each emitted Pair to hold a
        // numeric id and an ArrayList<String>.
        viewModel?.itemsLiveData?.observe(viewLifecycleOwner, ::updateUI)
        viewModel?.systemEventLiveData?.observe(viewLifecycleOwner, ::navigateDetailScreen)
        viewModel?.activityEventLiveData?.observe(viewLifecycleOwner, ::navigateDetailScreen)
        viewModel?.touchEventLiveData?.observe(viewLifecycleOwner, ::navigateDetailScreen)
        viewModel?.networkRequestLiveData?.observe(viewLifecycleOwner, ::navigateDetailScreen)
        viewModel?.customLogLiveData?.observe(viewLifecycleOwner, ::navigateDetailScreen)
        viewModel?.notificationLiveData?.observe(viewLifecycleOwner, ::navigateDetailScreen)
        viewModel?.consoleLogLiveData?.observe(viewLifecycleOwner, ::navigateDetailScreen)
        viewModel?.exportFileLiveData?.observe(viewLifecycleOwner, ::shareFile)

        // Update visibility of the unread badge
        viewModel?.loadingLiveData?.observe(viewLifecycleOwner, ::showUnreadBadge)
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)?.let {
            it.layoutManager = layoutManager
            it.adapter = adapter
            it.isNestedScrollingEnabled = false
            // Fixed size tells RecyclerView that item changes never alter its own dimensions, so
            // it skips re-measuring itself on each list update.
            it.setHasFixedSize(true)
        }

        scrollFadeListener?.let {
            view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)?.n(it)
        }
    }

    private fun setupToolbar() {
        // Get views
        val toolbarRoot = view?.findViewById<FrameLayout?>(R.id.shake_sdk_toolbar_root)
        val toolbar = toolbarRoot?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        val titleView = toolbarRoot?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)

        // Menu icons
        toolbar?.menu?.clear()
        toolbar?.inflateMenu(R.menu.shake_sdk_menu_activity_history)
        toolbar?.navigationIcon = context?.let { h3.a_2.f(it, R.drawable.shake_sdk_ic_back) }
        toolbar?.setNavigationOnClickListener { notifyHostHidden() }

        toolbar?.menu?.findItem(R.id.shake_sdk_action_filter)?.setOnMenuItemClickListener {
            showFilterDialog()
            return@setOnMenuItemClickListener true
        }

        toolbar?.menu?.findItem(R.id.shake_sdk_action_share)?.setOnMenuItemClickListener {
            viewModel?.exportActivityHistory()
            return@setOnMenuItemClickListener true
        }

        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
            notifyHostShown()
            return@setOnMenuItemClickListener true
        }

        // Title and its scroll listener
        titleView?.text = context?.getString(R.string.shake_sdk_activity_history_screen_title)
        scrollFadeListener = ScrollFadeListener(titleView)
    }

    private fun showFilterDialog() {
        val filterItems = viewModel?.getFilterOptions()
        // The dialog opens only once the view model exists; each toggle immediately updates the
        // filter for that item's id.
        if (filterItems != null) {
            val dialog = ToggleBottomSheetDialog(
                R.string.shake_sdk_activity_history_dialog_filter_title,
                filterItems
            )
            dialog.setListener { item, checked ->
                viewModel?.setFilter(item.id, checked)
            }
            dialog.show(context).show()
        }
    }

    private fun updateUI(shakeUi: ShakeUi) {
        adapter.submitList(shakeUi.items)
    }

    private fun navigateDetailScreen(params: Pair<*, *>) {
        // Number accepts any numeric id type, so a Long 7 becomes Int 7; a non-numeric first value
        // or a second value that is not an ArrayList throws ClassCastException, and the list's
        // element type is not checked.
        val eventId = (params.first as Number).toInt()
        val array = params.second as ArrayList<String>
        listener?.navigateDetail(eventId, array)
    }

    private fun shareFile(logFile: File) {
        // Nothing is shared when the fragment is detached from its context.
        context?.let {
            FileShareHelper.shareFile(it, logFile)
        }
    }

    private fun showUnreadBadge(value: Boolean) {
        val toolbarRoot = view?.findViewById<FrameLayout?>(R.id.shake_sdk_toolbar_root)
        val badgeView = toolbarRoot?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)
        // GONE rather than INVISIBLE, so the hidden badge takes no space in the toolbar layout.
        badgeView?.visibility = if (value) View.VISIBLE else View.GONE
    }

}
