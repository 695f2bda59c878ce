/*
 * Tells DiffUtil how autocomplete rows match between an old and a new list. Pairs where both rows
 * carry a user search are compared by that search's place id, address or title. All other pairs
 * are compared through footer, label, nearby and commuter. Both checks log their result before
 * returning it.
 */
package search.autocomplete

import androidx.recyclerview.widget.DiffUtil
import timber.log.Timber

class AutoCompleteDiffCallback : DiffUtil.ItemCallback<AutoCompleteItem>() {
    override fun areContentsTheSame(oldItem: AutoCompleteItem,
                                    newItem: AutoCompleteItem): Boolean {


        // Negating the else branch means it is true when the footers are equal, both labels are
        // present and equal, both rows are nearby, or both are commuter. For example, two rows
        // whose footer is null count as having the same contents.
        val result = when {
            oldItem.userSearch != null && newItem.userSearch != null -> {
                // A commuter row always reports changed contents, so it is rebound whenever it
                // survives a diff.
                if (newItem.commuter) {
                    false
                } else {
                    oldItem.userSearch.title.equals(newItem.userSearch.title, true)
                }
            }
            else -> !(oldItem.footer != newItem.footer &&
                    (newItem.label == null ||
                            oldItem.label == null ||
                            !oldItem.label.equals(newItem.label)) &&
                    (!(oldItem.nearby) || !(newItem.nearby)) &&
                    (!(oldItem.commuter) || !(newItem.commuter)))
        }
        Timber.Forest.d("areContentsTheSame: $result\n$oldItem \n $newItem")
        return result
    }

    override fun areItemsTheSame(oldItem: AutoCompleteItem,
                                 newItem: AutoCompleteItem): Boolean {

        // Since && binds tighter than ||, the else branch matches when the footers are equal, both
        // labels are non-null whatever their text, both rows are nearby, or both are commuter.
        val result = when {
            oldItem.userSearch != null &&
                    newItem.userSearch != null -> {
                // The new item alone decides which field is compared. For a commuter, a non-blank
                // address is compared, else the title. Otherwise a non-blank place id wins, then
                // the address, then the title. Address and title are compared ignoring case.
                when {
                    newItem.commuter ->
                        if (newItem.userSearch.formattedAddress.isNotBlank()) {
                            oldItem.userSearch.formattedAddress.equals(newItem.userSearch.formattedAddress, true)
                        } else {
                            oldItem.userSearch.title.equals(newItem.userSearch.title, true)
                        }
                    // This is true when the place ids match, like the equality used by the
                    // other branches.
                    newItem.userSearch.googlePlaceId.isNotBlank() ->
                        oldItem.userSearch.googlePlaceId == newItem.userSearch.googlePlaceId

                    newItem.userSearch.formattedAddress.isNotBlank() ->
                        oldItem.userSearch.formattedAddress.equals(newItem.userSearch.formattedAddress, true)

                    else -> oldItem.userSearch.title.equals(newItem.userSearch.title, true)
                }

            }
            else -> oldItem.footer == newItem.footer ||
                    newItem.label != null &&
                    oldItem.label != null ||
                    oldItem.nearby && newItem.nearby ||
                    oldItem.commuter && newItem.commuter
        }

        Timber.Forest.d("areItemsTheSame: $result\n$oldItem \n$newItem")
        return result
    }
}
