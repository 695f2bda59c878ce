/*
 * Lists the actions that can start a search, each paired with a fixed snake_case string.
 */
package com.ixlelix.android.datamodel

enum class SearchAction(val apiString: String) {
    SEARCH("search"),
    MULTI_DAY_SEARCH("multi_day_search"),
    EVENT("event"),
    DATE_CHANGED("date_changed"),
    PAN("pan"),
    ZOOM("zoom"),
    PAN_ZOOM("pan_zoom"),
    FIND_ME("find_me"),
    REFRESH_STALE("refresh_stale"),
    REFRESH_SOLD_OUT("refresh_sold_out"),
    LIST_DATE_CHANGED("list_date_changed"),
    REBOOK_FAVORITES_LIST("rebook_favorites_list"),
    /**
     * The string is plural here while the constant name is singular.
     */
    REBOOK_RECENT_RESERVATION("rebook_recent_reservations"),
    FAVORITE_SPOTS("favorite_spots")
}
