/*
 * Shows the redemption steps and access hours of a rate of the spot selected in the
 * activity-scoped SpotSearchViewModel. Once the binding exists, it observes the selected spot and
 * rebuilds the view on each change, ignoring the emitted spot and reading the view model again.
 * Steps come from the rate that firstMonthlyRate() returns, while the title and hours come from
 * the rate whose rule id matches selectedMonthlyRateId.
 */
package com.ixlelix.android.fragment

import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import app.binding2.DetailsBinding
import app.booking.util.firstMonthlyRate
import app.reservation.notify.getOperatingPeriodSummary
import app.res2.LayoutRes
import app.res2.ResourceIds
import kotlin.reflect.KClass

class RateDetailsFragment : BaseBindingFragment<DetailsBinding>() {
    val viewModel by activityViewModels<SpotSearchViewModel>()

    override val bindingClass: KClass<DetailsBinding>
        get() = DetailsBinding::class

    override fun onBindingCreated(viewBinding: DetailsBinding) {
        viewModel.observeSelectedSpot(viewLifecycleOwner) { spot ->
            onSpotChanged(spot)
        }
    }

    private fun onSpotChanged(spot: Spot?) = bindRateDetails()

    private fun bindRateDetails() {
        val detailsBinding = getBinding
        // Old step rows are cleared first, so each spot change rebuilds the list rather than
        // adding to it.
        detailsBinding.container.removeAllViews()

        // Steps without text are dropped before numbering, so the shown numbers stay consecutive.
        viewModel.selectedSpot.firstMonthlyRate()?.let { rate ->
            val steps = rate.redemptionInstructions.mapNotNull { inst ->
                inst.text
            }

            steps.forEachIndexed { index, step ->
                val instructionView =
                    View.inflate(activity, LayoutRes.redemptionInstructionItem, null)
                val number = instructionView.findViewById<TextView>(ResourceIds.instructionNumber)
                // Numbering starts at 1: the third kept step shows "3".
                number.text = (index + 1).toString()

                val text =
                    instructionView.findViewById<TextView>(ResourceIds.instructionText)

                // Step text is HTML; the rendered result is trimmed of leading and trailing
                // whitespace.
                @Suppress("DEPRECATION")
                text.text = Html.fromHtml(step).trim()

                detailsBinding.container.addView(instructionView)
            }
        }

        // The rate whose rule id matches the one selected in the view model
        val rate = viewModel.selectedSpot?.let { spot ->
            spot.monthlyRates?.filter { monthlyRate ->
                monthlyRate.ruleId == viewModel.selectedMonthlyRateId
            }?.firstOrNull()
        }
        // No matching rate, or no selected spot, leaves the title blank.
        detailsBinding.value2.text = rate?.title ?: ""

        // Periods with hoursType "closed" are left out. If accessHours is null, the method returns
        // here and label keeps its previous text.
        rate?.let { selectedRate ->
            val periods = selectedRate.accessHours?.filter { period ->
                period.hoursType != "closed"
            } ?: return

            // Two open periods give two summary lines joined by a newline.
            detailsBinding.label.text = periods.map { period ->
                period.getOperatingPeriodSummary(requireActivity())
            }.joinToString("\n")
        }
    }
}
