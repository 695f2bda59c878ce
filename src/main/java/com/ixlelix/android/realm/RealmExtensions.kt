/*
 * Wrap a string as a RealmString or look it up as a time zone.
 */
package com.ixlelix.android.realm

import java.util.Date
import java.util.TimeZone

fun String.realm() = RealmString(this)

fun String.timeZone(): TimeZone = TimeZone.getTimeZone(this)

fun Date.toDate() = this
