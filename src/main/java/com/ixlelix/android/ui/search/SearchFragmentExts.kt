/*
 * Each helper inflates one chip with the fragment's layoutInflater, adds it to the given group and
 * forwards its selection changes to a caller's lambda. The selected state is set before the
 * listener is attached, so the initial value never reaches the caller's lambda.
 */
package com.ixlelix.android.ui.search

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.ChipBinding
import app.res2.ResourceIds
import resources.ViewIds
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO

internal fun Fragment.addToggleChip(
    isSelected: Boolean,
    chipGroup: ViewGroup,
    onChipSelectedListener: (isSelected: Boolean) -> Unit
) {
    ChipBinding.inflate(layoutInflater, chipGroup, false).root.also { ixleLixChip ->
        ixleLixChip.setLabel(chipGroup.context.getString(ResourceIds.toggle_chip_label))
        chipGroup.addView(ixleLixChip)
        ixleLixChip.isSelected = isSelected
        ixleLixChip.setOnChipSelectedListener { _, selected ->
            onChipSelectedListener.invoke(selected)
        }
    }
}

internal fun Fragment.addLoyaltyProgramChip(
    chipGroup: ViewGroup,
    loyaltyProgram: OperatorLoyaltyProgramDTO?,
    isPreselected: Boolean,
    onChipSelectedListener: (isSelected: Boolean, program: OperatorLoyaltyProgramDTO) -> Unit
) {
    // A null program adds no chip and never calls the listener. A program with a null title gets
    // an empty label.
    loyaltyProgram?.let { program ->
        ChipBinding.inflate(layoutInflater, chipGroup, false).root.also { ixleLixChip ->
            ixleLixChip.setLabel(program.title ?: "")
            // Only this helper sets isSelectable; the other chips keep their default.
            ixleLixChip.isSelectable = true
            // A fixed id lets code look this chip up in the group by id.
            ixleLixChip.id = ViewIds.loyalty_chip
            chipGroup.addView(ixleLixChip)
            ixleLixChip.isSelected = isPreselected
            // The program is captured here, so the callback receives it along with the new state.
            ixleLixChip.setOnChipSelectedListener { _, selected ->
                onChipSelectedListener.invoke(selected, program)
            }
        }
    }
}

internal fun Fragment.addSimpleChip(
    isSelected: Boolean,
    chipGroup: ViewGroup,
    onChipSelectedListener: (isSelected: Boolean) -> Unit
) {
    ChipBinding.inflate(layoutInflater, chipGroup, false).root.also { ixleLixChip ->
        ixleLixChip.setLabel(chipGroup.context.getString(ResourceIds.premium_parking))
        chipGroup.addView(ixleLixChip)
        ixleLixChip.isSelected = isSelected
        ixleLixChip.setOnChipSelectedListener { _, selected ->
            onChipSelectedListener.invoke(selected)
        }
    }
}
