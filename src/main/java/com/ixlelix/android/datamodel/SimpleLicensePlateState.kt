/*
 * License plate state entry that exposes value as item and name as itemCode.
 */
package com.ixlelix.android.datamodel

data class SimpleLicensePlateState(val value: String, val name: String) : SimpleSearchModel() {
    override val item: String
        get() = value

    override val itemCode: String
        get() = name
}
