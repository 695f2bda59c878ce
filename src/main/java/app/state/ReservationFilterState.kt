/*
 * View state with a nullable list of selected restrictions, a non-null list of additional ones,
 * and optional pricing and sorting models.
 */
package app.state

import app.model2.MonthlyContract
import app.model2.MonthlyInOutModel

class ReservationFilterState(
    val selectedRestrictions: List<Restriction>?,
    val additionalRestrictions: List<Restriction>,
    val pricing: MonthlyContract?,
    val sorting: MonthlyInOutModel?,

    ) : BaseViewState2()
