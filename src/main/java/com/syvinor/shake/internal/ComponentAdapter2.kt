/*
 * Creates and binds RecyclerView rows for three view types: 5 for input validation, 1 for text
 * input and 11 for headings. onCreateViewHolder inflates one layout per type, and bindComponent
 * casts both the holder and the list item to the matching pair before calling bind. A holder
 * created for a type must therefore receive an item of the matching class, or the cast throws
 * ClassCastException.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ComponentAdapter2 : BaseListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseComponentViewHolder {
        // Each inflation passes attachToRoot false, because RecyclerView adds the row view to the
        // parent itself.
        return when (viewType) {
            // @formatter:off
            5 -> InputValidationViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.shake_sdk_component_input_validation,
                    parent,
                    false
                )
            )
            1 -> TextInputViewHolder(            LayoutInflater.from(parent.context).inflate(
                R.layout.shake_sdk_component_input,
                parent,
                false
            )
            )
            11 -> HeadingViewHolder(            LayoutInflater.from(parent.context).inflate(
                R.layout.shake_sdk_component_heading,
                parent,
                false
            )
            )
            // @formatter:on
            else -> {
                // Any view type other than 5, 1 or 11 fails here at creation, so a new component
                // type needs a branch both here and in bindComponent.
                throw RuntimeException("Component not found")
            }
        }
    }

    override fun onBindViewHolder(holder: BaseComponentViewHolder, position: Int) {
        bindComponent(holder, position)
    }

    private fun bindComponent(holder: BaseComponentViewHolder, position: Int) {
        // Dispatches on the holder's view type rather than on the item's; an unmatched type binds
        // nothing, though creation would already have thrown for it.
        when (holder.itemViewType) {
            5 -> {
                (holder as InputValidationViewHolder).component = getItem(position) as ValidationComponent
                holder.bind()
            }
            1 -> {
                (holder as TextInputViewHolder).component = getItem(position) as InputComponent
                holder.bind()
            }
            11 -> {
                (holder as HeadingViewHolder).component = getItem(position) as HeadingComponent
                holder.bind()
            }
            else -> {}
        }
    }
}
