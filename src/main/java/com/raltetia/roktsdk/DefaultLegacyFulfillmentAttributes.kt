/*
 * Adapts the legacy event handler to the FulfillmentAttributes interface by passing each attribute
 * map straight to setFulfillmentAttributes.
 */
package com.raltetia.roktsdk

import com.raltetia.roktsdk.RoktLegacy.RoktLegacyEventHandler

internal class DefaultLegacyFulfillmentAttributes(
    private val roktEventHandler: RoktLegacyEventHandler
) : FulfillmentAttributes {
    override fun sendAttributes(attributes: Map<String, String>) {
        roktEventHandler.setFulfillmentAttributes(attributes)
    }
}
