/*
 * Wraps one RateItem as an action; it is not a data class, so instances compare by identity.
 */
package app.actions

import com.ixlelix.android.datamodel.RateItem
import mvi.Action2

class SelectRate(val rate: RateItem): Action2
