/*
 * Binds one reservation card with a facility image, vehicle, rating, date, address, payment and
 * the change, rebook and edit-card controls. Every click listener is attached once in init, reads
 * the item set by bind, and routes to one of five callbacks. The image size is carried between
 * binds in spotWidth and spotHeight, fed by the loader's callback. Optional parts are shown or
 * hidden on each bind from the item's flags.
 */
package app.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardItemBinding4
import com.ixlelix.android.model.ReservationListItem
import com.ixlelix.android.util.loadImage
import com.ixlelix.android.util.setVisibleIf

class ReservationViewHolder(
    private val binding: CardItemBinding4,
    onItemClick: (ReservationListItem) -> Unit,
    onChangeReservationClick: (ReservationListItem) -> Unit,
    onRebookClick: (ReservationListItem) -> Unit,
    onRatingClick: (ReservationListItem) -> Unit,
    onEditCreditCardClick: (ReservationListItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind; until then every listener does nothing.
     */
    private var item: ReservationListItem? = null

    /**
     * Both sizes start at 0 before any image has reported its size, are updated by the loadImage
     * callback, and are passed to the next load.
     */
    private var spotWidth = 0

    private var spotHeight = 0

    init {
        binding.root.setOnClickListener {
            item?.let(onItemClick)
        }
        binding.footerText.setOnClickListener {
            item?.let(onChangeReservationClick)
        }
        binding.priceLabel.setOnClickListener {
            item?.let(onRebookClick)
        }
        binding.contentLayout.setOnClickListener {
            item?.let(onRatingClick)
        }
        // The price text and the payment icon share one rule: with the edit-card option visible
        // they open card editing, and otherwise they act like a tap on the card. For example,
        // isEditCreditCardVisible false sends onItemClick.
        binding.priceText.setOnClickListener {
            item?.let {
                if (it.isEditCreditCardVisible) {
                    onEditCreditCardClick(it)
                } else {
                    onItemClick(it)
                }
            }
        }
        binding.photoImage.setOnClickListener {
            item?.let {
                if (it.isEditCreditCardVisible) {
                    onEditCreditCardClick(it)
                } else {
                    onItemClick(it)
                }
            }
        }
        binding.arrowImage.setOnClickListener {
            item?.let(onEditCreditCardClick)
        }
    }

    fun bind(item: ReservationListItem) {
        this.item = item

        val facility = item.facility

        // The previous image is cleared first, so a recycled view with no facility or no image shows none.
        binding.badgeImage.setImageDrawable(null)
        if (facility != null) {
            facility.image?.let { image ->
                binding.badgeImage.loadImage(
                    imageUrl = image,
                    width = spotWidth,
                    height = spotHeight,
                    // Remembers the reported size for the next load.
                    callback = { width, height ->
                        spotWidth = width
                        spotHeight = height
                    }
                )
            }
        }

        bindVehicle(item.vehicle)
        bindRating(item.rating)
        bindText(binding.timeText, item.dateText)
        bindText(binding.titleText, item.addressText)
        bindPayment(item.payment)
        binding.footerText.setVisibleIf(item.isChangeReservationVisible)
        binding.priceLabel.setVisibleIf(item.isRebookVisible)

        // The divider shows when at least one of the change or rebook links is visible; for
        // example, with only rebook visible it still shows.
        binding.dividerView.visibility = if (
            item.isChangeReservationVisible || item.isRebookVisible
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.arrowImage.visibility = if (item.isEditCreditCardVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun bindPayment(payment: ReservationListItem.Payment) {
        binding.photoImage.setImageResource(payment.typeImage)
        bindText(binding.priceText, payment.priceText)
    }

    /**
     * With no rating the block is hidden and its previous bar values stay in place, unseen.
     */
    private fun bindRating(rating: ReservationListItem.Rating?) {
        binding.contentLayout.setVisibleIf(rating != null)

        if (rating != null) {
            binding.ratingBar.progress = rating.progress
            binding.ratingBar.numStars = rating.numStars
            bindText(binding.reviewCountText, rating.label)
        }
    }

    /**
     * The description text is bound even when the vehicle group is hidden.
     */
    private fun bindVehicle(vehicle: ReservationListItem.Vehicle) {
        binding.group.setVisibleIf(vehicle.isVisible)
        bindText(binding.capacityText, vehicle.descriptionText)
    }

    /**
     * Every text field goes through the item's own render with the view's context.
     */
    private fun bindText(view: TextView, text: ReservationListItem.Text) {
        view.text = text.render(view.context)
    }
}
