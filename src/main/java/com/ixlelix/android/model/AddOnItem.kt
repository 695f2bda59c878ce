/*
 * Base for add-on list entries, each exposing a string id and a selection flag.
 */
package com.ixlelix.android.model

sealed class AddOnItem {
    abstract val id: String
    abstract val isSelected: Boolean
}
