/*
 * A parcelable whole-number quantity whose equality and hash depend only on value.
 */
package app.listing

import android.os.Parcelable
import app.quantity.QuantityDefaults
import kotlinx.parcelize.Parcelize

/**
 * Contains data about a quantity of something.
 */
@Parcelize
class Quantity private constructor(
    val value: Int
) : Parcelable {

    /**
     * Two instances with the same value are equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Quantity) return false
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    companion object {
        private val DEFAULT_VALUE = QuantityDefaults.DEFAULT_VALUE
    }
}
