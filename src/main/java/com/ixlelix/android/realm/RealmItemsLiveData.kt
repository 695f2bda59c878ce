/*
 * Exposes Realm query results as LiveData, publishing them at construction and republishing them
 * on every change; the change listener is attached only between onActive and onInactive.
 */
package com.ixlelix.android.realm

import androidx.lifecycle.LiveData

import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

class RealmItemsLiveData<T : RealmModel>(private val items: RealmResults<T>) : LiveData<Collection<T>>() {

    private val changeListener = RealmChangeListener<RealmResults<T>> { value = it }

    init {
        value = items
    }

    override fun onActive() {
        super.onActive()
        items.addChangeListener(changeListener)
    }

    override fun onInactive() {
        super.onInactive()
        items.removeChangeListener(changeListener)
    }
}
