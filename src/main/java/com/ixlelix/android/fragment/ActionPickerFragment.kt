package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.ixlelix.android.model.SingleActionItem
import com.ixlelix.android.util.dpToPx
import app.binding2.PanelRowBinding
import app.res2.AppDrawables
import app.res2.LayoutRes
import res.ResourceDimens
import app.res2.ResourceIds
import timber.log.Timber

/**
 * Generic Bottom-sheet presentation of a list of selectables, including actions/buttons,
 * with a title.
 *
 * A convenience `show` utility is available for this, see below.
 *
 * @see SimpleBottomSheetDialog
 */
class ActionPickerFragment : SimpleBottomSheetDialog() {

    private var binding: PanelRowBinding? = null

    /** Callback for action picked */
    private var listener: OnItemPickedListener? = null

    private fun requireBinding(): PanelRowBinding = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = PanelRowBinding.inflate(inflater, container, false).apply {
        binding = this
    }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Absent title or absent arguments both show an empty label.
        val title: String = arguments?.getString("EXTRA_TITLE", "") ?: ""
        requireBinding().label.text = title

        // The array comes back typed as Parcelable, so each entry is cast; a missing entry
        // yields an empty list and an empty panel.
        @Suppress("UNCHECKED_CAST")
        val itemList: Array<SingleActionItem> =
            arguments?.getParcelableArray("EXTRA_TITLE_LIST")?.map { it as SingleActionItem }?.toTypedArray() ?: emptyArray()

        itemList.forEachIndexed { index, actionLabel ->

            val actionButtonView = layoutInflater.inflate(LayoutRes.action_picker_item, null)
            actionButtonView.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            actionButtonView.findViewById<TextView>(ResourceIds.action_title).text = actionLabel.title
            actionButtonView.setOnClickListener {
                // The position in the original list is passed back, not the item, so callers index
                // into the same list they supplied.
                onItemClick(index, it)
            }

            requireBinding().panel.addView(actionButtonView)

            // Adds a divider line for each item except the last
            if (index < itemList.size - 1) {
                val line = View(context)
                val lineParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    line.resources.dpToPx(1f).toInt()
                )
                // Both ends share one margin so the divider stays centred.
                lineParams.marginEnd = line.resources.getDimensionPixelSize(ResourceDimens.divider_margin)
                lineParams.marginStart = line.resources.getDimensionPixelSize(ResourceDimens.divider_margin)
                line.layoutParams = lineParams
                line.background = line.resources.getDrawable(AppDrawables.divider)
                requireBinding().panel.addView(line)
            }
        }

        // Rows were added after layout started, so a new pass is requested.
        requireBinding().panel.requestLayout()
        Timber.d("Showing action picker with title: $title")
    }

    private fun onItemClick(index: Int, view: View) {
        Timber.d("Picked item index: $index")
        // With no listener set the pick is logged and otherwise ignored; the sheet is not
        // dismissed here.
        listener?.onItemPicked(this, index)
    }

    fun setOnItemPickedListener(listener: OnItemPickedListener) {
        this.listener = listener
    }

    /**
     * Callback for action picked event.
     */
    interface OnItemPickedListener {
        /**
         * Index is nullable in the signature, though this fragment only ever passes a real
         * position.
         */
        fun onItemPicked(actionPicker: ActionPickerFragment, index: Int?)
    }

    companion object {
        /**
         * Convenience method for adding the ActionPickerFragment to a FragmentManager
         * programmatically and setting title and items and callback.
         *
         * @param fragmentManager host
         * @param title any string, typically the reason for the action picker to be displayed
         * @param items as a List of SingleActionItems, with value and a title
         * @param callback as a lambda, null is OK
         */
        fun show(
            fragmentManager: FragmentManager,
            title: String,
            items: List<SingleActionItem>,
            callback: ((ActionPickerFragment, Int?) -> Unit)?
        ) = ActionPickerFragment().apply {
            // The listener lives only in this instance and is not in the arguments, so a fragment
            // recreated by the system loses it and picks go nowhere.
            setOnItemPickedListener(ActionPickerCallbackAdapter(callback))
            arguments = bundleOf(
                "EXTRA_TITLE" to title,
                "EXTRA_TITLE_LIST" to items.toTypedArray()
            )
        }.show(
            fragmentManager,
            "SingleActionPicker"
        )

        /**
         * Adapter for an object implementing OnItemPickedListener,
         * accepting a lambda in constructor.
         */
        private class ActionPickerCallbackAdapter(
            private val callback: ((ActionPickerFragment, Int?) -> Unit)?
        ) : ActionPickerFragment.OnItemPickedListener {
            // A null callback makes picks a no-op instead of throwing.
            override fun onItemPicked(actionPicker: ActionPickerFragment, index: Int?) {
                callback?.invoke(actionPicker, index)
            }
        }
    }
}
