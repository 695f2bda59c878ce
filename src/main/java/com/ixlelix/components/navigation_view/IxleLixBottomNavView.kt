/*
 * A TabLayout used as a bottom navigation bar. At inflation it reads a menu resource from the
 * IxleLixBottomNavView_menu attribute, inflates it into a MenuBuilder and adds one tab per menu
 * item, each showing an IconLabelRowBinding row as its custom view. Every tab takes its menu
 * item's id. The public methods use that id to select a tab, report selections and reselections,
 * and rebind a tab's icon and label.
 */
package com.ixlelix.components.navigation_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.google.android.material.tabs.TabLayout
import app.binding.IconLabelRowBinding
import androidx.appcompat.view.menu.MenuBuilder
import res.Styleable

/**
 * Bottom navigation bar built on a TabLayout, with one tab per item of a menu resource.
 */
class IxleLixBottomNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    TabLayout(context, attrs, defStyleAttr) {

    init {
        val ta = context.obtainStyledAttributes(attrs, Styleable.IxleLixBottomNavView)
        // -1 marks a missing attribute, in which case no tabs are added. The typed array is
        // recycled either way.
        val menuRes = ta.getResourceId(
            Styleable.IxleLixBottomNavView_menu,
            -1
        )
        if (menuRes != -1) {
            val menu: Menu = MenuBuilder(context)
            MenuInflater(context).inflate(menuRes, menu)
            addMenuItems(menu)
        }
        ta.recycle()
    }

    private fun addMenuItems(menu: Menu) {
        val count = menu.size()
        for (i in 0 until count) {
            val menuItem = menu.getItem(i)
            // The row is inflated against this view for layout params but is not attached; it is
            // attached later as the tab's custom view.
            val binding = IconLabelRowBinding.inflate(
                LayoutInflater.from(context),
                this,
                false
            )
            addTab(menuItem, binding)
        }
    }

    private fun addTab(menuItem: MenuItem, binding: IconLabelRowBinding) {
        val tab = newTab().apply {
            id = menuItem.itemId
            customView = binding.root
        }

        // A null or empty title makes the tab icon-only. The label is hidden, clearing the tint
        // keeps the drawable's own colours, and the icon sizes to its drawable.
        val iconOnly = menuItem.title.isNullOrEmpty()

        binding.label.visibility = if (iconOnly) View.GONE else View.VISIBLE
        binding.label.text = menuItem.title
        binding.icon.setImageDrawable(menuItem.icon)
        if (iconOnly) {
            binding.icon.imageTintList = null
            binding.icon.layoutParams = binding.icon.layoutParams.also {
                it.width = LayoutParams.WRAP_CONTENT
                it.height = LayoutParams.WRAP_CONTENT
            }
        }

        addTab(tab)
    }

    /***************************************************
     *                 Public methods
     ***************************************************/

    fun selectPage(pageId: Int) {
        // Finds the tab view by the menu item id given in addTab. An unknown id does nothing.
        findViewById<TabView>(pageId)?.tab?.select()
    }

    /**
     * Each call adds another listener rather than replacing one. The callbacks receive menu item
     * ids.
     */
    fun setPageListeners(onPageSelected: (Int?) -> Unit, onPageReselected: (Int?) -> Unit) {
        addOnTabSelectedListener(
            object : OnTabSelectedListener {
                override fun onTabSelected(tab: Tab?) {
                    tab?.let { onPageSelected(it.id) }
                }

                override fun onTabUnselected(tab: Tab?) {
                    // no-op
                }

                override fun onTabReselected(tab: Tab?) {
                    tab?.let { onPageReselected(it.id) }
                }
            }
        )
    }

    fun bindPage(pageId: Int, action: (IconLabelRowBinding) -> Unit) {
        // The binding looks up the icon and label inside the found tab view. Nothing runs if no
        // view has pageId.
        findViewById<View>(pageId)?.apply {
            action(IconLabelRowBinding.bind(this))
        }
    }
}
