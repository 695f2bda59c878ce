/*
 * Fills the monthly billing tab from the spot held in the activity-scoped BillingViewModel. Each
 * spot update re-runs updateBillingDetails, which resolves one MonthlyRate and hands it to section
 * updaters that show or hide the activation fee, rate card, contract and instant access groups.
 * Because the view model is shared with the activity, values set elsewhere (selectedRuleId,
 * showTotalPrice, selectedVehicleId) decide what this tab displays. A null rate hides every
 * rate-dependent group.
 */
package com.ixlelix.android.ui.search

import pricing.PriceFormatter
import rates.SpotRateResolver
import vehicles.VehicleDisplayHelper
import resources.AppResources
import databinding.BillingMonthlyDetailsTabBinding
import viewmodels.BillingViewModel
import repositories.VehicleRepository

import android.view.View

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels

import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.hasOnsiteOversizeFee
import com.ixlelix.android.datamodel.isInstantAccessAllowed
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.util.PricingDetailsFormatter

import javax.inject.Inject

class BillingMonthlyDetailsTabFragment : IxleLixFragment<BillingMonthlyDetailsTabBinding>() {

    @Inject
    lateinit var priceFormatter: PriceFormatter

    @Inject
    lateinit var vehicleRepository: VehicleRepository

    /**
     * Scoped to the activity, so this fragment reads the same spot and selections as its sibling
     * screens.
     */
    val billingViewModel: BillingViewModel by activityViewModels()

    override val bindingClass = BillingMonthlyDetailsTabBinding::class

    override fun onViewBound(viewBinding: BillingMonthlyDetailsTabBinding) {
        // Observing with viewLifecycleOwner ties updates to the view, not the fragment, so binding
        // is touched only while a view exists.
        billingViewModel.observeSpot(viewLifecycleOwner) { onSpotUpdated(it) }
    }

    /**
     * The passed spot is ignored; the updaters read billingViewModel.spot directly.
     */
    private fun onSpotUpdated(spot: Spot?) {
        updateBillingDetails()
    }

    private fun updateBillingDetails() {
        val rate = resolveSelectedRate()

        formatBreakdownPrices(rate)

        updateActivationFee(rate)
        updateRateCard(rate)
        updateContractDetails(rate)
        updateInstantAccessInfo(rate)
    }

    /**
     * Picks the rate whose ruleId equals selectedRuleId. If no id is selected, or no monthly rate
     * matches it (for example id 7 against rates 3 and 5), the find yields null and the elvis
     * falls back to SpotRateResolver on the whole spot. The result is null only when the spot is
     * null or the resolver returns null.
     */
    private fun resolveSelectedRate(): MonthlyRate? =
        billingViewModel.selectedRuleId
            ?.let {
                billingViewModel.spot?.monthlyRates?.find { rate ->
                    rate.ruleId == billingViewModel.selectedRuleId
                }
            }
            ?: billingViewModel.spot?.let { SpotRateResolver.resolveRate(it) }

    private fun formatBreakdownPrices(rate: MonthlyRate?) {
        // Non-recurring rates drop their first breakdown entry; recurring ones keep all of them.
        val recurrable = rate?.isRecurrable() == true
        val breakdowns = when {
            recurrable -> rate?.priceBreakdowns
            else -> rate?.priceBreakdowns?.drop(1)
        }
        // The formatted range/price pairs are built but not shown anywhere.
        val breakdownPrices =
            breakdowns?.map { breakdown ->
                breakdown.range.orEmpty() to
                    priceFormatter.format(breakdown.priceInPennies, rate?.currencyType)
            } ?: listOf()
    }

    private fun updateActivationFee(rate: MonthlyRate?) {
        val fee = rate?.activationFeeInPennies ?: 0
        // The -1 default makes a null rate or null fee fail the check, so only a positive fee
        // shows the group. A fee of 0 hides it, and 2500 pennies shows the formatted amount.
        if ((rate?.activationFeeInPennies ?: -1) > 0) {
            binding.activationFeeGroup.isVisible = true
            binding.activationFeeText.text =
                getString(
                    AppResources.spot_casual_spot_view_activation_fee_text,
                    priceFormatter.format(fee, rate?.currencyType),
                )
        } else {
            binding.activationFeeGroup.isGone = true
        }
    }

    private fun updateRateCard(rate: MonthlyRate?) {
        val recurrable = rate?.isRecurrable() == true
        // When true, the card shows the rate's total price instead of the formatRate output, and
        // it enables the breakdown button below.
        val showTotalPrice = billingViewModel.showTotalPrice

        if (rate != null) {
            binding.rateSection.isVisible = true
            binding.rateCard.titleText.text = rate.title
            binding.rateCard.totalPriceText.text =
                if (showTotalPrice) {
                    priceFormatter.format(rate.totalPriceInPennies)
                } else {
                    priceFormatter.formatRate(rate)
                }
            binding.rateCard.priceTypeText.text =
                getString(if (recurrable) AppResources.price_type_recurring else AppResources.price_type_non_recurring)
            // pricingDetails is passed to PricingDetailsFormatter unchanged.
            binding.rateCard.detailsText.text = PricingDetailsFormatter.format(rate.pricingDetails)
        } else {
            binding.rateSection.isGone = true
        }

        // This block runs whether or not rate is null, and it never hides the button or label when
        // showTotalPrice is false.
        if (showTotalPrice) {
            binding.rateCard.totalPriceBreakdownButton.isVisible = true
            binding.rateCard.totalPriceBreakdownLabel.isVisible = true
            binding.rateCard.totalPriceBreakdownButton.setText(
                if (recurrable) AppResources.total_price_breakdown_recurring else AppResources.total_price_breakdown_non_recurring
            )
            binding.rateCard.totalPriceBreakdownButton.setOnClickListener {
                showTotalPriceBreakdown(rate, this@BillingMonthlyDetailsTabFragment, it)
            }
        }
    }

    private fun updateContractDetails(rate: MonthlyRate?) {
        // Hiding first lets a null rate or null contract leave the group hidden, since the let
        // block never runs.
        binding.contractGroup.isGone = true
        rate?.contract?.let { contract ->
            binding.contractGroup.isVisible = true
            binding.contractText.text =
                when {
                    // Order matters: an optional contract shows the optional text even if it has a
                    // termination fee, and a required contract without a fee gets the flat text
                    // with only the period.
                    !contract.isRequired -> getString(AppResources.spot_casual_spot_view_contract_optional)
                    contract.terminationFeeInPennies == null -> getString(
                        AppResources.spot_casual_spot_view_contract_flat,
                        contract.periodInMonths,
                    )
                    else -> {
                        val formattedTerminationFee =
                            priceFormatter.format(
                                contract.terminationFeeInPennies,
                                rate.currencyType
                            )
                        // The cancellation period is passed as null when the contract has no
                        // cancellation.
                        getString(
                            AppResources.spot_casual_spot_view_contract_fee,
                            contract.periodInMonths,
                            formattedTerminationFee,
                            contract.cancellation?.cancellationPeriodInDays,
                        )
                    }
                }
        }
    }

    private fun updateInstantAccessInfo(rate: MonthlyRate?) {
        // Null rate compares as not equal to true, so the group is hidden.
        binding.instantAccessGroup.isVisible = rate?.isInstantAccessAllowed == true
    }

    private fun showTotalPriceBreakdown(
        rate: MonthlyRate?,
        fragment: BillingMonthlyDetailsTabFragment,
        view: View,
    ) {
        // The total defaults to 0 and the item list flattens the items of every breakdown,
        // including the first one that formatBreakdownPrices drops for non-recurring rates.
        val breakdown =
            PriceBreakdownFee(
                rate?.totalPriceInPennies ?: 0,
                rate?.priceBreakdowns?.flatMap { it.items } ?: listOf(),
            )
        // A selected vehicle id is looked up first; if no id is set or the lookup gives null, the
        // repository's current vehicle is used, and it may still be null.
        val vehicle: VehicleEntity? =
            fragment.billingViewModel.selectedVehicleId
                ?.let { fragment.vehicleRepository.findVehicle(it.toLong()) }
                ?: fragment.vehicleRepository.currentVehicle()
        // Uses the activity's fragment manager, so the breakdown is shown from the activity's
        // fragment manager rather than this fragment's child manager.
        TotalPriceBreakdownFragment.show(
            supportFragmentManager = fragment.requireActivity().supportFragmentManager,
            totalPriceBreakdown = breakdown,
            currencyType = rate?.currencyType.orEmpty(),
            includeOversizeLegalText = fragment.billingViewModel.spot?.hasOnsiteOversizeFee() == true,
            vehicleDescription =
                VehicleDisplayHelper.formatVehicle(
                    vehicle,
                    fragment.requireContext(),
                ),
        )
    }
}
