/*
 * Maps saved-place types and entities to their icon, label and list title, using a custom entity's
 * own displayName when it has one.
 */
package app.reservation.notify

import adapters.SavedPlacesAdapter
import android.content.Context
import app.res2.AppDrawables
import app.res2.StringRes
import com.ixlelix.android.model.SavedPlaceEntity

/**
 * The when has no else branch, so adding a SavedPlaceType value fails compilation until every
 * mapping here handles it.
 */
fun SavedPlaceEntity.SavedPlaceType.savedPlaceIconRes(): Int = when (this) {
    SavedPlaceEntity.SavedPlaceType.WORK -> AppDrawables.workIcon
    SavedPlaceEntity.SavedPlaceType.CUSTOM -> AppDrawables.customIcon
}

fun SavedPlaceEntity.savedEntityIconRes(): Int {
    return this.type.savedPlaceIconRes()
}

fun SavedPlaceEntity.SavedPlaceType.savedPlaceLabel(context: Context): String = when (this) {
    SavedPlaceEntity.SavedPlaceType.WORK -> context.getString(StringRes.savedPlaceWorkLabel)
    SavedPlaceEntity.SavedPlaceType.CUSTOM -> context.getString(StringRes.savedPlaceCustomLabel)
}

/**
 * WORK always uses the fixed label; CUSTOM shows displayName unless it is blank, then falls back
 * to the generic label.
 */
fun SavedPlaceEntity.savedEntityLabel(context: Context): String = when (this.type) {
    SavedPlaceEntity.SavedPlaceType.WORK -> this.type.savedPlaceLabel(context)
    SavedPlaceEntity.SavedPlaceType.CUSTOM ->
        if (displayName.isNotBlank()) {
            displayName
        } else {
            this.type.savedPlaceLabel(context)
        }
}

fun SavedPlaceEntity.SavedPlaceType.savedPlaceTitle(
    context: Context,
    adapterType: SavedPlacesAdapter.AdapterType
): String = when (this) {
    SavedPlaceEntity.SavedPlaceType.WORK -> context.getString(StringRes.savedPlaceWorkTitle)
    SavedPlaceEntity.SavedPlaceType.CUSTOM -> {
        // The CUSTOM title depends on whether the list is the HOME adapter type.
        if (adapterType == SavedPlacesAdapter.AdapterType.HOME) {
            context.getString(StringRes.savedPlaceCustomHomeTitle)
        } else {
            context.getString(StringRes.savedPlaceCustomTitle)
        }
    }
}
