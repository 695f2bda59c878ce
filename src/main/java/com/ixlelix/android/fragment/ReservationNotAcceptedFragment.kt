/*
 * Asks a parker whose reservation was not accepted whether they parked, using two tappable rows
 * built in code. Each row opens SelfServiceDescriptionFragment with its own SupportIssueType
 * through the host BaseActivity's content replacement. The binding is held only between
 * onCreateView and onDestroyView.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.LinearPairBinding
import app.binding2.TwoImageRowBinding
import com.ixlelix.android.activity.BaseActivity
import com.ixlelix.android.activity.SupportIssueType
import res.ResourceIds

/**
 * Lets the parker tell whether they parked or could not park after a reservation was not accepted.
 */
class ReservationNotAcceptedFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: LinearPairBinding? = null

    /**
     * Throws if read outside the view's lifetime.
     */
    private val b: LinearPairBinding get() = binding!!

    override fun getToolbarTitleRes(): Int {
        return ResourceIds.reservationNotAcceptedTitle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LinearPairBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        // Released before the superclass tears the view down.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(b) {
            // Removes any children the inflated layout declares, so only the two option rows
            // appear.
            contentLayout.removeAllViews()
            val inflater = LayoutInflater.from(activity)
            // The rows are inflated without a parent and then attached by addView in order, with
            // parked first.
            val parkedSpot = TwoImageRowBinding.inflate(inflater).apply {
                captionText.setText(ResourceIds.parkedOption)
                root.setOnClickListener { onParkedClicked() }
            }
            val couldNotParkSpot = TwoImageRowBinding.inflate(inflater).apply {
                captionText.setText(ResourceIds.couldNotParkOption)
                root.setOnClickListener { onNotParkedClicked() }
            }
            contentLayout.apply {
                addView(parkedSpot.root)
                addView(couldNotParkSpot.root)
            }
        }
    }

    private fun onParkedClicked() {
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException on tap.
        val destination = SelfServiceDescriptionFragment.newInstance(SupportIssueType.RESERVATION_NOT_ACCEPTED_PARKED)
        (activity as BaseActivity).replaceContentFragment(destination)
    }

    private fun onNotParkedClicked() {
        // Same route as the parked row, differing only in the issue type passed on.
        val destination = SelfServiceDescriptionFragment.newInstance(SupportIssueType.RESERVATION_NOT_ACCEPTED_NOT_PARKED)
        (activity as BaseActivity).replaceContentFragment(destination)
    }
}
