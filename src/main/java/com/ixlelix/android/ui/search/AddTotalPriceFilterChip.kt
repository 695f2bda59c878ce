/*
 * Inflates a total price filter chip into the given group, labels it, sets its starting selection
 * and passes later selection changes to the caller's callback.
 */
package com.ixlelix.android.ui.search

import resources.Strings

import databinding.FilterChipBinding

import android.view.ViewGroup

import androidx.fragment.app.q_2

import com.ixlelix.components.IxleLixChip

fun q_2.addTotalPriceFilterChip(
    selected: Boolean,
    chipGroup: ViewGroup,
    onChipSelectedListener: (Boolean) -> Unit
) {
    // attachToRoot is false, so inflation only uses chipGroup for layout params. The addView call
    // below attaches the chip.
    val totalPriceFilter: IxleLixChip = FilterChipBinding.inflate(
        layoutInflater,
        chipGroup,
        false
    ).root

    totalPriceFilter.label = chipGroup.context.getString(Strings.totalPriceFilterLabel)
    chipGroup.addView(totalPriceFilter)
    totalPriceFilter.isSelected = selected

    // Only the new selected flag is forwarded. The chip argument is dropped.
    totalPriceFilter.setOnChipSelectedListener { _, selected ->
        onChipSelectedListener.invoke(selected)
    }
}
