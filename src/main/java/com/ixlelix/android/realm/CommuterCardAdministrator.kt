/*
 * Realm record pairing an administrator's id and name with an optional logo and bins list.
 */
package com.ixlelix.android.realm

import io.realm.RealmList
import io.realm.RealmObject

open class CommuterCardAdministrator : RealmObject() {
    var id: Int = 0
    var name: String = ""
    var logo: String? = null
    var bins: RealmList<RealmString>? = null
}
