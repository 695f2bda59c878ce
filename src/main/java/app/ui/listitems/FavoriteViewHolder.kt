/*
 * Shows one saved facility card and routes taps on the buttons, the favourite icon and the card to
 * callbacks keyed by the facility id. The listeners are set once in init and read facilityId only
 * when tapped, so each tap sends the id of the item most recently bound.
 */
package app.ui.listitems

import androidx.recyclerview.widget.RecyclerView
import app.binding2.FavoriteItemBinding
import app.res2.ResourceIds2
import com.ixlelix.android.model.FavoriteListItem
import com.ixlelix.android.util.loadImage

class FavoriteViewHolder(
    private val binding: FavoriteItemBinding,
    private val onViewDetailsClick: (Long) -> Unit,
    private val onBookNowClick: (Long) -> Unit,
    private val onFavoriteClick: (Long) -> Unit,
    private val onCardClick: (Long) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Both start at 0 and are overwritten with the size that loadImage reports back, so later
     * binds of this holder pass the last known size.
     */
    private var imageWidth = 0
    private var imageHeight = 0

    private var facilityId = -1L

    init {
        binding.root.setOnClickListener {
            onBookNowClick(facilityId)
        }
        binding.firstButton.setOnClickListener {
            onViewDetailsClick(facilityId)
        }
        binding.secondButton.setOnClickListener {
            onBookNowClick(facilityId)
        }
        binding.rightImage.setOnClickListener {
            onFavoriteClick(facilityId)
        }
        binding.root.setOnClickListener {
            onCardClick(facilityId)
        }
    }

    fun bind(item: FavoriteListItem): Unit? {
        facilityId = item.facilityId
        binding.titleText.text = item.spotName
        binding.subtitleText.text =
            item.nearbySavedPlace?.let { itemView.resources.getString(ResourceIds2.nearbySavedPlaceFormat, it) }
        // The image is cleared first so a recycled holder never keeps the previous image; when the
        // item has no thumbnail, bind returns null.
        binding.leftImage.setImageDrawable(null)
        return item.thumbnailImage?.let { image ->
            binding.leftImage.loadImage(
                imageUrl = image,
                width = imageWidth,
                height = imageHeight
            ) { width, height ->
                imageWidth = width
                imageHeight = height
            }
        }
    }
}
