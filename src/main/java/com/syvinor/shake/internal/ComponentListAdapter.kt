/*
 * Builds and binds the rows of a component form. In onCreateViewHolder each view type number picks
 * a layout and a holder, and in bindComponent the same number decides which component class the
 * item at that position is cast to before the holder's bind runs. The numbers match those the
 * components pass to TaggedValue, such as 11 for HeadingComponent and 2 for PickerComponent.
 * Partial updates go through bindComponentPayloads, and only the file attachments row acts on
 * them.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ComponentListAdapter : ComponentAdapter() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ComponentViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            11 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_heading, parent, false)
                HeadingViewHolder(view)
            }

            0 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_text, parent, false)
                TextItemViewHolder(view)
            }

            2 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_picker, parent, false)
                PickerViewHolder(view)
            }

            5 -> {
                val view =
                    inflater.inflate(
                        R.layout.shake_sdk_component_input_validation,
                        parent,
                        false,
                    )
                InputValidationViewHolder(view)
            }

            1 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_input, parent, false)
                TextInputViewHolder(view)
            }

            3 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_logo, parent, false)
                LogoViewHolder(view)
            }

            6 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_option, parent, false)
                OptionViewHolder(view)
            }

            4 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_files, parent, false)
                FileAttachmentsViewHolder(view)
            }

            else -> {
                // Any view type without a branch throws here, so a new component kind needs a case
                // both here and in bindComponent.
                throw RuntimeException("Component not found")
            }
        }
    }

    override fun onBindViewHolder(
        holder: ComponentViewHolder,
        position: Int,
    ) = bindComponent(holder, position)

    /**
     * RecyclerView calls this overload when partial updates were queued for the row; it is routed
     * through bindComponentPayloads.
     */
    override fun onBindViewHolder(
        holder: ComponentViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) = bindComponentPayloads(holder, position, payloads)

    /**
     * Both casts must agree with the view type: if the item at position is not the component class
     * its type number implies, the cast throws ClassCastException. Each holder keeps the component
     * in a property that its bind reads, and a view type without a branch is skipped without
     * binding.
     */
    private fun bindComponent(
        holder: ComponentViewHolder,
        position: Int,
    ) {
        when (holder.itemViewType) {
            11 -> {
                (holder as HeadingViewHolder).component =
                    getItem(position) as HeadingComponent
                holder.bind()
            }

            0 -> {
                (holder as TextItemViewHolder).component =
                    getItem(position) as TextComponent
                holder.bind()
            }

            2 -> {
                (holder as PickerViewHolder).component =
                    getItem(position) as PickerComponent
                holder.bind()
            }

            5 -> {
                (holder as InputValidationViewHolder).component =
                    getItem(position) as ValidationComponent
                holder.bind()
            }

            1 -> {
                (holder as TextInputViewHolder).component =
                    getItem(position) as InputComponent
                holder.bind()
            }

            3 -> {
                (holder as LogoViewHolder).component =
                    getItem(position) as LogoComponent
                holder.bind()
            }

            6 -> {
                (holder as OptionViewHolder).component =
                    getItem(position) as OptionComponent
                holder.bind()
            }

            4 -> {
                (holder as FileAttachmentsViewHolder).component =
                    getItem(position) as FilesComponent
                holder.bind()
            }
        }
    }

    private fun bindComponentPayloads(
        holder: ComponentViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // No payloads means a full rebind, which is left to the superclass.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the file attachments row (type 4) applies payloads; every other type returns
            // without touching its views, so a payload sent to those rows leaves them showing
            // their old data.
            when (holder.itemViewType) {
                4 -> {
                    // Only the first payload is read. A payload that is not a list gives null and
                    // is ignored; a list is reduced to its AttachmentItem entries, so a list of
                    // [AttachmentItem, String, AttachmentItem] updates the row with two files.
                    val files = (payloads[0] as? List<*>)?.filterIsInstance<AttachmentItem>()
                    if (files != null) {
                        (holder as FileAttachmentsViewHolder).updateFiles(files)
                    }
                    return
                }

                else -> {
                    return
                }
            }
        }
    }
}
