/*
 * Drives a parking filter sheet by keeping a map of slug-to-checked selections, turning view
 * actions into changes to that map, and republishing an AmenityFilterModel after each change.
 * setSharedViewModel must be called first: until then refresh, publishState and applySelection
 * return early, and the sharedViewModel lateinit is not set. Counts come from the shared
 * SpotSearchViewModel by asking how many spots match the current selection plus one candidate
 * slug, and options with no matches are shown disabled and get unchecked. Parking type
 * (self-park/valet) and coverage (covered/!covered) form exclusive groups, and Show results pushes
 * the selection back to the shared view model and dismisses.
 */
package com.ixlelix.android.viewmodel

import mvi.Action2 as MviAction
import app.checkout.event.DismissEvent
import app.state.AmenityFilterModel
import app.res2.R
import actions.AmenitiesFilterAction
import javax.inject.Inject

class ParkingFilterViewModel @Inject constructor() : BaseMviViewModel() {

    /**
     * Slugs of the parking-type group; checking one through toggleSelection unchecks the other via
     * exclusiveGroups.
     */
    private val parkingTypeOptions = listOf(
        "self-park",
        "valet",
    )

    /**
     * Coverage group, where "!covered" is the slug for the uncovered option, matching the strings
     * used in interpret and publishState.
     */
    private val coverageOptions = listOf(
        "covered",
        "!covered",
    )

    /**
     * Amenity rows, filled on the first setSharedViewModel call; the isEmpty check keeps repeat
     * calls from adding duplicates.
     */
    private val filterItems = mutableListOf<AmenityDescriptor>()
    /**
     * Each set is a group in which toggleSelection unchecks the other members when one is checked;
     * buildSelectionSet also uses it to swap a group member when counting.
     */
    private val exclusiveGroups = mutableListOf<Set<String>>()

    /**
     * Slug to checked flag; refresh fixes the key set, and setSelected, toggleSelection and
     * restoreSelections never add keys.
     */
    private val selections = mutableMapOf<String, Boolean>()

    private lateinit var sharedViewModel: SpotSearchViewModel

    /**
     * Stores the shared view model, seeds the amenity list and exclusive groups once, then reloads
     * selections from the saved filter and publishes the first state.
     */
    fun setSharedViewModel(sharedViewModel: SpotSearchViewModel) {
        this.sharedViewModel = sharedViewModel
        if (filterItems.isEmpty()) {
            filterItems += listOf(
                AmenityDescriptor("touchless", R.string.touchless, R.drawable.ic_no_hands),
                AmenityDescriptor("in_out", R.string.in_and_out, R.drawable.ic_in_and_out),
                AmenityDescriptor("attendant", R.string.attendant, R.drawable.ic_attendant),
                AmenityDescriptor("shuttle", R.string.shuttle_service, R.drawable.ic_shuttle),
                AmenityDescriptor("wheelchair", R.string.wheelchair_accessible, R.drawable.ic_wheelchair),
                AmenityDescriptor("ev", R.string.ev_charging, R.drawable.ic_ev),
                AmenityDescriptor("car_wash", R.string.car_wash, R.drawable.ic_car_wash),
                AmenityDescriptor("alley_access", R.string.alley_access, R.drawable.ic_alley_access),
            )
        }
        if (exclusiveGroups.isEmpty()) {
            exclusiveGroups += parkingTypeOptions.toSet()
            exclusiveGroups += coverageOptions.toSet()
        }
        refresh()
    }

    override fun interpret(action: MviAction) {
        when (action) {
            is AmenitiesFilterAction.AmenityToggled -> setSelected(action.slug, action.checked)
            is AmenitiesFilterAction.CloseClicked -> sendEvent(DismissEvent.Dismiss.INSTANCE)
            is AmenitiesFilterAction.CoveredClicked -> toggleSelection("covered")
            is AmenitiesFilterAction.ResetClicked -> clearSelections()
            is AmenitiesFilterAction.SelfParkClicked -> toggleSelection("self-park")
            is AmenitiesFilterAction.ShowResultsClicked -> applySelection()
            is AmenitiesFilterAction.UncoveredClicked -> toggleSelection("!covered")
            is AmenitiesFilterAction.ValetClicked -> toggleSelection("valet")
            is AmenitiesFilterAction.FiltersUpdated -> restoreSelections(action.filters)
            else -> return
        }
    }

    private fun applySelection() {
        // Without the shared view model there is nowhere to save, so no dismiss event is sent
        // either.
        if (!::sharedViewModel.isInitialized) return
        // toMap hands over a snapshot, so later toggles in this sheet do not change the stored
        // selection.
        sharedViewModel.updateFilterSelection(selections.toMap())
        sendEvent(DismissEvent.Dismiss.INSTANCE)
    }

    /**
     * Maps each amenity to a row whose count is the number of spots matching the other selected
     * keys plus that amenity; it can also uncheck selections that would match nothing, which is
     * why publishState reads selectedKeys again.
     */
    private fun buildFilterItems(selected: Set<String>): List<AmenityFilterModel.AmenityFilterItem> =
        filterItems.mapNotNull { item ->
            val slug = item.key
            val count = sharedViewModel.countSpotsWithAmenity(slug)
            // A shuttle amenity with no spots is dropped from the list and unselected, rather than
            // shown disabled.
            if (slug == "shuttle" && count == 0) {
                selections[slug] = false
                return@mapNotNull null
            }
            // The slug is removed and then re-added by buildSelectionSet, e.g. selected {valet,
            // ev} for slug ev counts spots matching {valet, ev}, the same as for unchecked ev.
            val otherSelections = selected.toMutableSet().apply { remove(slug) }
            val matches = countMatches(slug, otherSelections, false)
            // A checked amenity that would leave zero spots is unchecked here, as a side effect of
            // building its row.
            if (matches == 0 && selections[slug] == true) {
                selections[slug] = false
            }
            val enabled = matches > 0
            AmenityFilterModel.AmenityFilterItem(
                slug = slug,
                label = AmenityFilterModel.PlainResText(item.labelRes),
                count = matches.toString(),
                isSelected = selections[slug] == true,
                isEnabled = enabled,
                iconRes = item.iconRes,
                rootAlpha = if (enabled) 1f else 0.5f,
            )
        }

    /**
     * Asks the shared view model to compute amenity options when none exist yet, then resets every
     * known key to its saved value, so keys absent from the saved map start unchecked.
     */
    private fun refresh() {
        if (!::sharedViewModel.isInitialized) return
        val options = sharedViewModel.amenityOptions
        if (options.isEmpty()) {
            sharedViewModel.computeAmenityOptions()
        }
        val saved = sharedViewModel.getFilterSelection().value ?: emptyMap()
        val keys = parkingTypeOptions + coverageOptions + filterItems.map { it.key }
        selections.clear()
        keys.forEach { key -> selections[key] = saved[key] ?: false }
        publishState()
    }

    /**
     * With includeOnlySlug, other members of the slug's exclusive group are dropped first, e.g.
     * selected {valet, ev} and slug self-park gives {ev, self-park}, the set that switching would
     * produce.
     */
    private fun buildSelectionSet(slug: String, selected: Set<String>, includeOnlySlug: Boolean): MutableSet<String> {
        val filters = selected.toMutableSet()
        if (includeOnlySlug) {
            exclusiveGroups.firstOrNull { it.contains(slug) }?.let { filters.removeAll(it) }
        }
        filters.add(slug)
        return filters
    }

    /**
     * Builds a group toggle whose label carries the match count; when switching to the slug would
     * match no spots it is disabled at half alpha and unchecked.
     */
    private fun buildFilterOption(labelRes: Int, slug: String, includeOnlySlug: Boolean): AmenityFilterModel.ToggleState {
        val selectedSet = selectedKeys().apply { remove(slug) }
        val matches = countMatches(slug, selectedSet, includeOnlySlug)
        if (matches == 0 && selections[slug] == true) selections[slug] = false
        val enabled = matches > 0
        return AmenityFilterModel.ToggleState(
            text = AmenityFilterModel.FormattedResText(labelRes, matches),
            isEnabled = enabled,
            alpha = if (enabled) 1f else 0.5f,
            isChecked = enabled && selections[slug] == true
        )
    }

    private fun countMatches(slug: String?, selected: Set<String>, includeOnlySlug: Boolean): Int {
        // Null or blank slugs count as zero matches without querying the shared view model.
        if (slug.isNullOrBlank()) return 0
        val filters = buildSelectionSet(slug, selected, includeOnlySlug)
        return sharedViewModel.getFilteredSpots(filters).size
    }

    /**
     * Returns a new mutable set, so callers can remove a slug without touching selections.
     */
    private fun selectedKeys() = selections.filterValues { it }.keys.toMutableSet()

    /**
     * Sets a flag directly without applying exclusive groups; unknown slugs are ignored.
     */
    private fun setSelected(slug: String, value: Boolean) {
        if (!selections.containsKey(slug)) return
        selections[slug] = value
        publishState()
    }

    private fun clearSelections() {
        // Only values of existing keys are replaced, which does not change the map's structure
        // during iteration.
        for ((k, _) in selections) {
            selections[k] = false
        }
        publishState()
    }

    /**
     * Checking a slug first unchecks the rest of its group, e.g. valet while self-park is checked
     * turns self-park off; tapping an already checked slug just unchecks it.
     */
    private fun toggleSelection(slug: String) {
        if (!selections.containsKey(slug)) return
        if (selections[slug] != true) {
            exclusiveGroups.firstOrNull { it.contains(slug) }?.forEach { other ->
                if (other != slug) {
                    selections[other] = false
                }
            }
            selections[slug] = true
        } else {
            selections[slug] = false
        }
        publishState()
    }

    private fun publishState() {
        if (!::sharedViewModel.isInitialized) return
        // Building the items may clear selections, so the selected keys are read again afterwards.
        val items = buildFilterItems(selectedKeys())
        val selected = selectedKeys()
        // The results count uses the selection left after buildFilterItems may have unchecked
        // entries.
        val count = sharedViewModel.getFilteredSpots(selected).size
        // isExpanded follows whether any amenity row was kept, and isEnabled is true while any
        // tracked key is checked.
        val model = AmenityFilterModel(
            amenityItems = items,
            isExpanded = items.isNotEmpty(),
            isEnabled = selections.values.any { it },
            showResultsButtonText = AmenityFilterModel.QuantityResText(R.plurals.spots_count, count.coerceAtLeast(0)),
            selfParkToggle = buildFilterOption(R.string.self_park, "self-park", true),
            valetToggle = buildFilterOption(R.string.valet, "valet", true),
            coveredToggle = buildFilterOption(R.string.covered, "covered", true),
            uncoveredToggle = buildFilterOption(R.string.uncovered, "!covered", true),
        )
        sendState(model)
    }

    /**
     * Syncs to an incoming filter map: tracked keys missing from it become false, untracked keys
     * in it are ignored, and state is published only if some flag changed.
     */
    private fun restoreSelections(params: Map<String, Boolean>?) {
        if (params == null) return
        var updated = false
        selections.forEach { (key, _) ->
            val value = params[key] ?: false
            if (selections[key] != value) {
                selections[key] = value
                updated = true
            }
        }
        if (updated) publishState()
    }
}
