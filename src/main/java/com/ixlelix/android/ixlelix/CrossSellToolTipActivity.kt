/*
 * Shows a cross-sell tooltip screen driven by CrossSellViewModel in a state and event loop. The
 * activity binds itself to the view model in onCreate and unbinds in onDestroy. States arrive
 * through onState, which calls render, and one-off events arrive through onEvent, which closes the
 * screen. User input goes the other way: each tap is a CrossSellAction posted through EventBus to
 * eventSubject, which also backs the exposed events stream. Callers open the screen with launch,
 * passing the ToolTipType as an intent extra, and openSearch builds a search deep link for a given
 * type and starts the search screen with it.
 */
package com.ixlelix.android.ixlelix

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.activity.viewModels
import base.BaseActivity
import com.ixlelix.android.datamodel.ToolTipType
import common.isAtLeastTiramisu
import databinding.CrossSellToolTipBinding
import deeplinks.encode
import models.ReservationModels
import mvi.ActivityEventSink
import mvi.EventBus
import mvi.MviEvent
import mvi.MviState
import navigation.Waker
import uiaction.CrossSellAction
import uievent.CrossSellEvent
import uistate.CrossSellState
import viewmodel.CrossSellViewModel
import viewmodel.bind

class CrossSellToolTipActivity : BaseActivity(), ActivityEventSink {

    private lateinit var binding: CrossSellToolTipBinding
    private val viewModel by viewModels<CrossSellViewModel>()
    /**
     * Read lazily from the "tool_tip_type" extra the first time Started is posted. It uses the
     * typed getSerializableExtra on Tiramisu and later and a safe cast before that, so a missing
     * or mismatched extra gives null rather than a crash.
     */
    private val toolTipType by lazy {
        if (isAtLeastTiramisu()) {
            intent.getSerializableExtra("tool_tip_type", ToolTipType::class.java)
        } else {
            intent.getSerializableExtra("tool_tip_type") as? ToolTipType
        }
    }
    private val eventSubject = Ie.b_2.b0<CrossSellAction>()
    override val events: ie.l_2<CrossSellAction> = eventSubject.C()

    override fun onState(state: MviState) = render(state as CrossSellState)
    override fun onEvent(event: MviEvent) = onEvent(event as CrossSellEvent)
    override fun screenId(): Int = 0
    fun render(state: CrossSellState) = with(binding) {
        // The cast requires direction to sit inside a LinearLayout; any other parent's layout
        // params throw ClassCastException here.
        direction.layoutParams = (direction.layoutParams as LinearLayout.LayoutParams).apply {
            gravity = state.gravity()
        }

        // Labels are resolved against this activity's context before they are handed to the tab
        // view.
        tabs.tabs = state.tabs().map { it.resolve(this@CrossSellToolTipActivity) }
        tabs.setTextColor(resources.getColorStateList(R.color.tab_text_color, theme))
        tabs.selectedTab = state.selectedTab()

        image.setImageResource(state.imageRes())

        // A null label sets the text to null, which clears whatever an earlier state showed.
        title.text = state.titleLabel()?.resolve(this@CrossSellToolTipActivity)
        subtitle.text = state.subtitleLabel()?.resolve(this@CrossSellToolTipActivity)
    }

    fun onEvent(event: CrossSellEvent) = when (event) {
        is CrossSellEvent.Close -> finishWithoutAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CrossSellToolTipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.bind(this)
        binding.root.setOnClickListener {
            EventBus.post(
                CrossSellAction.Clicked(CrossSellAction.Clicked.Area.ROOT),
                eventSubject
            )
        }
        binding.tabs.setOnClickListener {
            EventBus.post(
                CrossSellAction.Clicked(CrossSellAction.Clicked.Area.TAB_LAYOUT),
                eventSubject
            )
        }

        // The close button reports the TOOLTIP area, not a separate close action, so the view
        // model decides what this click does.
        binding.close.setOnClickListener {
            EventBus.post(
                CrossSellAction.Clicked(CrossSellAction.Clicked.Area.TOOLTIP),
                eventSubject
            )
        }
        EventBus.post(CrossSellAction.Started(toolTipType), eventSubject)
        // Back goes through the same no-animation finish as the Close event instead of using the
        // default transition.
        onBackPressedDispatcher.addCallback(this) {
            finishWithoutAnimation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.unbind(this)
    }

    /**
     * Passing 0, 0 suppresses the exit transition, which matches launch, since that also opens the
     * screen without one.
     */
    private fun finishWithoutAnimation() { finish(); overridePendingTransition(0, 0) }

    companion object {

        fun openSearch(activity: Activity, type: ToolTipType) {
            val deeplink = Uri.Builder().encodedPath("https://parking.example/search")
                .appendQueryParameter("execute_search", "true")
                .appendQueryParameter("internal", "true")
                .appendQueryParameter("tool_tip_type", type.type)
                .apply {
                    // AIRPORT adds kind airport and id "-1". MONTHLY adds only monthly=true, with
                    // no kind. Every other type gets kind address. For example, MONTHLY yields the
                    // execute_search, internal, tool_tip_type and monthly parameters.
                    when (type) {
                        ToolTipType.AIRPORT -> appendQueryParameter(
                            "kind",
                            ReservationModels.Search.Kind.AIRPORT.value()
                        ).appendQueryParameter("id", "-1")
                        ToolTipType.MONTHLY -> appendQueryParameter("monthly", "true")
                        else -> appendQueryParameter(
                            "kind",
                            ReservationModels.Search.Kind.ADDRESS.value()
                        )
                    }
                }
                .build()
            // The built URI is encoded and carried as the "search_deeplink" extra of the intent
            // for "/search".
            val intent = Waker.forActivity(activity, "/search")
                .putExtra("search_deeplink", encode(deeplink))
            activity.startActivity(intent)
        }

        fun launch(activity: Activity, type: ToolTipType) = activity.run {
            startActivity(Intent(activity, CrossSellToolTipActivity::class.java)
                .putExtra("tool_tip_type", type))
            overridePendingTransition(0, 0)
        }
    }
}
