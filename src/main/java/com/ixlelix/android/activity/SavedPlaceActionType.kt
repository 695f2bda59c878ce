/*
 * Lists four saved-place actions, each of which fixes two flags in its own body: isWorkPlace
 * (whether it concerns a work place) and isEditing (whether it edits rather than adds). Together
 * the four constants cover every combination of the two flags.
 */
package com.ixlelix.android.activity

enum class SavedPlaceActionType {

    ADD_CUSTOM_SAVED_PLACE {
        override val isWorkPlace: Boolean
            get() = false
        override val isEditing: Boolean
            get() = false
    },

    ADD_WORK_SAVED_PLACE {
        override val isWorkPlace: Boolean
            get() = true
        override val isEditing: Boolean
            get() = false
    },

    EDIT_WORK_SAVED_PLACE {
        override val isWorkPlace: Boolean
            get() = true
        override val isEditing: Boolean
            get() = true
    },

    EDIT_CUSTOM_SAVED_PLACE {
        override val isWorkPlace: Boolean
            get() = false
        override val isEditing: Boolean
            get() = true
    };

    abstract val isEditing: Boolean

    abstract val isWorkPlace: Boolean
}
