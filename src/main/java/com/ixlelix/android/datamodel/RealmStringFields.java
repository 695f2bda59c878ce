/*
 * A single key naming the value field of a wrapped string record.
 */
package com.ixlelix.android.datamodel;

public final class RealmStringFields {
    public static final String VALUE = "value";
}
