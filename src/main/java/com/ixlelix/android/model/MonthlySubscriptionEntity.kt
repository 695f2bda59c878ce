/*
 * ObjectBox entity for a monthly subscription, with a to-one link to its SubscriptionCardEntity.
 */
package com.ixlelix.android.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class MonthlySubscriptionEntity(
    @Id var id: Long = 0L,
    val subscriptionId: Long = 0L,
    val status: String = ""
) {
    /**
     * ObjectBox sets this store so the card relation can load its target; as a transient field it
     * is not persisted.
     */
    @JvmField
    @Transient
    internal var __boxStore: BoxStore? = null

    lateinit var card: ToOne<SubscriptionCardEntity>

    init {
        card = ToOne(this, MonthlySubscriptionEntity_.card)
    }
}
