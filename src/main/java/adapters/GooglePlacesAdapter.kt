/*
 * Shows place autocomplete results in a RecyclerView, followed by one footer row that shows an
 * image. setResults rebuilds the private items list and refreshes everything, and the adapter then
 * sizes and binds rows from that list. One holder class serves both kinds of row by toggling which
 * view is visible. A place row reports taps to the listener given at construction.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LinearTextImageBinding
import com.ixlelix.android.datamodel.GooglePlacesAutoComplete

/**
 * Adapter stores google places and renders them in a recycler view
 */
class GooglePlacesAdapter(private val listener: OnPlaceSelectedListener) :
    RecyclerView.Adapter<GooglePlacesAdapter.GooglePlacesViewHolder>() {

    /**
     * delegate to handle a selected place
     */
    interface OnPlaceSelectedListener {
        fun onPlaceSelected(place: GooglePlacesAutoComplete)
    }

    /**
     * A row is either a wrapped place or the single PoweredByItem footer, which carries no data.
     */
    sealed class ListItem {
        class PlaceItem(val place: GooglePlacesAutoComplete) : ListItem()
        object PoweredByItem : ListItem()
    }

    private var items: List<ListItem> = emptyList()

    /**
     * No view type is overridden, so place and footer rows share holders, and bind must reset both
     * views every time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GooglePlacesViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return GooglePlacesViewHolder(LinearTextImageBinding.inflate(layoutInflater, parent, false), listener)
    }

    override fun onBindViewHolder(holder: GooglePlacesAdapter.GooglePlacesViewHolder, position: Int) {
        val place = items[position]
        holder.bind(place)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * updates the backing dataset and refreshes the view
     */
    fun setResults(autoCompleteResponses: List<GooglePlacesAutoComplete>) {
        // Example: three results give four rows, with the places at 0 to 2 and the footer at 3. No
        // results give no rows, so the footer never appears alone.
        this.items = if (autoCompleteResponses.isEmpty()) {
            emptyList()
        } else {
            mutableListOf<ListItem>().apply {
                addAll(autoCompleteResponses.map { ListItem.PlaceItem(it) })
                add(ListItem.PoweredByItem)
            }
        }
        // Every row is refreshed rather than diffed, because the whole list is replaced.
        notifyDataSetChanged()
    }

    class GooglePlacesViewHolder(
        private val binding: LinearTextImageBinding,
        private val listener: OnPlaceSelectedListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ListItem) {
            if (item is ListItem.PlaceItem) {
                binding.titleText.visibility = View.VISIBLE
                binding.iconImage.visibility = View.GONE
                binding.titleText.text = item.place.description
                binding.root.setOnClickListener {
                    listener.onPlaceSelected(item.place)
                }
            } else if (item is ListItem.PoweredByItem) {
                // The click listener from any earlier place bind is cleared, so tapping a recycled
                // footer reports no place.
                binding.titleText.visibility = View.GONE
                binding.iconImage.visibility = View.VISIBLE
                binding.root.setOnClickListener(null)
            }
        }
    }
}
