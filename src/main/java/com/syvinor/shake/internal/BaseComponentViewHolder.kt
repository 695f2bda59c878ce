/*
 * Base for list row holders that fetch an optional theme loader when built; subclasses fill their
 * row in bind().
 */
package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal abstract class BaseComponentViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    protected val themeLoader: ShakeThemeLoader? = ServiceLocator.getThemeLoader()

    abstract fun bind()
}
