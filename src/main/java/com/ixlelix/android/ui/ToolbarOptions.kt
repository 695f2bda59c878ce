package com.ixlelix.android.ui

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.res2.AppDrawables

/**
 * Toolbar setup values; by default the navigation icon is shown as the white back drawable, with
 * no menu and no logo.
 */
data class ToolbarOptions(
    val toolbar: Toolbar? = null,
    val title: String? = null,
    val titleResId: Int? = null,
    val showNavIcon: Boolean = true,
    val navIconResId: Int = AppDrawables.ic_back,
    val navIconColor: Int = android.R.color.white,
    val menuResId: Int? = null,
    val menuItemClickListener: Toolbar.OnMenuItemClickListener? = null,
    val navigationOnClickListener: View.OnClickListener? = null,
    val showIxleLixLogo: Boolean = false
)
