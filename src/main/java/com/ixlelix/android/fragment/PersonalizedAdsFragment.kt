/*
 * Shows a single switch for personalized ads and forwards the user's changes to a view model. The
 * view model attaches in onViewCreated and detaches in onDestroyView, pushing PersonalizedAdsState
 * through onStateChanged, which copies the enabled flag onto the switch. Each switch change
 * becomes a TogglePersonalizedAds action on toggleSubject, which the view model sees only through
 * the read-only events stream. The binding exists only between onCreateView and onDestroyView.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.actions.CloseAction
import app.actions.TogglePersonalizedAds
import app.binding2.SwitchRowBinding
import res.R
import app.state.PersonalizedAdsState
import com.ixlelix.android.viewmodel.MapViewModelFactory
import com.ixlelix.android.viewmodel.PersonalizedAdsViewModel
import javax.inject.Inject
import mvi.EventBus
import mvi.EventHandler
import mvi.Action2
import subjects.ActionSubject
import ui.UiState
import ui.UiEvent
import io.reactivex.rxjava3.core.Observable

class PersonalizedAdsFragment : BaseFragment(), EventHandler {

    @Inject
    lateinit var viewModelFactory: MapViewModelFactory
    private var _binding: SwitchRowBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private val toggleSubject = ActionSubject.create<Action2>()
    override val events: Observable<Action2> = toggleSubject.hide()
    private val viewModel: PersonalizedAdsViewModel by viewModels { viewModelFactory }

    companion object {
        fun create() = PersonalizedAdsFragment()
    }

    override fun getToolbarTitleRes(): Int = R.string.home_personalized_ads

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SwitchRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The cast means any state other than PersonalizedAdsState throws ClassCastException.
     */
    override fun onStateChanged(state: UiState) = render(state as PersonalizedAdsState)

    override fun onEvent(event: UiEvent) {}

    private fun render(state: PersonalizedAdsState) {
        binding.toggleSwitch.isChecked = state.personalizedAdsEnabled
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.detach(this)
        // Released after the view model is detached, dropping the reference to the destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.attachView(this)
        binding.toggleSwitch.setOnCheckedChangeListener { switch, _ ->
            EventBus.send(action = TogglePersonalizedAds(switch.isChecked), to = toggleSubject)
        }
        EventBus.send(action = CloseAction.INSTANCE, to = toggleSubject)
    }
}
