/*
 * Shows search models sorted alphabetically by name or by code, inserting a one-letter header row
 * before each run of entries that share a first letter. setItems replaces the list and runs
 * sortAndGroup, which builds a new list that mixes HeaderItem entries with the models. View types
 * then separate header rows from item rows, and only item rows carry the click callback.
 * useItemCode chooses the field used for sorting, grouping and the row's main text.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.datamodel.SimpleSearchModel
import app.binding2.TextLabelBinding
import app.binding2.TitledTextBinding

class SearchListAdapter(
    private val context: Context,
    private var items: MutableList<SimpleSearchModel> = ArrayList(),
    private var onClick: (model: SimpleSearchModel) -> Unit,
    val useItemCode: Boolean = false,
    private val showSecondary: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val HEADER_VIEW_TYPE = 0
    }

    private var inflater = LayoutInflater.from(context)

    /**
     * Returns the letter for both item and itemCode, so header rows read the same whichever field
     * useItemCode selects.
     */
    class HeaderItem(
        private val header: String
    ) : SimpleSearchModel() {
        override val item get() = header
        override val itemCode get() = header
    }

    /**
     * Sorts by code or name, case-insensitively. [apple, Avocado, banana]
     * becomes A, apple, Avocado, B, banana. [apple, Banana] becomes A, apple, B, Banana.
     */
    private fun sortAndGroup() {
        if (items.size > 1) {
            // sortWith reorders the list passed to setItems in place, so the caller sees its own
            // list sorted, but without headers.
            items.sortWith(Comparator { a, b ->
                compareValues(
                    (if (useItemCode) a.itemCode else a.item)?.uppercase(),
                    (if (useItemCode) b.itemCode else b.item)?.uppercase()
                )
            })
        }
        // Starting empty means the first item always opens a new group.
        var previousChar = ""
        val itemList = ArrayList<SimpleSearchModel>()
        items.forEach { item ->
            val firstChar = (if (useItemCode) item.itemCode else item.item)!!.first().uppercaseChar().toString()
            if (firstChar != previousChar) {
                previousChar = firstChar
                itemList.add(HeaderItem(firstChar))
            }
            itemList.add(item)
        }
        // From here on, items refers to the new grouped list, not the caller's list.
        items = itemList
    }

    fun setItems(newItems: MutableList<SimpleSearchModel>) {
        items = newItems
        sortAndGroup()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Every non-header entry gets view type 1, which onCreateViewHolder turns into a
        // CodedItemViewHolder.
        return if (items[position] is HeaderItem) HEADER_VIEW_TYPE else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER_VIEW_TYPE) {
            val binding = TextLabelBinding.inflate(
                inflater,
                parent,
                false
            )
            SimpleItemViewHolder(binding)
        } else {
            val binding = TitledTextBinding.inflate(
                inflater,
                parent,
                false
            )
            CodedItemViewHolder(binding, onClick, useItemCode, showSecondary)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is CodedItemViewHolder -> holder.bind(item)
            is SimpleItemViewHolder -> holder.bind(item)
        }
    }

    class SimpleItemViewHolder(private val binding: TextLabelBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SimpleSearchModel) {
            // For a header row, item is the group's letter.
            binding.root.text = item.item
        }
    }

    class CodedItemViewHolder(
        private val binding: TitledTextBinding,
        private val onClick: (model: SimpleSearchModel) -> Unit,
        private val useItemCode: Boolean,
        private val showSecondary: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SimpleSearchModel) {
            binding.secondText.text = if (useItemCode) item.itemCode else item.item

            // When showSecondary is set, firstText shows the code; otherwise it is GONE and takes
            // no space.
            if (showSecondary) {
                binding.firstText.visibility = View.VISIBLE
                binding.firstText.text = item.itemCode
            } else {
                binding.firstText.visibility = View.GONE
            }

            // The listener is replaced on each bind, so a recycled row reports the item currently
            // bound to it.
            binding.root.setOnClickListener {
                onClick(item)
            }
        }
    }
}
