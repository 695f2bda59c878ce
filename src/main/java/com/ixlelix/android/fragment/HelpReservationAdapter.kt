/*
 * Shows a paged list of help reservation items as cards, each filled from its facility image and
 * its start date, end date and address texts. Every position gets the view type passed to the
 * constructor, and onCreateViewHolder always builds the one card holder, which binds the row from
 * getItem. Tapping a row hands its item to onClick. List updates are diffed first by rentalId,
 * then by full equality.
 */
package com.ixlelix.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardItemBinding5
import com.ixlelix.android.model.HelpReservationListItem
import com.ixlelix.android.util.loadImage
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.repository.ParkingRepository
import androidx.paging.PagedListAdapter

class HelpReservationAdapter(
    private val onClick: ((HelpReservationListItem) -> Unit),
    private val viewType: Int,
    private val facilityRepository: ParkingRepository,
    private val preferences: AppPreferences
) : PagedListAdapter<HelpReservationListItem, HelpReservationAdapter.HelpItemViewHolder>(ItemDiffCallback) {

    /**
     * Every position reports the same constructor value, and onCreateViewHolder ignores it.
     */
    override fun getItemViewType(position: Int): Int = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpItemViewHolder =
        HelpReservationViewHolder(
            CardItemBinding5.inflate(LayoutInflater.from(parent.context), parent, false),
            onClick,
            facilityRepository,
            preferences
        )

    override fun onBindViewHolder(holder: HelpItemViewHolder, position: Int) {
        // getItem can return null for a position the paged list has not loaded yet, and bind then
        // leaves the card as it is.
        holder.bind(getItem(position))
    }

    abstract class HelpItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: HelpReservationListItem?)
    }

    class HelpReservationViewHolder(
        private val binding: CardItemBinding5,
        private val onClick: (HelpReservationListItem) -> Unit,
        private val facilityRepository: ParkingRepository,
        private val preferences: AppPreferences
    ) : HelpItemViewHolder(binding.root) {

        /**
         * Size reported by this holder's last loadImage callback and passed to the next load; both
         * stay 0 until a callback arrives.
         */
        private var imageWidth: Int = 0
        private var imageHeight: Int = 0

        override fun bind(item: HelpReservationListItem?) {
            item?.let {
                val imgSrc = it.facility?.image
                // Clears the picture left over from a recycled row, so an item without a facility
                // image shows none.
                binding.iconImage.setImageDrawable(null)
                if (imgSrc != null) {
                    binding.iconImage.loadImage(imgSrc, imageWidth, imageHeight) { width, height ->
                        imageWidth = width
                        imageHeight = height
                    }
                }

                with(itemView) {
                    setOnClickListener { onClick(item) }
                }

                binding.detailText.text = item.startDateText.render(itemView.context)
                binding.subtitleText.text = item.endDateText.render(itemView.context)
                binding.titleText.text = item.addressText.render(itemView.context)
            }
        }
    }

    /**
     * Rows with the same rentalId count as one item that moved or changed, and areContentsTheSame
     * then decides whether it is rebound.
     */
    private object ItemDiffCallback : DiffUtil.ItemCallback<HelpReservationListItem>() {
        override fun areItemsTheSame(oldItem: HelpReservationListItem, newItem: HelpReservationListItem): Boolean =
            oldItem.rentalId == newItem.rentalId

        override fun areContentsTheSame(oldItem: HelpReservationListItem, newItem: HelpReservationListItem): Boolean =
            oldItem == newItem
    }
}
