package com.raltetia.roktux

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope

/**
 * Save function that stores the custom state map.
 */
private object CustomStateSaver : Function2<SaverScope, MutableState<Map<String, Int>>, Map<String, Any?>> {
    /**
     * The map is returned as it is; its Int values must be storable by the saveable registry.
     */
    override fun invoke(saverScope: SaverScope, state: MutableState<Map<String, Int>>): Map<String, Any?> =
        state.value
}
