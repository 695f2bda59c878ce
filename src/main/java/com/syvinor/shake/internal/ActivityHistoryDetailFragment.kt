/*
 * Shows a detail list whose items and title string resource id come from the fragment arguments. A
 * view model built by a factory exposes three LiveData streams: one fills the list, one shares a
 * file and one toggles the toolbar badge. setupToolbar must run before setupRecyclerView, because
 * the recycler attaches the titleComponent that setupToolbar creates.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.ui.activityHistoryDetail.DetailListItem
import java.io.File

internal class ActivityHistoryDetailFragment :
    BaseFragment(R.layout.shake_sdk_activity_history_detail_fragment) {
    /**
     * Created in setupToolbar around the title view. It stays null until then, so
     * setupRecyclerView attaches nothing if called first.
     */
    private var titleComponent: ScrollFadeListener? = null
    private val adapter = ComponentAdapter2()
    private var viewModel: LogReportViewModel? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupRecyclerView()

        // Both arguments are required: a missing bundle makes this cast or the !! on the next line
        // throw. The title Int goes to the factory and is also read as a string resource id in
        // setupToolbar.
        val items = arguments?.getSerializable("detailFragment") as ArrayList<DetailListItem>
        val title = arguments?.getInt("detailFragmentTitle")!!
        viewModel = ViewModelProvider(
            this,
            ViewModelFactories.createItemsAdapter(title, items)
        ).get(LogReportViewModel::class.java)
        // Observers are tied to viewLifecycleOwner, so they stop with the view rather than with
        // the fragment.
        viewModel?.items?.observe(viewLifecycleOwner) { shakeUi ->
            updateUI(shakeUi)
        }
        viewModel?.fileLiveData?.observe(viewLifecycleOwner) { logFile ->
            shareFile(logFile)
        }
        viewModel?.progressLiveData?.observe(viewLifecycleOwner) { value ->
            showUnreadBadge(value)
        }
    }

    private fun updateUI(shakeUi: ShakeUi) {
        adapter.submitList(shakeUi.items)
    }

    private fun shareFile(logFile: File) {
        // Skips sharing when the fragment is no longer attached to a context.
        val context = context ?: return
        FileShareHelper.shareFile(context, logFile)
    }

    private fun showUnreadBadge(unreadBadgeVisible: Boolean) {
        val rootLayout: FrameLayout? = view?.findViewById(R.id.shake_sdk_toolbar_root)
        val badgeView: ImageView? = rootLayout?.findViewById(R.id.shake_sdk_toolbar_badge)
        // GONE rather than INVISIBLE, so a hidden badge takes no space in the toolbar root.
        if (unreadBadgeVisible) {
            badgeView?.visibility = View.VISIBLE
        } else {
            badgeView?.visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)

        val recyclerView: RecyclerView? = view?.findViewById(R.id.shake_sdk_recycler_ui)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        titleComponent?.let { recyclerView?.n(it) }
    }

    private fun setupToolbar() {
        val rootLayout: FrameLayout? = view?.findViewById(R.id.shake_sdk_toolbar_root)
        val toolbar: MaterialToolbar? = rootLayout?.findViewById(R.id.shake_sdk_toolbar)

        // Cleared first because inflateMenu adds to the existing menu, so a recreated view would
        // otherwise show duplicate items.
        toolbar?.menu?.clear()
        toolbar?.inflateMenu(R.menu.shake_sdk_menu_activity_history_detail)
        toolbar?.navigationIcon =
            context?.let { h3.a_2.f(it, R.drawable.shake_sdk_ic_back) }
        toolbar?.setNavigationOnClickListener {
            notifyHostHidden()
        }
        // Share only asks the view model for a log file; the sharing itself happens in shareFile
        // when fileLiveData emits.
        toolbar?.menu?.findItem(R.id.shake_sdk_action_share)?.setOnMenuItemClickListener {
            viewModel?.createLogFile()
            true
        }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
            notifyHostShown()
            true
        }

        val titleView: TextView? = rootLayout?.findViewById(R.id.shake_sdk_toolbar_title)
        titleView?.text = context?.getString(arguments?.getInt("detailFragmentTitle") ?: 0)
        titleComponent = ScrollFadeListener(titleView)
    }

    companion object
}
