/*
 * Adds FraudDetectionData extra fields to a nested map in payment params, building new maps rather
 * than changing the input.
 */
package app.fraud

class PaymentDataMerger {
    // Merges the fraud detection fields into the first known nested data map present in params.
    fun mergeDataFields(params: Map<String, Any?>, data: FraudDetectionData?): Map<String, Any?> {
        // Keys are tried in order and the return exits the whole function, so when both keys are
        // present only source_data is merged.
        setOf("source_data", "payment_method_data").forEach { fieldName ->
            if (!params.containsKey(fieldName)) {
                return@forEach
            }
            return mergeNestedMap(params, fieldName, data) ?: params
        }

        return params
    }

    private fun mergeNestedMap(
        params: Map<String, Any?>,
        fieldName: String,
        data: FraudDetectionData?
    ): Map<String, Any?>? {
        // A value that is not a map gives params back unchanged.
        val nestedMap = params[fieldName] as? Map<String, Any?> ?: return null
        return params + mapOf(fieldName to nestedMap + (data?.extraFields ?: mapOf()))
    }
}
