/*
 * Describes one panel row; icon, title and subtitle each come as a ready value or a resource ID.
 */
package com.syvinor.shake.internal

import a00.a_2
import android.graphics.drawable.Drawable

internal data class PanelItem(
    val icon: Drawable? = null,
    val iconRes: Int? = null,
    val title: String? = null,
    val titleRes: Int? = null,
    val subtitle: String? = null,
    val subtitleRes: Int? = null,
    val prefix: String = "",
    val onPressed: a_2? = null
)
