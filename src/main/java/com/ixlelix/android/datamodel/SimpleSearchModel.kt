package com.ixlelix.android.datamodel

/**
 * An entry of a search list (airport, state, vehicle make or model): item is the text shown,
 * itemCode the value picked.
 */
abstract class SimpleSearchModel {
    abstract val item: String?
    abstract val itemCode: String?

    /** The id of the listed vehicle (generic vehicle search); 0 for other entries. */
    var id: Long = 0
}
