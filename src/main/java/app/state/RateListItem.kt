package app.state

/**
 * Rates is a var, so the list can be replaced after the item is built.
 */
class RateListItem(var rates: List<RateItem>) : BaseMessage()
