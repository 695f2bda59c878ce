/*
 * Maps the stored type string to the matching SavedPlaceType; first throws NoSuchElementException
 * if no constant matches.
 */
package com.ixlelix.android.realm

val SavedPlace.type: SavedPlaceType
    get() = enumValues<SavedPlaceType>().first { it.value == type }
