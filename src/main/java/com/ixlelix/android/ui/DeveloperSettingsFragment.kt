package com.ixlelix.android.ui

import core.common.app.databinding.DeveloperSettingsBinding
import kotlin.reflect.KClass

/**
 * Shows only a toolbar with the logo.
 */
class DeveloperSettingsFragment : IxleLixFragment<DeveloperSettingsBinding>() {

    override fun bindViews(viewBinding: DeveloperSettingsBinding) {
        setupToolbar(ToolbarOptions(toolbar = viewBinding.toolbar.root,
            showLogo = true))
    }

    override fun viewBindingClass(): KClass<DeveloperSettingsBinding> = DeveloperSettingsBinding::class
}
