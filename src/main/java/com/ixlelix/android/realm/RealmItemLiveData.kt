/*
 * Exposes one Realm object as LiveData: it publishes the object at once, then republishes it on
 * each Realm change while at least one observer is active.
 */
package com.ixlelix.android.realm

import androidx.lifecycle.LiveData

import io.realm.RealmChangeListener
import io.realm.RealmObject

class RealmItemLiveData<T : RealmObject>(private val item: T) : LiveData<T>() {

    private val changeListener = RealmChangeListener<T> { value = it }

    init {
        value = item
    }

    override fun onActive() {
        super.onActive()
        item.addChangeListener(changeListener)
    }

    override fun onInactive() {
        super.onInactive()
        item.removeChangeListener(changeListener)
    }
}
