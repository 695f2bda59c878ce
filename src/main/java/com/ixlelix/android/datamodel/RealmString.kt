/*
 * Wraps one string in a Realm object so it can sit in RealmLists. Equality, hashing and text all
 * come from value.
 */
package com.ixlelix.android.datamodel

import io.realm.RealmObject

open class RealmString : RealmObject {

    var value: String = ""

    constructor()

    constructor(string: String) {
        this.value = string
    }

    override fun equals(obj: Any?): Boolean {
        // Compares against the other object's toString, so a plain String with the same text also
        // counts as equal.
        return value == obj.toString()
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
