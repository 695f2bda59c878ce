/*
 * A MaterialToolbar that tints its navigation icon, overflow icon and menu item icons with the
 * theme loader's text color. Tinting runs after construction and again after each inflateMenu
 * call, because items added by a later inflation would otherwise keep their own colors.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MenuItem
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.internal.ServiceLocator
import drawable.DrawableTint

class ShakeToolbarView : MaterialToolbar {

    constructor(context: Context) : super(context) {
        applyThemeTint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyThemeTint()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyThemeTint()
    }

    /**
     * Menu items exist only once super has inflated them, so the tint must come after this call.
     */
    override fun inflateMenu(resId: Int) {
        super.inflateMenu(resId)
        applyThemeTint()
    }

    private fun applyThemeTint() {
        ServiceLocator.getThemeLoader()?.let { themeLoader ->
            val textColor = themeLoader.getTextColor()

            setNavigationIconTint(textColor)
            // The ?. call skips this step when no overflow icon is set.
            this.overflowIcon?.setTintList(ColorStateList.valueOf(textColor))

            val menu = this.menu
            for (i in 0 until menu.size()) {
                val menuItem: MenuItem = menu.getItem(i)
                val icon = menuItem.icon
                // Menu items without an icon are left alone.
                if (icon != null) {
                    DrawableTint.setTint(icon, textColor)
                }
            }
        }
    }
}
