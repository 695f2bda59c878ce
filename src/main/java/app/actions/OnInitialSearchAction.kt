/*
 * An initial-search action that extends SearchAction; all three fields are nullable but have no
 * defaults.
 */
package app.actions

import com.ixlelix.android.model.UserSearchEntity

data class OnInitialSearchAction(
    val eventId: String?,
    val performerId: Long?,
    val userSearch: UserSearchEntity?,
) : SearchAction()
