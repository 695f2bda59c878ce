/*
 * Shows reservations with a toolbar that has no back arrow and inflates `reservations_menu`. Every
 * menu item click goes to `onFilterClicked`.
 */
package com.ixlelix.android.ui

import android.view.MenuItem
import com.ixlelix.ixlelix.R
import app.common.ui.databinding.ReservationsBinding
import kotlin.reflect.KClass

class ReservationsFragment : IxleLixFragment<ReservationsBinding>() {
    override val bindingClass: KClass<ReservationsBinding> = ReservationsBinding::class

    override fun setupViews(viewBinding: ReservationsBinding) {
        setupToolbar(ToolbarOptions(
            viewBinding.toolbar.root,
            showBackArrow = false,
            menuResId = R.menu.reservations_menu,
            menuClickHandler = ::onFilterClicked
        ))
    }

    /**
     * Handles every menu item the same way by showing a message, and returns true so the click
     * counts as handled.
     */
    private fun onFilterClicked(item: MenuItem): Boolean {
        showMessage("FILTER PASSES")
        return true
    }
}
