package searchlanding

import android.location.Address
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO

/**
 * The location search screen as its view model (SearchBarViewModel) sees it: progress, the
 * resolved search, choices, errors and the selected event.
 */
interface SearchLandingListener {
    fun showProgress() {}

    fun hideProgress() {}

    fun selectSearchResult(userSearch: UserSearchEntity, searchLandingSelectionType: String?)

    fun showSearchChoices(searches: List<UserSearchEntity>)

    fun onLocationUnavailable()

    fun onCountryUnsupported(countryName: String?)

    fun onAirportConfirmRequested()

    fun onAddressPicked(input: String, address: Address)

    fun onEventSelected(event: EventDTO, destination: DestinationDTO)

    fun onAddFavoriteRequested()

    fun openSearchSettings()
}
