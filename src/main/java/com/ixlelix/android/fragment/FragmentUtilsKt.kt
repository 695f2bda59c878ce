package com.ixlelix.android.fragment

import android.content.Context
import androidx.core.content.ContextCompat
import app.booking.util.NullChecks.requireAndroidResource
import app.booking.util.NullChecks.requireUiElement
import app.res2.ColorResources

/**
 * Resolves a color resource id through ContextCompat into a packed color int for this context.
 */
fun Context.resolveColor(resId: Int): Int =
	requireAndroidResource(ContextCompat.getColor(requireUiElement(this) as Context, resId)) as Int

/**
 * Uses ColorResources.r as the default color.
 */
fun Context.getDefaultColor(): Int = resolveColor(ColorResources.defaultColor)
