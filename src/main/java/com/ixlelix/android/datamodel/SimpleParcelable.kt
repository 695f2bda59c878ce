package com.ixlelix.android.datamodel

import android.os.Parcel
import android.os.Parcelable

interface SimpleParcelable: Parcelable {
    /**
     * Always 0, so implementers must not parcel file descriptors that need the descriptor flag.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * Generate a Parcelable.Creator from a simple creation lambda.
         *
         * This should be assigned to a constant field in the CREATOR property.
         *
         * The described contents of the parcel will always be 0 for objects implementing
         * SimpleParcelable.
         *
         * ### Example usage:
         * ```
         * class Person(val name: String): SimpleParcelable {
         *     constructor(source: Parcel): this(name = source.read())
         *
         *     override fun writeToParcel(dest: Parcel, flags: Int) {
         *         dest.write(name)
         *     }
         *
         *     companion object {
         *         @JvmField
         *         val CREATOR = generateCreator(::Person)
         *     }
         * }
         * ```
         * @see [write]
         * @see [read]
         */
        inline fun <T> generateCreator(
            crossinline create: (source: Parcel) -> T
        ): Parcelable.Creator<T> {
            // A fresh creator object is built on each call, which is why it belongs in one
            // constant CREATOR field.
            return object : Parcelable.Creator<T> {
                /**
                 * Every unparcel goes through the lambda, so it must read fields in the same order
                 * writeToParcel wrote them.
                 */
                override fun createFromParcel(source: Parcel): T = create(source)

                @Suppress("UNCHECKED_CAST")
                override fun newArray(size: Int): Array<T> = arrayOfNulls<Any?>(size) as Array<T>
            }
        }
    }
}
