/*
 * Defines the SQLite table Facilities through its column-name constants and createTable, which
 * assembles and runs the CREATE TABLE statement. Implementing BaseColumns supplies _ID, the _id
 * column name that Android cursor adapters expect, used here as the autoincrementing primary key.
 * Column names are snake_case and separate from the camelCase names in FacilityFields; for
 * example, the column time_zone here sits apart from the field timeZoneString there.
 */
package com.ixlelix.android.datamodel;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class FacilityColumns implements BaseColumns {
    public static final String TABLE_NAME = "Facilities";
    public static final String SPOT_ID = "spot_id";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String LAST_UPDATED = "last_updated";
    public static final String SPOT_DESCRIPTION = "spot_description";
    public static final String ADDRESS = "address";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String HIDE_PRICE_ON_RECEIPT = "hide_price_on_receipt";
    public static final String AMENITIES = "amenities";
    public static final String BARCODE_TYPE = "barcode_type";
    public static final String RESTRICTIONS = "restrictions";
    public static final String HOURS_OF_OPERATION = "hours_of_operation";
    public static final String GETTING_THERE = "getting_there";
    public static final String MOBILE_ENABLED = "mobile_enabled";
    public static final String TIME_ZONE = "time_zone";
    public static final String HEIGHT_RESTRICTION = "height_restriction";
    public static final String OVERSIZE_DESCRIPTION = "oversize_description";
    public static final String OVERSIZE_FEE = "oversize_fee";
    public static final String TITLE = "title";

    /**
     * Appends the columns in the order declared and runs the result in one execSQL call, producing
     * text that begins "CREATE TABLE Facilities (_id INTEGER PRIMARY KEY AUTOINCREMENT,spot_id
     * INTEGER,latitude REAL,". The statement has no IF NOT EXISTS, so execSQL throws when the
     * table already exists, and this belongs only where the table is first created.
     */
    public static void createTable(final SQLiteDatabase database) {
        final StringBuilder sb = new StringBuilder("CREATE TABLE ");
        sb.append(TABLE_NAME).append(" (");
        sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(SPOT_ID).append(" INTEGER,");
        sb.append(LATITUDE).append(" REAL,");
        sb.append(LONGITUDE).append(" REAL,");
        sb.append(LAST_UPDATED).append(" INTEGER,");
        sb.append(SPOT_DESCRIPTION).append(" TEXT,");
        sb.append(ADDRESS).append(" TEXT,");
        sb.append(CITY).append(" TEXT,");
        sb.append(STATE).append(" TEXT,");
        // SQLite has no boolean type, so flags such as this one and mobile_enabled are stored as
        // INTEGER, normally 0 or 1.
        sb.append(HIDE_PRICE_ON_RECEIPT).append(" INTEGER,");
        sb.append(AMENITIES).append(" INTEGER,");
        sb.append(BARCODE_TYPE).append(" TEXT,");
        sb.append(RESTRICTIONS).append(" TEXT,");
        sb.append(HOURS_OF_OPERATION).append(" TEXT,");
        sb.append(GETTING_THERE).append(" TEXT,");
        sb.append(MOBILE_ENABLED).append(" INTEGER,");
        sb.append(TIME_ZONE).append(" TEXT,");
        sb.append(HEIGHT_RESTRICTION).append(" INTEGER,");
        sb.append(OVERSIZE_DESCRIPTION).append(" TEXT,");
        sb.append(OVERSIZE_FEE).append(" INTEGER,");
        // The last column also closes the parenthesis and the statement. A column added after it
        // must take over the ");" and this line must then end with a comma, or the SQL fails to
        // parse.
        sb.append(TITLE).append(" TEXT);");
        database.execSQL(sb.toString());
    }
}
