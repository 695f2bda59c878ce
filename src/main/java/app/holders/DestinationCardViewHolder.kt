/*
 * Shows a destination card with a title and an image loaded by Coil, and reports card taps with
 * the item bound most recently.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageCardBinding
import com.ixlelix.android.model.DestinationCardItem
import coil.Coil
import coil.request.ImageRequest

class DestinationCardViewHolder(
    private val binding: ImageCardBinding,
    onClick: (DestinationCardItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This stays null until the first bind, so earlier taps are ignored; the listener set once in
     * init reads it, so a rebind needs no new listener.
     */
    private var item: DestinationCardItem? = null

    init {
        binding.root.setOnClickListener { item?.let(onClick) }
    }

    fun bind(item: DestinationCardItem) {
        this.item = item

        binding.label.text = item.title

        val iconImage = binding.bodyImage
        Coil.imageLoader(iconImage.context).enqueue(
            ImageRequest.Builder(iconImage.context)
                .data(item.imageUrl)
                .target(iconImage)
                .build()
        )
    }
}
