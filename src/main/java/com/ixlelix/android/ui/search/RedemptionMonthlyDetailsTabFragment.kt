/*
 * Fills the monthly redemption tab from the activity-scoped billing view model: each time the
 * observed spot changes, it rebuilds a numbered list of redemption instructions, then sets the
 * title and access hours of the monthly rate chosen by the view model's rule id. Binding is driven
 * only by the observer registered in observeViewModel.
 */
package com.ixlelix.android.ui.search

import resources.R
import extensions.SpotRateResolver
import extensions.asContexts
import databinding.RedemptionMonthlyDetailsTabBinding
import viewmodel.BillingViewModel
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ixlelix.android.datamodel.RedemptionInstruction
import com.ixlelix.android.ui.IxleLixFragment
import formatting.OperatingHoursFormatter
import kotlin.reflect.KClass

class RedemptionMonthlyDetailsTabFragment :
    IxleLixFragment<RedemptionMonthlyDetailsTabBinding>() {

    val viewModel: BillingViewModel by activityViewModels()

    override val bindingClass: KClass<RedemptionMonthlyDetailsTabBinding>
        get() = RedemptionMonthlyDetailsTabBinding::class

    override fun observeViewModel(viewBinding: RedemptionMonthlyDetailsTabBinding) {
        // The observer is tied to the view lifecycle, so rebinding stops when the view is
        // destroyed and resumes with a new view.
        viewModel.observeSpot(viewLifecycleOwner) { bindSpotDetails() }
    }

    @Suppress("MagicNumber")
    private fun bindSpotDetails() {
        // Clearing first keeps repeated spot updates from adding the instruction rows again.
        binding.instructionsContainer.removeAllViews()

        val monthlyRate = SpotRateResolver.monthlyRate(viewModel.spot)
        monthlyRate?.redemptionInstructions
            ?.map(RedemptionInstruction::text)
            ?.filterNotNull()
            ?.forEachIndexed { index, instruction ->
                val instructionSection = View.inflate(
                    activity,
                    R.layout.li_monthly_redemption_instructions,
                    null
                )
                // Numbering follows the position after nulls are dropped, so texts [A, null, B]
                // show as 1 A and 2 B.
                val number = index + 1
                instructionSection.findViewById<TextView>(R.id.number).text = number.toString()
                instructionSection.findViewById<TextView>(R.id.instruction).text =
                    Html.fromHtml(instruction).trim()
                binding.instructionsContainer.addView(instructionSection)
            }

        // The first monthly rate whose rule id matches is used; with no match the title becomes
        // empty.
        val monthlyRateInfo = viewModel.spot?.monthlyRates
            ?.filter { it.ruleId == viewModel.monthlyRateRuleId }
            ?.firstOrNull()

        val monthlyRateTitle = monthlyRateInfo?.title.orEmpty()
        binding.titleText.text = monthlyRateTitle

        // When access hours are null, the text keeps whatever it showed before.
        monthlyRateInfo?.accessHours?.let { hours ->
            val operatingHours = hours.filter { it.hoursType != "closed" }
            binding.accessHoursText.text = operatingHours.map {
                OperatingHoursFormatter.format(it, activity.asContexts())
            }.joinToString("\n")
        }
    }
}
