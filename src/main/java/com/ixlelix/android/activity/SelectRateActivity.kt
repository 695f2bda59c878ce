/*
 * Shows the rates for a spot passed in the launching intent, lets the user mark one, and returns
 * its id as the activity result. Row taps become SelectRate actions pushed into the subject
 * exposed as events. The view model is attached in onCreate and detached in onDestroy, and states
 * come back through renderState. The select button is rebound on each IndexState, so it returns
 * the latest index it was given.
 */
package com.ixlelix.android.activity

import app.actions.SelectRate
import app.actions.SpotSelection2
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.RateItem
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.ui.search.RateAdapter
import com.ixlelix.android.viewmodel.RateListViewModel
import app.binding2.ListScreenBinding2 as ListScreenBinding
import androidx.core.content.ContextCompat
import javax.inject.Inject
import mvi.Action2
import mvi.StateEventHandler as EventHandler
import ui.UiEvent
import mvi.EventBus
import app.res2.AppDrawables
import app.res2.BuildChecks
import app.res2.ColorResources
import res.ResourceIds
import app.state.IndexState
import app.state.RateListState
import app.state.ViewItemBase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class SelectRateActivity : BaseActivity(), EventHandler<Action2, ViewItemBase, UiEvent> {

    companion object

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: ListScreenBinding

    /**
     * A PublishSubject keeps no history, so an action only reaches subscribers present when it is
     * sent; attachView is called before the first send.
     */
    private val actionSubject = PublishSubject.create<Action2>()
    override val events: Observable<Action2> = actionSubject

    private val viewModel by viewModels<RateListViewModel> { viewModelFactory }

    /**
     * Lazy, so the adapter is first built when onCreate assigns it to the list.
     */
    private val rateAdapter by lazy { createRateAdapter() }

    private fun createRateAdapter() = RateAdapter { onRateClicked(it) }

    private fun onRateClicked(rate: RateItem) {
        EventBus.send(SelectRate(rate), actionSubject)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.attachView(this)

        // The typed overload of getParcelableExtra is only available on newer platform versions
        val spot: Spot? = if (BuildChecks.isAtLeastApi33()) {
            intent.getParcelableExtra("spot_extra", Spot::class.java)
        } else {
            intent.getParcelableExtra("spot_extra")
        }
        // Falls back to -1 when the launcher sent no selected rate.
        val extraSelectedRate =
            intent.getIntExtra("selected_rate", -1)
        if (spot != null) {
            EventBus.send(SpotSelection2(
                spot = spot,
                index = extraSelectedRate.takeIf { with(Rate) { it.isNonDefaultRateId() } },
            ), actionSubject)
            // Without a spot the select button gets no listener until an IndexState arrives.
            setupSelectButton(extraSelectedRate)
        }

        binding.itemList.adapter = rateAdapter
        binding.footer.root.run {
            setTitle(ResourceIds.selectRateTitle)
            setNavigationIcon(AppDrawables.navigationIcon)
            // Only the image-button children of the toolbar are tinted, since the tint is meant
            // for the navigation icon.
            children.forEach {
                if (it is AppCompatImageButton) {
                    it.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, ColorResources.navigationIconTint),
                    )
                    it.refreshDrawableState()
                }
            }

            setNavigationOnClickListener { onNavigationClick(it) }
        }
    }

    override fun onDestroy() {
        viewModel.detach(this)
        super.onDestroy()
    }

    private fun onNavigationClick(v: View?) {
        finish()
    }

    private fun setupSelectButton(rateId: Int) {
        binding.actionButton.setOnClickListener {
            returnSelectedRate(rateId)
        }
    }

    private fun returnSelectedRate(rateId: Int) {
        val resultIntent = Intent()
            .putExtra("selected_rate", rateId)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun renderState(state: ViewItemBase) {
        when (state) {
            is RateListState -> {
                // Replaces the whole list, so each row keeps the selection flag carried by the
                // state.
                rateAdapter.submitList(state.rates)
            }
            is IndexState -> {
                val adapter = rateAdapter
                // Copies every row and sets the flag from the id match. For ids 1, 2, 3 and index
                // 2, only the second row ends up selected.
                val newList = adapter.currentList.map { item ->
                    if (item.id == state.index) {
                        item.copy(isSelected = true)
                    } else {
                        item.copy(isSelected = false)
                    }
                }
                adapter.submitList(newList)
                // Rebinds the button so that confirming returns the newly chosen id instead of the
                // one from the intent.
                setupSelectButton(state.index)
            }
        }
    }
}
