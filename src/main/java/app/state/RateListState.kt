/*
 * Wraps a list of RateItem values as one view item.
 */
package app.state

import com.ixlelix.android.datamodel.RateItem

class RateListState(val rates: List<RateItem>) : ViewItemBase()
