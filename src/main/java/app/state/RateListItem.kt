/*
 * Carries monthly rates in a list that can be reassigned after construction.
 */
package app.state

import com.ixlelix.android.datamodel.MonthlyRate

class RateListItem(var rates: List<MonthlyRate>) : BaseMessage()
