/*
 * Builds a home screen of tappable panels and hosts a dashboard child fragment above them.
 * onCreateView inflates the binding, onViewCreated wires each panel to an activity launch, and
 * onDestroyView drops the binding, so the binding is non-null only between those callbacks. The
 * promo panel goes straight to the promo screen for signed-in users and otherwise routes through
 * login, carrying the promo screen along as the destination.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.LoginActivity
import com.ixlelix.android.activity.PersonalizedAdsActivity
import com.ixlelix.android.activity.PromoCodeActivity
import com.ixlelix.android.activity.SelfServiceHelpActivity
import com.ixlelix.android.application.IxleLixBaseApplication
import app.binding2.MultiPanelBinding
import resources.R

internal class HomeFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every !! use here depends on being called
     * between those two callbacks.
     */
    private var binding: MultiPanelBinding? = null

    /* View events */

    private fun onPromoClick(view: View) {
        if (loginController.isLoggedIn) {
            startActivity(Intent(activity, PromoCodeActivity::class.java))
        } else {
            // Not started here; it is handed to LoginActivity as an extra, to be opened after
            // sign-in.
            val promoCodeIntent = Intent(activity, PromoCodeActivity::class.java)

            // The flags open the login screen in a fresh task and clear the existing back stack.
            startActivity(
                Intent(activity, LoginActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("destinationIntent", promoCodeIntent)
                    .putExtra("fromScreen", EventTracker.ScreenName.HOME.label)
                    .putExtra("finish_activity", true)
            )
        }
    }

    private fun onPersonalizedAdsClick(view: View) {
        startActivity(PersonalizedAdsActivity.newIntent(view.context))
    }

    private fun onHelpClick(view: View) {
        startActivity(
            Intent(activity, SelfServiceHelpActivity::class.java)
                .putExtra("is_from_home", true)
        )
    }

    /* Overrides */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MultiPanelBinding.inflate(inflater, null, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropped before calling super so the fragment holds no reference to the destroyed view
        // tree.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the fragment is hosted by any other activity.
        val activity = activity as HomeActivity

        // The dashboard (reservations, credit balance) sits above the panels.
        if (savedInstanceState == null) {
            // On recreation the child fragment manager restores the dashboard itself, so adding it
            // only on first creation keeps the restored instance instead of replacing it with a
            // fresh one.
            childFragmentManager.beginTransaction().replace(R.id.home_dashboard_container, HomeFragment2()).commit()
        }

        binding!!.fifthLayout.setOnClickListener(::onPromoClick)
        binding!!.fourthLayout.setOnClickListener(::onPersonalizedAdsClick)
        binding!!.thirdLayout.setOnClickListener(::onHelpClick)

        // Visibility and click handling of this panel are supplied by the application
        binding!!.firstLayout.apply {
            // The application must be a IxleLixBaseApplication or this cast throws.
            val application = activity.application as IxleLixBaseApplication
            visibility = application.goneVisibility
            setOnClickListener(application.noOpClickListener)
        }
    }
}
