/*
 * Developer settings screen: once its binding is created, it only sets the base fragment's toolbar
 * options, using the binding's toolbar with the logo shown.
 */
package com.ixlelix.android.ui

import com.ixlelix.android.fragment.BaseBindingFragment
import core.common.app.databinding.DeveloperSettingsBinding
import kotlin.reflect.KClass

class DeveloperSettingsFragment : BaseBindingFragment<DeveloperSettingsBinding>() {

    override fun onBindingCreated(viewBinding: DeveloperSettingsBinding) {
        toolbarOptions = ToolbarOptions(toolbar = viewBinding.toolbar.root,
            showIxleLixLogo = true)
    }

    override val bindingClass: KClass<DeveloperSettingsBinding> = DeveloperSettingsBinding::class
}
