package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Ticket
import androidx.lifecycle.ViewModelProvider
import h3.a_2

class ChatFragment : BaseFragment(R.layout.shake_sdk_chat_screen_fragment) {

    private var viewModel: TicketChatViewModel? = null

    private val adapter = ChatAdapter()

    private var dataObserver: RecyclerView.AdapterDataObserver? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes an empty id, not null, so the factory always gets a String.
        val ticketId = arguments?.getString(ARG_TICKET_ID).orEmpty()
        viewModel = ViewModelProvider(
                this,
                ViewModelFactories.createTicketDetailViewModelFactory(ticketId),
        ).get(TicketChatViewModel::class.java)

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not stacked again when it is recreated.
        viewModel?.state()?.observe(viewLifecycleOwner) { shakeUi -> setupUi(shakeUi) }
        viewModel?.ticket()?.observe(viewLifecycleOwner) { ticket -> setupTitle(ticket) }
        viewModel?.sendEnabled()?.observe(viewLifecycleOwner) { enabled -> enableSendButton(enabled) }
        viewModel?.unreadBadge()?.observe(viewLifecycleOwner) { visible -> showUnreadBadge(visible) }

        setupToolbar()
        setupRecyclerView()
        setupSendButton()
        setupInput()
    }

    override fun onPause() {
        super.onPause()
        viewModel?.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel?.onResume()
    }

    override fun onDestroyView() {
        dataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        dataObserver = null
        super.onDestroyView()
    }

    private fun setupInput() {
        val input = view?.findViewById<MaterialCardView>(R.id.shake_sdk_input_message_bg)
        // With no theme loader the colour falls back to 0, which is fully transparent, and the
        // radius and elevation fall back to none.
        input?.setCardBackgroundColor(themeLoader?.secondaryBackgroundColor ?: 0)
        input?.radius = themeLoader?.borderRadius ?: 0f
        input?.elevation = themeLoader?.elevation ?: 0f

        val editText = view?.findViewById<EditText>(R.id.shake_sdk_send_message_input)

        editText?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel?.onInputChanged(s.toString())
            }
        })

        // This runs after the watcher is attached, so the view model receives the empty input and
        // the send button state starts in step with the field.
        editText?.setText("")
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context).apply {
            reverseLayout = false
            // Short lists sit at the bottom, next to the input field, instead of at the top.
            stackFromEnd = true
        }

        val recyclerView = view?.findViewById<RecyclerView>(R.id.shake_sdk_chat_screen_recyclerview)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Move to the last message whenever new ones arrive
                recyclerView?.x1(adapter.itemCount - 1)
            }
        }.also { adapter.registerAdapterDataObserver(it) }
    }

    private fun setupSendButton() {
        val send = view?.findViewById<ImageButton>(R.id.shake_sdk_send_message_button)
        val textInput = view?.findViewById<EditText>(R.id.shake_sdk_send_message_input)
        // SRC_IN recolours only the icon's opaque pixels, keeping its shape.
        send?.setColorFilter(themeLoader?.accentTextColor ?: 0, PorterDuff.Mode.SRC_IN)
        send?.backgroundTintList = ColorStateList.valueOf(themeLoader?.accentColor ?: 0)
        send?.setOnSafeClickListener {
            viewModel?.sendMessage()
            // Send before clearing: setText("") fires the watcher, which passes an empty string to
            // onInputChanged and would otherwise reset the input before sendMessage reads it.
            textInput?.setText("")
        }
    }

    private fun setupUi(shakeUi: ShakeUi) {
        adapter.submitList(shakeUi.items)
    }

    private fun setupTitle(ticket: Ticket) {
        val toolbar = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        toolbar?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)?.text = ticket.title
    }

    private fun setupToolbar() {
        val toolbar = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val materialToolbar = toolbar?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        materialToolbar?.navigationIcon =
            context?.let { a_2.f(it, R.drawable.shake_sdk_ic_back) }
        materialToolbar?.setNavigationOnClickListener { navigateBack() }
        materialToolbar?.menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
            closeScreen()
            true
        }
    }

    private fun enableSendButton(enabled: Boolean) {
        val send = view?.findViewById<ImageButton>(R.id.shake_sdk_send_message_button)
        if (enabled) {
            send?.alpha = 1.0f
            send?.isEnabled = true
        } else {
            // Dimming shows the disabled state, and isEnabled = false blocks the click itself.
            send?.alpha = 0.3f
            send?.isEnabled = false
        }
    }

    private fun showUnreadBadge(visible: Boolean) {
        val toolbar = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val badge = toolbar?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)
        // GONE frees the badge's space in the toolbar instead of leaving a gap.
        if (visible) badge?.visibility = View.VISIBLE else badge?.visibility = View.GONE
    }

    companion object {
        private const val ARG_TICKET_ID = "ticketId"

    }
}
