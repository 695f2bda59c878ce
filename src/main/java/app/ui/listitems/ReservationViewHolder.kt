/*
 * Binds one rental card. The rental id is saved so that the click listener, set once in init,
 * reports the rental currently shown. The tag, date and address texts are resolved against the
 * card's context, and the image loads at the last size reported back.
 */
package app.ui.listitems

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RoundedCardItemBinding
import app.state.ReservationListItem
import com.ixlelix.android.util.loadImage

class ReservationViewHolder(
    private val binding: RoundedCardItemBinding,
    private val onReservationClicked: (Long) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private var label: String? = null
    private var tagVisible = false

    private var imageWidth = 0
    private var imageHeight = 0

    private var reservationId = -1L

    init {
        binding.root.setOnClickListener {
            onReservationClicked(reservationId)
        }
    }

    fun bind(item: ReservationListItem) {
        tagVisible = item.isUpcoming
        reservationId = item.rentalId
        label = item.accessKey

        val context = binding.root.context
        binding.tertiaryText.setText(item.tagText.toText(context))
        // INVISIBLE rather than GONE keeps the tag's space, so the card layout stays the same
        // whether or not the rental is upcoming.
        binding.tertiaryText.visibility = if (tagVisible) View.VISIBLE else View.INVISIBLE

        binding.firstImage.loadImage(
            imageUrl = item.image,
            width = imageWidth,
            height = imageHeight
        ) { width, height ->
            imageWidth = width
            imageHeight = height
        }

        binding.secondaryText.setText(item.dateText.toText(context))
        binding.primaryText.setText(item.addressText.toText(context))
    }
}
