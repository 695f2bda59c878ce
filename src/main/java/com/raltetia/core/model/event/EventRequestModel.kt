package com.raltetia.core.model.event

internal data class EventRequestModel(
    val sessionId: String,
    val eventType: EventTypeModel,
    val token: String,
    val parentGuid: String,
    val pageInstanceGuid: String,
    val instanceGuid: String,
    val objectDataModel: ObjectDataModel? = null,
    val attributes: List<EventNameValueModel> = emptyList(),
    val metadata: List<EventNameValueModel> = emptyList(),
) {
    /**
     * Equality ignores instanceGuid and metadata. For attributes, both models must hold the same
     * distinct attributes, in any order.
     */
    override fun equals(other: Any?): Boolean =
        when (other) {
            is EventRequestModel -> {
                other.sessionId == sessionId &&
                    other.eventType == eventType &&
                    other.pageInstanceGuid == pageInstanceGuid &&
                    other.parentGuid == parentGuid &&
                    other.objectDataModel == objectDataModel &&
                    other.token == token &&
                    other.attributes.toSet() == attributes.toSet()
            }
            else -> false
        }

    /**
     * Combines the same fields as equals, with attributes taken as a set so their order does
     * not matter. instanceGuid and metadata stay out.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + parentGuid.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + pageInstanceGuid.hashCode()
        // A null objectDataModel contributes zero.
        result = 31 * result + (objectDataModel?.hashCode() ?: 0)
        result = 31 * result + attributes.toSet().hashCode()
        return result
    }
}
