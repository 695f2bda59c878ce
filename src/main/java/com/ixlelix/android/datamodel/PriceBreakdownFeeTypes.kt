/*
 * Pairs each fee type constant with its string code; one constant exists.
 */
package com.ixlelix.android.datamodel

enum class PriceBreakdownFeeTypes(var feeType: String) {
    OVERSIZE("oversize_vehicle_fee_flat");
}
