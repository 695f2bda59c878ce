/*
 * Airport entry that exposes name as item and code as itemCode.
 */
package com.ixlelix.android.datamodel

data class SimpleAirport(
    var name: String,
    var code: String
) : SimpleSearchModel() {

    override val item: String
        get() = this.name

    override val itemCode: String
        get() = this.code
}
