/*
 * Describes one autocomplete row through optional fields and flags. The adapter picks the row's
 * view type by checking these fields in a fixed order, so the first one set decides the type.
 */
package search.autocomplete

import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.model.search.recommendation.EventSuggestionItemDTO
import com.ixlelix.model.search.recommendation.PerformersDTO

data class AutoCompleteItem(val userSearch: UserSearchEntity? = null,
                            val label: String? = null,
                            val footer: Section? = null,
                            val nearby: Boolean = false,
                            val noConnection: Boolean = false,
                            val commuter: Boolean = false,
                            val savedPlace: SavedPlaceEntity? = null,
                            val eventSuggestion: EventSuggestionItemDTO? = null,
                            val performer: PerformersDTO? = null) {

    /**
     * Marks which kind of footer a row is. The adapter maps GENERAL to view type 7 and
     * SAVED_PLACES to view type 8.
     */
    enum class Section {
        SAVED_PLACES,
        GENERAL
    }
}
