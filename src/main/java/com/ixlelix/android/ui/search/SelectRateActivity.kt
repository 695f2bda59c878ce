/*
 * Shows the rates of a spot passed in the intent and returns the chosen rate id to the caller.
 * onCreate posts an InitialLoad event into subject, and render takes states back: a RateListState
 * fills the adapter, while a SelectedRateState re-marks the rows and rebinds the select button.
 * Tapping a row only posts RateSelected, so the marked row changes only once a SelectedRateState
 * is rendered. The select button finishes with RESULT_OK, and the navigation icon finishes without
 * setting a result.
 */
package com.ixlelix.android.ui.search

import Ie.EventSubject
import Ya.ActivityEventSink
import Ya.ContactEvent
import Ya.EventBus
import H9.AppResources
import H9.BuildVersion
import H9.ColorRes
import H9.DrawableRes
import Z9.SelectRateBinding
import ab.SelectRateViewModel
import ab.ViewModelBinder
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.o_2
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RateItem
import com.ixlelix.android.datamodel.Spot
import qa.BaseActivity

class SelectRateActivity : BaseActivity(), ActivityEventSink<SelectRateState> {

    companion object {

        const val SPOT_EXTRA = "spot_extra"
        const val SELECTED_RATE = "selected_rate"
    }

    /**
     * Must be assigned before onCreate reaches ViewModelBinder.bind, the first access to
     * viewModel, or reading the lateinit property throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: SelectRateBinding
    private val subject = EventSubject.create<ContactEvent>()
    override val events = subject
    private val viewModel by viewModels<SelectRateViewModel> { viewModelFactory }

    private val rateAdapter by lazy { createRateAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is set before bind so that any render the bind call triggers can already reach
        // binding.selectButton.
        binding = SelectRateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewModelBinder.bind(viewModel, this)

        val spot = if (BuildVersion.isAtLeastTiramisu()) {
            intent.getParcelableExtra(SPOT_EXTRA, Spot::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Spot>(SPOT_EXTRA)
        }
        // Defaults to -1 when the caller gave no id, and isNonDefaultRateId then decides whether
        // it is forwarded or replaced by null.
        val selectedRateId = intent.getIntExtra(SELECTED_RATE, -1)

        // With no spot in the intent, nothing is loaded and the select button gets no listener
        // until a SelectedRateState arrives.
        spot?.let {
            val optionalRateId = if (Rate.isNonDefaultRateId(selectedRateId)) { selectedRateId } else { null }
            EventBus.post(InitialLoad(it, optionalRateId), subject)
            setupSelectButton(selectedRateId)
        }

        binding.rateList.adapter = rateAdapter

        val toolbar = binding.toolbar.root
        toolbar.setTitle(AppResources.select_rate_title)
        toolbar.setNavigationIcon(DrawableRes.ic_navigation)
        toolbar.children.filterIsInstance<o_2>().forEach {
            it.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(toolbar.context, ColorRes.navigation_icon_tint))
            it.refreshDrawableState()
        }
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        viewModel.unbind(this)
        super.onDestroy()
    }

    override fun render(state: SelectRateState) {
        when (state) {
            is RateListState -> {
                rateAdapter.submitList(state.rates)
            }
            is SelectedRateState -> {
                // Rebuilds the current list so that only the item whose id equals selectedRateId
                // has isSelected true. For example, with ids 3, 5 and 7 and selectedRateId 5, only
                // the middle copy is marked.
                rateAdapter.submitList(
                    rateAdapter.currentList.map { it.copy(isSelected = it.id == state.selectedRateId) }
                )
                // Rebinding the button keeps the id it returns in step with the latest selection.
                setupSelectButton(state.selectedRateId)
            }
        }
    }

    override fun onEvent(event: ContactEvent) = super<ActivityEventSink>.onEvent(event)

    private fun createRateAdapter() = RateAdapter { rateItem ->
        onRateSelected(rateItem)
    }

    private fun onRateSelected(rateItem: RateItem) {
        EventBus.post(RateSelected(rateItem), subject)
    }

    private fun setupSelectButton(selectedRateId: Int) {
        binding.selectButton.setOnClickListener { onSelectClicked(selectedRateId) }
    }

    private fun onSelectClicked(selectedRateId: Int) {
        val intent = Intent().putExtra(SELECTED_RATE, selectedRateId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
