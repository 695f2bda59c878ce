/*
 * Shows a fixed list of event items in a RecyclerView, one row per item, each inflated from a
 * four-text layout. Tapping a row hands its item to the supplied listener.
 */
package ui.events

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ConstraintFourTextBinding
import com.ixlelix.android.model.EventListItem

class EventListAdapter (
    private val events: List<EventListItem>,
    private val onClickListener: (EventListItem) -> Unit
) : RecyclerView.Adapter<EventListAdapter.EventViewHolder>() {

    override fun getItemCount() = events.size

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(events[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = ConstraintFourTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventViewHolder(binding, onClickListener)
    }

    class EventViewHolder(
        private val binding: ConstraintFourTextBinding,
        private val onClickListener: (EventListItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Day goes to the first text, time to the second, title to the third and weekday to the
         * fourth. A null field sets null text, which clears text left over from a recycled row.
         * The click listener is set again on each bind, so it reports the current item.
         */
        fun bind(event: EventListItem) {
            with (binding) {
                thirdText.text = event.title?.render(itemView.context)
                firstText.text = event.day?.render(itemView.context)
                fourthText.text = event.weekDay?.render(itemView.context)
                secondText.text = event.time?.render(itemView.context)
                root.setOnClickListener {
                    onClickListener(event)
                }
            }
        }
    }
}
