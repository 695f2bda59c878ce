/*
 * Shows the More menu. The help row opens help, the no-op row does nothing, and the about row is
 * hidden even though it has a click listener.
 */
package com.ixlelix.android.ui

import android.view.View
import app.common.ui.databinding.MoreMenuBinding
import kotlin.reflect.KClass

class MoreMenuFragment : IxleLixFragment<MoreMenuBinding>() {
    override val bindingClass: KClass<MoreMenuBinding> = MoreMenuBinding::class

    override fun setupViews(viewBinding: MoreMenuBinding) = with(viewBinding) {
        setupToolbar(ToolbarOptions(toolbar.root, showBackArrow = false))
        helpRow.setOnClickListener(::onHelpClicked)
        noOpRow.setOnClickListener(::onNoOpClicked)
        // The row is hidden with GONE, so its listener cannot be reached until the row is made
        // visible again.
        aboutRow.visibility = View.GONE
        aboutRow.setOnClickListener(::onAboutClicked)
    }

    private fun onHelpClicked(view: View) {
        findNavController().safeNavigate(
            MoreMenuFragmentDirections.actionMoreMenuFragmentToHelpFragment()
        )
    }

    /**
     * The empty handler takes the click and does nothing.
     */
    private fun onNoOpClicked(view: View) { }

    private fun onAboutClicked(view: View) {
        findNavController().safeNavigate(MoreMenuFragmentDirections.actionMoreMenuFragmentToAboutFragment())
    }
}
