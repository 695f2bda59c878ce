/*
 * Turns a SavedPlace's stored type string back into its enum.
 */
@file:JvmName("SavedPlaceKt")

package com.ixlelix.android.datamodel

fun SavedPlace.getType(): SavedPlaceType {
    // first throws NoSuchElementException if no entry's value matches.
    return SavedPlaceType.values().first { it.value == type }
}
