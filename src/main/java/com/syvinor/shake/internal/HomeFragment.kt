/*
 * Hosts the home screen: a toolbar whose title fades through a scroll decoration, and a component
 * list fed by a HomeViewModel scoped to the activity. onViewCreated must set up the toolbar before
 * the list, because the toolbar step creates the decoration that the list attaches. State from the
 * view model replaces the list contents. Its events become navigation calls on the fragment's
 * listener or open a link.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R

internal class HomeFragment : BaseFragment(R.layout.shake_sdk_home_fragment) {

    private var viewModel: HomeViewModel? = null

    private var itemDecoration: ScrollFadeListener? = null

    private val adapter = ComponentAdapter4()

    private fun setUpRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        // itemDecoration is set only once setUpToolbar has run, so calling this first leaves the
        // list without the fade decoration.
        if (itemDecoration != null && recyclerView != null) {
            recyclerView.addItemDecoration(itemDecoration!!)
        }
    }

    private fun setUpToolbar() {
        val container = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val toolbar = container?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)

        toolbar?.setNavigationOnClickListener { navigateBack() }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)
            ?.setOnMenuItemClickListener {
                closeScreen()
                // Returning true marks the close click as handled.
                return@setOnMenuItemClickListener true
            }

        val header = container?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        header?.text = context?.getString(R.string.shake_sdk_home_title)
        itemDecoration = ScrollFadeListener(header)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpToolbar()
        setUpRecyclerView()

        val viewModelFactory = ViewModelFactories.createHomeViewModelFactory()
        // Scoped to the activity, so the same HomeViewModel outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[HomeViewModel::class.java]
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are added again on the next onViewCreated.
        viewModel?.homeState?.observe(viewLifecycleOwner) { updateUi(it) }
        viewModel?.submitTicketEvent?.observe(viewLifecycleOwner) { navigateToNewTicket(it) }
        viewModel?.ticketPressedEvent?.observe(viewLifecycleOwner) { navigateToChatScreen(it) }
        viewModel?.startChatEvent?.observe(viewLifecycleOwner) { navigateToNewChatScreen(it) }
        viewModel?.logoEvent?.observe(viewLifecycleOwner) { openShakeWebsite(it) }
    }

    private fun updateUi(shakeUi: ShakeUi) {
        adapter.submitList(shakeUi.items)
    }

    /**
     * The event value is ignored: any emission opens the link from string resources. Nothing
     * happens if the fragment is not attached to an activity.
     */
    private fun openShakeWebsite(value: Boolean) {
        activity?.let {
            val url = it.getString(R.string.shake_sdk_logo_link)
            ActivityUtils.openUrl(it, url)
        }
    }

    private fun navigateToNewChatScreen(value: Boolean) {
        listener?.openNewChat()
    }

    private fun navigateToNewTicket(value: Boolean) {
        listener?.openNewTicket()
    }

    private fun navigateToChatScreen(ticketId: String) {
        listener?.openChat(ticketId)
    }

    companion object {
    }
}
