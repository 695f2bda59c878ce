/*
 * Names the Users table and its columns for Android's SQLite API, and createTable builds the table
 * from these same constants so that names used elsewhere match the schema.
 */
package com.ixlelix.android.datamodel

import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns

class UserColumns : BaseColumns {
    companion object {
        val TABLE_NAME = "Users"
        val EMAIL = "email"
        val USER_ID = "user_id"
        val DEFAULT_CREDIT_CARD = "default_credit_card"
        val DEFAULT_BUSINESS_CREDIT_CARD = "default_business_credit_card"
        val IXLELIX_CREDIT = "ixlelix_credit"
        val REFERRAL_CODE = "referral_code"
        val CREDIT_PER_REFERRAL = "credit_per_referral"
        val CREDIT_FOR_REFEREE = "credit_for_referee"
        val PHONE_NUMBER = "phone_number"

        fun createTable(db: SQLiteDatabase) {
            // This is a plain CREATE TABLE with no IF NOT EXISTS, so calling it when Users already
            // exists makes execSQL throw. The autoincrement key is _ID from BaseColumns, and
            // user_id is a separate column with no constraint.
            db.execSQL("CREATE TABLE "
                    + TABLE_NAME + " ("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + USER_ID + " INTEGER,"
                    + DEFAULT_CREDIT_CARD + " INTEGER,"
                    + DEFAULT_BUSINESS_CREDIT_CARD + " INTEGER,"
                    + IXLELIX_CREDIT + " INTEGER,"
                    + REFERRAL_CODE + " TEXT,"
                    + EMAIL + " TEXT,"
                    + CREDIT_PER_REFERRAL + " INTEGER,"
                    + CREDIT_FOR_REFEREE + " INTEGER,"
                    + PHONE_NUMBER + " TEXT"
                    + ");")
        }

    }
}
