/*
 * Names fee kinds by the raw type string that identifies them.
 */
package com.ixlelix.android.realm

enum class PriceBreakdownFeeTypes(var feeType: String) {
    OVERSIZE("oversize_vehicle_fee_flat")
}
