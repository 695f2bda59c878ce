/*
 * Shows a list of cancellation reasons collected from ConfigurationRepository and lets the user
 * pick one. The chosen reason goes to the host, which must implement MessageListener. The host is
 * checked in onAttach and cleared in onDetach, so the action button only reaches a host that is
 * still attached. Each time the reasons flow emits, a new adapter and a new click handler are
 * installed for that list.
 */
package com.ixlelix.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding2.ListScreenBinding3
import app.dialogs.ReasonAdapter
import app.res2.Dimens
import app.res2.LayoutRes
import app.res2.ResourceIds2
import com.ixlelix.repository.ConfigurationRepository
import decoration.SpaceItemDecoration
import kotlinx.coroutines.launch
import javax.inject.Inject

class CancelReasonFragment : BaseFragment() {
    private var cancelReasonListener: MessageListener? = null
    /**
     * -1 means nothing is selected; the adapter callback updates this index, and the action button
     * is enabled only while it is not -1.
     */
    private var selectedIndex = -1

    @Inject
    lateinit var configurationRepository: ConfigurationRepository

    /**
     * The host context must implement MessageListener; attaching to any other context throws
     * immediately.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MessageListener) {
            cancelReasonListener = context
        } else {
            throw ClassCastException("Context $context must implement MessageListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutRes.fragmentCancelReason, container, false)

        return view
    }

    override fun onDetach() {
        super.onDetach()
        cancelReasonListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = ListScreenBinding3.bind(view)
        lifecycleScope.launch {
            // Collection runs in the fragment's lifecycleScope, so a new list of reasons can
            // arrive at any time until that scope ends.
            configurationRepository.observeCancellationReasons().collect { reasons ->
                binding.itemList.adapter = ReasonAdapter(reasons) { index ->
                    selectedIndex = index
                    binding.actionButton.isEnabled = index != -1
                }
                // The handler captures the same list that the adapter shows, so selectedIndex
                // always indexes the list the user actually saw.
                binding.actionButton.setOnClickListener {
                    cancelReasonListener?.onMessage(reasons[selectedIndex])
                }
            }
        }
        // This decoration is added once, outside the collect block, so later emissions do not
        // stack extra spacing.
        binding.itemList.addItemDecoration(
            SpaceItemDecoration(
                requireContext(),
                bottomSpace = resources.getDimensionPixelSize(Dimens.listItemSpacing),
                includeLastItem = false,
            )
        )
    }

    override fun getToolbarTitleRes(): Int = ResourceIds2.cancelReasonTitle

    companion object {
        fun newInstance(): CancelReasonFragment {
            return CancelReasonFragment()
        }
    }
}
