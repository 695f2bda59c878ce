package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.R
import com.syvinor.shake.actions.ShakeHomeChatAction
import com.syvinor.shake.actions.ShakeHomeSubmitAction
import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Collects the user, ticket and pending-ticket flows, rebuilds one home screen list from them on
 * every change, and exposes button presses as events for the view to observe.
 */
internal class HomeViewModel(
    application: Application,
    private val ticketItemMapper: TicketMapper?,
    private val actionItemMapper: KeyValueCache?,
    private val ticketChatNotifier: TicketChatNotifier?,
    private val configEventHandler: ConfigEventHandler?,
    private val ticketsSource: PendingReportsFlow?,
    private val userSource: LoadUserUseCase?,
    private val syncRepository: UserFeedbackSubmitter?,
) : AndroidViewModel(application) {
    /**
     * The latest value from each flow is kept here, so a rebuild triggered by one flow still uses
     * the newest values from the other two.
     */
    private var currentUser: User? = null
    private var tickets: List<Ticket> = mutableListOf()
    private var pendingTickets: List<PendingTicket> = mutableListOf()

    val homeState = MutableLiveData<ChatState>()
    val submitTicketEvent = SingleLiveEvent<Boolean>()
    val ticketPressedEvent = SingleLiveEvent<String>()
    val startChatEvent = SingleLiveEvent<Boolean>()
    val logoPressedEvent = SingleLiveEvent<Boolean>()

    /**
     * buildHomeState runs before the flows start, so homeState has a value at once; at that point
     * there is no user, so the chat action is left out.
     */
    init {
        buildHomeState()
        observeUser()
        observePendingTickets()
        observeTickets()
    }

    private fun observeTickets() {
        viewModelScope.launch {
            // When ticketsSource or its result is null, nothing is collected and tickets stays
            // empty.
            ticketsSource?.invoke()?.collect { newTickets ->
                tickets = newTickets
                buildHomeState()
                // ticketChatNotifier runs after each ticket emission, once the new state has been
                // published.
                ticketChatNotifier?.invoke()
            }
        }
    }

    private fun observePendingTickets() {
        viewModelScope.launch {
            // Each emission from configEventHandler replaces pendingTickets and triggers a full
            // rebuild.
            configEventHandler?.invoke()?.collect { newPendingTickets ->
                pendingTickets = newPendingTickets
                buildHomeState()
            }
        }
    }

    private fun observeUser() {
        viewModelScope.launch {
            // A new user triggers a rebuild, so the chat action can appear or disappear as the
            // user's id changes.
            userSource?.invoke()?.collect { user ->
                currentUser = user
                buildHomeState()
            }
        }
    }

    private fun onLogoPressed() {
        logoPressedEvent.value = true
    }

    private fun onStartChatPressed() {
        viewModelScope.launch {
            // When syncRepository is null, the event still fires with no sync first.
            syncRepository?.invoke()
            // The event is posted on the main thread once the sync has finished
            withContext(Dispatchers.Main) {
                startChatEvent.value = true
            }
        }
    }

    private fun onSubmitTicketPressed() {
        viewModelScope.launch {
            // Same pattern as starting a chat: LiveData's value setter must run on the main
            // thread, so the event is set only after switching to Dispatchers.Main.
            syncRepository?.invoke()
            withContext(Dispatchers.Main) {
                submitTicketEvent.value = true
            }
        }
    }

    /**
     * Items follow the order of the configured homeActions; when homeActions is null, the list is
     * empty.
     */
    private fun buildActions(): MutableList<PanelItem> {
        val actionItems = mutableListOf<PanelItem>()

        ShakeSettings.getConfiguration().homeActions?.forEach { action ->
            val item = when (action) {
                is ShakeHomeSubmitAction -> {
                    PanelItem(
                        icon = action.iconValue,
                        iconRes = action.icon,
                        title = action.titleValue,
                        titleRes = action.title,
                        subtitle = action.subtitleValue,
                        subtitleRes = action.subtitle,
                        onPressed = ::onSubmitTicketPressed,
                    )
                }

                is ShakeHomeChatAction -> {
                    // Chat is only offered to a user with an id
                    if (currentUser?.userId.isNullOrEmpty()) return@forEach
                    PanelItem(
                        icon = action.iconValue,
                        iconRes = action.icon,
                        title = action.titleValue,
                        titleRes = action.title,
                        subtitle = action.subtitleValue,
                        subtitleRes = action.subtitle,
                        onPressed = ::onStartChatPressed,
                    )
                }

                else -> {
                    // Any other action type keeps its own handler instead of a view model
                    // callback.
                    PanelItem(
                        icon = action.iconValue,
                        iconRes = action.icon,
                        title = action.titleValue,
                        titleRes = action.title,
                        subtitle = action.subtitleValue,
                        subtitleRes = action.subtitle,
                        onPressed = action.handler,
                    )
                }
            }
            actionItems.add(item)
        }
        return actionItems
    }

    private fun onTicketPressed(ticketId: String) {
        ticketPressedEvent.value = ticketId
    }

    /**
     * The whole list is rebuilt from scratch on each call. The order is heading, subtitle,
     * actions, ticket items, pending-ticket items and logo button, so with both mappers null it
     * holds exactly four items.
     */
    private fun buildHomeState() {
        val homeState = ChatState()
        val subtitle = ShakeSettings.getConfiguration().homeSubtitle
        val subtitleValue = ShakeSettings.getConfiguration().homeSubtitleValue
        val ticketItems = ticketItemMapper?.invoke(tickets)
        // onTicketPressed is passed in so that pressing a pending-ticket item emits that ticket's
        // id through ticketPressedEvent.
        val pendingTicketItems = actionItemMapper?.invoke(pendingTickets, ::onTicketPressed)

        homeState.items.add(HeadingItem(R.string.shake_sdk_home_title))
        homeState.items.add(TextComponent(subtitle, subtitleValue))
        homeState.items.add(ListItem(buildActions()))
        if (ticketItems != null) {
            homeState.items.addAll(ticketItems)
        }
        if (pendingTicketItems != null) {
            homeState.items.addAll(pendingTicketItems)
        }
        homeState.items.add(
            ButtonComponent(
                titleRes = R.string.shake_sdk_logo_text,
                iconRes = R.drawable.shake_sdk_ic_logo_small,
                onPressed = ::onLogoPressed,
            )
        )
        // Callers run in init or in viewModelScope collectors, which use the main dispatcher, as
        // LiveData's value setter requires.
        this.homeState.value = homeState
    }
}
