package com.ixlelix.android.fragment

import android.content.Context
import androidx.core.content.ContextCompat
import app.res2.ColorResources

/**
 * Resolves a color resource id through ContextCompat into a packed color int for this context.
 */
fun Context.resolveColor(resId: Int): Int =
	ContextCompat.getColor(this, resId)

/**
 * Uses ColorResources.defaultColor as the default color.
 */
fun Context.getDefaultColor(): Int = resolveColor(ColorResources.defaultColor)
