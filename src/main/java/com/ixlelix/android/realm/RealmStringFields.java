/*
 * One constant naming the field value, so callers refer to it by constant.
 */
package com.ixlelix.android.realm;

public final class RealmStringFields {
    public static final String VALUE = "value";
}
