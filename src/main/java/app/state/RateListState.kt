package app.state

/**
 * State holding the rate rows in display order.
 */
class RateListState(val rates: List<RateRowItem>) : ViewItemBase()
