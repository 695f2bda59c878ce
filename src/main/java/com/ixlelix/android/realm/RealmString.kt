/*
 * Wraps a string so it can be stored as a Realm object; equality and toString use the wrapped
 * value.
 */
package com.ixlelix.android.realm

import io.realm.RealmObject

open class RealmString() : RealmObject() {

    var value: String = ""

    constructor(string: String) : this() {
        value = string
    }

    override fun equals(other: Any?) = value == other.toString()

    override fun toString() = value
}
