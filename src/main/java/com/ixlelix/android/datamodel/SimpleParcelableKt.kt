@file:JvmName("SimpleParcelableKt")

package com.ixlelix.android.datamodel

import android.os.Parcel

/**
 * Read from a [Parcel][android.os.Parcel] of the reified [T] type.
 *
 * ### Example usage:
 * ```
 * class Person(val name: String, val age: Int) {
 *     constructor(source: Parcel): this(name = source.read(), age = source.read())
 * }
 * ```
 * @see [write]
 */
inline fun <reified T> Parcel.read(): T = readValue(T::class.javaClass.classLoader) as T

/**
 * Writes values to a [Parcel][android.os.Parcel]
 *
 * ### Example usage:
 * ```
 * class Person(val name: String, val age: Int) {
 *     fun writeToParcel(dest: Parcel, flags: Int) {
 *         dest.write(name, age)
 *     }
 * }
 * ```
 * @see [read]
 */
fun Parcel.write(vararg values: Any?) = values.forEach { writeValue(it) }
