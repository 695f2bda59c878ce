/*
 * Models a parcelable subscription role: an owner identified by id, or an observer.
 */
package subscription

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface Subscription : Parcelable {

    @Parcelize
    data class Owner(val id: String) : Subscription

    @Parcelize
    data object Observer : Subscription
}
