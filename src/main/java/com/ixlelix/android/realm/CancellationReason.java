/*
 * Holds one cancellation reason, made of an id and the text shown to the customer, which Gson
 * reads from id and reason_displayed_to_customer and stores as a Realm object. Only the getters
 * are public; values are written through the realmSet$ accessors required by v0_2.
 */
package com.ixlelix.android.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.v0_2;

public class CancellationReason extends RealmObject implements v0_2 {
    /**
     * Primitive long, so a reason whose JSON lacks an id reads as 0.
     */
    @SerializedName("id") private long mId;
    @SerializedName("reason_displayed_to_customer") private String mTitle;

    public CancellationReason() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).b();
        }
    }

    public long getId() {
        return realmGet$mId();
    }

    public String getTitle() {
        return realmGet$mTitle();
    }

    @Override
    public long realmGet$mId() {
        return mId;
    }

    @Override
    public String realmGet$mTitle() {
        return mTitle;
    }

    @Override
    public void realmSet$mId(long mId) {
        this.mId = mId;
    }

    @Override
    public void realmSet$mTitle(String mTitle) {
        this.mTitle = mTitle;
    }

}
