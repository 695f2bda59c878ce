/*
 * Shows the promo code screen, setting up only a toolbar with a back arrow; no other views are
 * wired here.
 */
package com.ixlelix.android.ui

import app.common.ui.databinding.PromoCodeBinding
import kotlin.reflect.KClass

class PromoCodeFragment : IxleLixFragment<PromoCodeBinding>() {
    override val bindingClass: KClass<PromoCodeBinding> = PromoCodeBinding::class

    override fun setupViews(viewBinding: PromoCodeBinding) {
        setupToolbar(ToolbarOptions(viewBinding.toolbar.root, showBackArrow = true))
    }
}
