/*
 * Shows a tooltip overlay whose logic lives in ToolTipViewModel, linked by streams. Taps on the
 * root, tab layout and content area, plus an initial load carrying the tooltip type, go into the
 * actions subject. The view model reads them through events and answers with TabsState renders or
 * a FinishEvent. Both finishing and back presses close the screen with no transition. The
 * companion opens this overlay without animation and builds a search deep link for a tooltip type.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.activity.viewModels
import app.actions.TooltipEvent
import app.binding2.TabsHeaderBinding
import app.booking.util.deepLinkIntent
import app.checkout.event.FinishEvent
import app.deeplink.DeepLinkRoute
import mvi.Action2
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import mvi.EventBus
import app.reservation.notify.copyUri
import app.res2.BuildChecks
import app.res2.ColorResources
import app.state.TabsState
import io.reactivex.rxjava3.core.Observable
import subjects.ActionSubject
import com.ixlelix.android.datamodel.ToolTipType
import com.ixlelix.android.viewmodel.ToolTipViewModel

class CrossSellToolTipActivity : BaseActivity(), EventHandler {

    /**
     * Attached in onCreate and detached in onDestroy, framing every event and state exchange.
     */
    private val viewModel: ToolTipViewModel by viewModels()

    /**
     * Read lazily. On API 33 and up the typed overload is used; older versions use a safe cast,
     * which yields null for a missing or wrong-typed extra.
     */
    private val toolTipType: ToolTipType? by lazy {
        val intent = intent
        if (BuildChecks.isTiramisuOrHigher()) {
            intent.getSerializableExtra(TOOL_TIP_TYPE, ToolTipType::class.java)
        } else {
            intent.getSerializableExtra(TOOL_TIP_TYPE) as? ToolTipType
        }
    }
    private lateinit var binding: TabsHeaderBinding
    /**
     * Click and load events go in here; dismissEvents exposes it through hide() so readers cannot
     * push into it.
     */
    private val actions: ActionSubject<Action2> = ActionSubject.create()
    private val dismissEvents: Observable<Action2> = actions.hide()
    private var accentColor: Int = 0
    fun getResultCode(): Int? = accentColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabsHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model is attached before any event is sent into actions below.
        viewModel.attachView(this)

        // Each listener tags its area (ROOT, TAB_LAYOUT, TOOLTIP) so the view model can tell where
        // the tap landed.
        binding.root.setOnClickListener {
            EventBus.send(TooltipEvent.OnViewClick(TooltipEvent.OnViewClick.ViewType.ROOT), actions)
        }

        binding.tabLayout.setOnClickListener {
            EventBus.send(TooltipEvent.OnViewClick(TooltipEvent.OnViewClick.ViewType.TAB_LAYOUT), actions)
        }

        binding.contentLayout.setOnClickListener {
            EventBus.send(TooltipEvent.OnViewClick(TooltipEvent.OnViewClick.ViewType.TOOLTIP), actions)
        }

        // Sent once per onCreate, carrying the tooltip type even when it is null.
        EventBus.send(TooltipEvent.InitialLoad(toolTipType), actions)
        // Back leaves the same way as a Finish event, with no exit animation.
        onBackPressedDispatcher.addCallback(this) {
            finishWithoutAnimation()
        }
    }

    /**
     * Copies TabsState fields onto the views; tab labels are resolved with this activity as
     * context.
     */
    private fun renderState(state: TabsState) = binding.run {
        val params = leftIconView.layoutParams as LinearLayout.LayoutParams
        params.gravity = state.selectedIndex
        leftIconView.layoutParams = params

        state.tabs.map { it.label(this@CrossSellToolTipActivity) }
            .let(tabLayout::addTabs)
        tabLayout.setTextColor(resources.getColorStateList(ColorResources.tabTextColor, theme))
        tabLayout.selectTab(state.initialIndex)
        rightIconView.setImageResource(state.tabCount)
        subtitleView.text = state.secondTab?.label(this@CrossSellToolTipActivity)
        titleView.text = state.firstTab?.label(this@CrossSellToolTipActivity)
    }

    override val events: Observable<Action2> get() = dismissEvents

    /**
     * Only FinishEvent.Finish has an effect; other FinishEvent cases are ignored.
     */
    override fun onEvent(event: UiEvent) {
        when (event as FinishEvent) {
            is FinishEvent.Finish -> finishWithoutAnimation()
            else -> Unit
        }.apply { Unit }
    }

    override fun onStateChanged(state: UiState) = renderState(state as TabsState)

    /**
     * Calling overridePendingTransition right after finish suppresses the exit animation.
     */
    private fun finishWithoutAnimation() {
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.detach(this)
    }

    /**
     * TOOL_TIP_TYPE is the intent extra key, and TOOL_TIP_TYPE_PARAM is the deep-link query name;
     * both share one string.
     */
    companion object {
        const val EXECUTE_SEARCH_PARAM = "execute_search"
        const val TRUE = "true"
        const val INTERNAL_PARAM = "internal"
        const val TOOL_TIP_TYPE_PARAM = "tool_tip_type"
        const val MONTHLY_PARAM = "monthly"
        const val SEARCH_DEEPLINK_PARAM = "search_deeplink"
        const val ID_PARAM = "id"
        const val TOOL_TIP_TYPE = "tool_tip_type"
        private const val SEARCH_URI = "https://parking.example/search"

        /**
         * Builds the search URI with execute_search=true, internal=true and tool_tip_type, then
         * adds per-type parameters. Example: MONTHLY adds monthly=true, AIRPORT adds the airport
         * kind and id=-1, and any other type adds the address kind. The result is attached to a
         * "/search" deep-link intent.
         */
        fun startSearchDeeplink(
            activity: Activity,
            type: ToolTipType
        ) {
            val deeplink = Uri.Builder().encodedPath(SEARCH_URI)
                .appendQueryParameter(EXECUTE_SEARCH_PARAM, TRUE)
                .appendQueryParameter(INTERNAL_PARAM, TRUE)
                .appendQueryParameter(
                    TOOL_TIP_TYPE_PARAM,
                    type.type
                ).apply {
                    // Inside apply the when only mutates the builder; its value is discarded.
                    when (type) {
                        ToolTipType.AIRPORT -> appendQueryParameter(
                            "kind",
                            DeepLinkRoute.SearchRequest.SearchKind.AIRPORT.value
                        ).appendQueryParameter(
                            ID_PARAM, "-1"
                        )
                        ToolTipType.MONTHLY -> appendQueryParameter(
                            MONTHLY_PARAM, TRUE
                        )
                        else -> appendQueryParameter(
                            "kind",
                            DeepLinkRoute.SearchRequest.SearchKind.ADDRESS.value
                        )
                    }
                }
                .build()
            activity.startActivity(
                deepLinkIntent(activity, "/search")
                    .putExtra(SEARCH_DEEPLINK_PARAM, deeplink.copyUri())
            )
        }

        /**
         * The tooltip type is passed as a Serializable extra, which toolTipType reads back; the
         * zero transition makes the overlay appear without animation.
         */
        fun launch(activity: Activity, toolTipType: ToolTipType) {
            val intent = Intent(activity, CrossSellToolTipActivity::class.java)
                .putExtra(TOOL_TIP_TYPE, toolTipType)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }
}
