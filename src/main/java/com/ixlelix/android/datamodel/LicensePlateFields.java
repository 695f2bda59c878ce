/*
 * String keys for five stored fields of a license plate record, including its owning user id and a
 * default flag.
 */
package com.ixlelix.android.datamodel;

public final class LicensePlateFields {
    public static final String ID = "id";
    public static final String PLATE_NUMBER = "plateNumber";
    public static final String USER_ID = "userId";
    public static final String DEFAULT_PLATE = "defaultPlate";
    public static final String REGION = "region";
}
