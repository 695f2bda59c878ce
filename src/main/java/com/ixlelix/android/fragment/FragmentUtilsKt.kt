package com.ixlelix.android.fragment

import android.content.Context
import app.booking.util.requireAndroidResource
import app.booking.util.requireUiElement
import app.color.ColorResolver
import app.res2.ColorResources

/**
 * Resolves a color resource id through ColorResolver into a packed color int for this context.
 */
fun Context.resolveColor(resId: Int): Int =
	ColorResolver.resolve(requireUiElement(this), resId).requireAndroidResource()

/**
 * Uses ColorResources.r as the default color.
 */
fun Context.getDefaultColor(): Int = resolveColor(ColorResources.r)
