/*
 * Shows a new-chat screen: it builds a report from the shared invocation data, gets a
 * ChatViewModel for it and binds four LiveData streams to UI reactions. Message lists feed the
 * adapter, a sent message opens the chat by ticket id, loading toggles the toolbar badge and any
 * sending emission closes the screen. The adapter observer registered for auto-scrolling is
 * removed again in onDestroyView.
 */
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class ChatFragment2 : BaseFragment(R.layout.shake_sdk_chat_screen_fragment) {
    companion object {
    }

    private var viewModel: ChatViewModel? = null
    /**
     * Lives as long as the fragment, not its view, so anything registered on it must be undone
     * when the view is destroyed.
     */
    private val adapter = ChatSenderAdapter()
    private val reportData = ServiceLocator.getShakeInvocationData()
    private var dataObserver: RecyclerView.AdapterDataObserver? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no invocation data the report is a new ShakeReport, and both media paths end up
        // null.
        val report = reportData?.shakeReport ?: ShakeReport()
        report.localScreenshot = reportData?.screenshotPath
        report.localVideo = reportData?.videoPath

        // ViewModelProvider returns the existing ChatViewModel for this fragment when one is
        // already stored, so after view recreation the factory and the freshly built report are
        // not used again.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactories.createChatFactory(report)
        )[ChatViewModel::class.java]

        // Subscribe to view model states
        viewModel?.messages?.observe(this.viewLifecycleOwner) { shakeUi: ShakeUi ->
            setupUi(shakeUi)
        }

        viewModel?.lastSentMessage?.observe(this.viewLifecycleOwner) { shakeTicketId: String ->
            showChatScreen(shakeTicketId)
        }

        viewModel?.loading?.observe(this.viewLifecycleOwner) { isLoading ->
            showUnreadBadge(isLoading)

        }

        // The emitted value is ignored: exitScreen closes the screen whenever sending emits,
        // whether true or false.
        viewModel?.sending?.observe(this.viewLifecycleOwner) { isSending ->
            exitScreen(isSending)
        }

        setupToolbar()
        setupRecyclerView()
        setupSendButton()
        applyInputStyle()
    }

    private fun setupUi(shakeUi: ShakeUi) {
        adapter.submitList(shakeUi.items())
    }

    private fun showChatScreen(shakeTicketId: String) {
        listener?.openChat(shakeTicketId)
    }


    private fun showUnreadBadge(isLoading: Boolean) {
        val root = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val badge = root?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)
        if (isLoading) {
            badge?.visibility = View.VISIBLE
        } else {
            badge?.visibility = View.GONE
        }
    }

    private fun exitScreen(isSending: Boolean) {
        listener?.close()
    }

    override fun onDestroyView() {
        // The observer captures the RecyclerView, and the adapter outlives the view, so
        // unregistering here stops it from holding and scrolling a destroyed list.
        dataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        dataObserver = null
        super.onDestroyView()
    }



    private fun applyInputStyle() {
        val messageBg = view?.findViewById<MaterialCardView>(R.id.shake_sdk_input_message_bg)
        // Without a theme loader the card falls back to color 0, which is fully transparent, and
        // to zero radius and elevation.
        messageBg?.setCardBackgroundColor(themeLoader?.secondaryBackgroundColor ?: 0)
        messageBg?.radius = themeLoader?.borderRadius ?: 0f
        messageBg?.elevation = themeLoader?.elevation ?: 0f

        val edit = view?.findViewById<EditText>(R.id.shake_sdk_send_message_input)
        edit?.setText("")
    }



    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.reverseLayout = false
        // stackFromEnd pins a short list to the bottom while keeping the oldest message on top, as
        // a chat reads.
        layoutManager.stackFromEnd = true

        val recyclerView = view?.findViewById<RecyclerView>(R.id.shake_sdk_chat_screen_recyclerview)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Move to the newest message
                recyclerView?.x1(adapter.itemCount - 1)
            }
        }
        dataObserver = observer
        adapter.registerAdapterDataObserver(observer)
    }

    private fun setupSendButton() {
        val button = view?.findViewById<ImageButton>(R.id.shake_sdk_send_message_button)
        val edit = view?.findViewById<EditText>(R.id.shake_sdk_send_message_input)

        button?.setColorFilter(
            themeLoader?.accentTextColor ?: 0,
            PorterDuff.Mode.SRC_IN
        )
        button?.backgroundTintList = ColorStateList.valueOf(themeLoader?.accentColor ?: 0)

        button?.setOnSafeClickListener {
            // Dimming and disabling both controls blocks repeat sends; nothing in this class
            // re-enables them, since the screen closes when sending emits.
            button.alpha = 0.3f
            button.isEnabled = false

            edit?.isEnabled = false;

            // The text is read before the field is cleared on the next line; swapping the two
            // would send an empty string.
            viewModel?.sendMessage(edit?.text.toString())
            edit?.setText("")
        }
    }

    private fun setupToolbar() {
        val toolbarRoot =
            this.view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val toolbar = toolbarRoot?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        toolbar?.navigationIcon =
            context?.let { h3.a_2.f(it, R.drawable.shake_sdk_ic_back) }


        toolbar?.setNavigationOnClickListener {
            notifyHostHidden()
        }

        val menu = toolbar?.menu
        menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
            notifyHostShown()
            true
        }
        // Stops without setting a title when the layout has no title view.
        val title = toolbarRoot?.findViewById<TextView>(R.id.shake_sdk_toolbar_title) ?: return;
        title.text = context?.getText(R.string.shake_sdk_new_chat_title);
    }
}
