/*
 * Keeps one license plate as a plain object that can be filled from a JSON stream or a database
 * cursor and written back to the local LicensePlates SQLite table. The private id holds the local
 * row id and is set only from a cursor, from an insert, from setId, or from a row matched by user
 * and plate id. The database methods use it as the key, so delete, update and refresh need it set
 * first. insertOrUpdateByUserAndLicenseId ties these together: it updates by id when one is known,
 * otherwise looks up an existing row by user and plate id to reuse its id, and inserts only when
 * none matches.
 */
package com.ixlelix.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/* Model object for a user's license plate */
public class LicensePlate extends DAObject<LicensePlate> implements JSONDataModel<LicensePlate>, JacksonParser, Comparable<LicensePlate> {
    private Long id; // this is optional and used for data access. it should only be populated if provided by the database.
    public Long licensePlateId;
    public String plateNumber;
    /**
     * fillFromJSON never sets userId, so after parsing it stays null until a caller assigns it or
     * a cursor fills it, and getMissingFieldFromJSON then reports it as missing.
     */
    public Long userId;

    public LicensePlate(){
    }

    /**
     * Parse errors are logged and swallowed, so the object may be left partly filled;
     * getMissingFieldFromJSON tells which field is still null.
     */
    public LicensePlate(JsonReader reader){
        try {
            fillFromJSON(reader);
        } catch (IOException e) {
            ErrorLogger.log("Error filling LicensePlate",e);
        }
    }

    /**
     * Reads the row the cursor currently points at, so the cursor must already be positioned on a
     * row.
     */
    public LicensePlate(Cursor cursorPosition){
        fillFromCursor(cursorPosition);
    }

    public LicensePlate(Long licensePlateId, String plateNumber) {
        this.licensePlateId = licensePlateId;
        this.plateNumber = plateNumber;
    }


    @Override
    public boolean jsonDataIsEqual(LicensePlate other) {
        // Compares only the two fields that come from JSON; id and userId are ignored.
        return this.licensePlateId.equals(other.licensePlateId) && this.plateNumber.equals(other.plateNumber);
    }

    @Override
    public void fillFromJSON(JsonReader jsonReader) throws IOException {
        JsonObjectParser.parseObject(jsonReader, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public void onField(String fieldName, JsonReader jsonReader) throws IOException {
                switch (fieldName) {
                    // Only these two keys are read; any other field name matches no case and sets
                    // nothing here.
                    case "license_plate_id":
                        licensePlateId = jsonReader.nextLong();
                        break;
                    case "license_plate":
                        plateNumber = jsonReader.nextString();
                        break;
                }
            }
        }, false);
    }

    @Override
    public void fillFromCursor(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex(Columns._ID));
        licensePlateId = getLongFromCursor(cursor, Columns.LICENSE_PLATE_ID);
        plateNumber = cursor.getString(cursor.getColumnIndex(Columns.PLATE_NUMBER));
        userId = getLongFromCursor(cursor, Columns.USER);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // A null id is stored as SQL NULL, and on insert SQLite then picks the next row id for the
        // INTEGER PRIMARY KEY AUTOINCREMENT column.
        values.put(Columns._ID, id);
        values.put(Columns.LICENSE_PLATE_ID, licensePlateId);
        values.put(Columns.PLATE_NUMBER, plateNumber);
        values.put(Columns.USER, userId);
        return values;
    }

    @Override
    public boolean equalWithRemote(LicensePlate other, boolean remote, Context context) {
        // The remote flag and context are not used, and the local row id is left out, so two
        // objects for the same plate compare equal even when one has no id yet.
        return (objectsAreEqual(licensePlateId, other.licensePlateId) &&
                objectsAreEqual(plateNumber, other.plateNumber)
                && objectsAreEqual(userId, other.userId));
    }

    @Override
    public String getMissingFieldFromJSON() {
        // Checks in a fixed order and returns only the first null field name, e.g. with
        // licensePlateId set and both plateNumber and userId null it returns plateNumber.
        if (licensePlateId == null) {
            return "licensePlateId";
        } else if (plateNumber == null) {
            return "plateNumber";
        } else if (userId == null) {
            return "userId";
        }
        return null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void insertOrUpdateByUserAndLicenseId(Context context) {
        // A known row id means the row exists, so the whole object is written over it by id.
        if (id != null) {
            update(context);
        } else {
           SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
            // Without both user and plate id there is no key to match on, and the method returns
            // without writing anything.
            if (this.userId != null && this.licensePlateId != null) {
                LicensePlate licensePlate = null;
                String[] selectionArgs = {"" + this.userId, "" + this.licensePlateId};
                Cursor cursor = database.query(Columns.TABLE_NAME, null, Columns.USER + "=? AND " + Columns.LICENSE_PLATE_ID + "=?", selectionArgs, null, null, null);
                if (cursor.moveToFirst()) {
                    licensePlate = new LicensePlate(cursor);
                }
                cursor.close();
                if (licensePlate != null) {
                    // Adopting the found row id before toContentValues makes the update write back
                    // the same _ID instead of NULL.
                    this.id = licensePlate.getId();
                    // The matched row already shares userId and licensePlateId, so in practice the
                    // update runs only when plateNumber differs; an unchanged plate causes no
                    // write.
                    if (!licensePlate.equalWithRemote(this, false, null)) {
                        ContentValues values = this.toContentValues();
                        String[] selectionArgs2 = {"" + this.id};
                        database.update(Columns.TABLE_NAME, values, Columns._ID + "=?", selectionArgs2);
                    }
                } else {
                    ContentValues values = this.toContentValues();
                    // insert returns the new row id, or -1 when the insert fails, and that value
                    // is kept as id.
                    this.id = database.insert(Columns.TABLE_NAME, null, values);
                }
            }
        }
    }

    public void insert(Context context) {
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        ContentValues values = this.toContentValues();
        // Unlike insertOrUpdateByUserAndLicenseId, this does not look for an existing row, so
        // calling it twice for the same plate adds two rows.
        this.id = database.insert(Columns.TABLE_NAME, null, values);
    }

    public void delete(Context context) {
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        // String concatenation turns a null id into the text null, so id must be set by a prior
        // insert, query or setId.
        String[] selectionArgs = {"" + this.id};
        database.delete(Columns.TABLE_NAME, Columns._ID + "=?", selectionArgs);
    }

    public static void deleteAll(Context context) {
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        // A null where clause removes every row of the table, for all users.
        database.delete(Columns.TABLE_NAME, null, null);
    }

    public void update(Context context) {
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        ContentValues values = this.toContentValues();
        String[] selectionArgs = {"" + this.id};
        database.update(Columns.TABLE_NAME, values, Columns._ID + "=?", selectionArgs);
    }

    public void refresh(Context context) {
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        String[] selectionArgs = {"" + this.id};
        Cursor cursor = database.query(Columns.TABLE_NAME, null, Columns._ID + "=?", selectionArgs, null, null, null);
        // When no row matches, the fields keep their current values.
        if (cursor.moveToFirst()) {
            this.fillFromCursor(cursor);
        }
        cursor.close();
    }

    public static LicensePlate get(long rowId, Context context) {
        LicensePlate licensePlate = null;
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        String[] selectionArgs = {"" + rowId};
        Cursor cursor = database.query(Columns.TABLE_NAME, null, Columns._ID + "=?", selectionArgs, null, null, null);
        // Returns null when no row has that id; the cursor is closed on both branches.
        if (cursor.moveToFirst()) {
            licensePlate = new LicensePlate(cursor);
            cursor.close();
        } else {
            cursor.close();
        }
        return licensePlate;
    }

    public static List<LicensePlate> getAllForUser(long userId, Context context) {
        List<LicensePlate> licensePlateList = new ArrayList<LicensePlate>();
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        String[] selectionArgs = {"" + userId};
        Cursor cursor = database.query(Columns.TABLE_NAME, null, Columns.USER + "=?", selectionArgs, null, null, null);
        // Walks every row for the user; an unknown user yields an empty list, never null.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                licensePlateList.add(new LicensePlate(cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return licensePlateList;
    }

    @Override
    public int compareTo(LicensePlate another) {
        // Orders by server plate id only; the plate text does not break ties.
        return licensePlateId.compareTo(another.licensePlateId);
    }

    public static final class Columns implements BaseColumns {
        public static final String TABLE_NAME = "LicensePlates";

        /*
         * SQL to create the LicensePlates table.
         */
        public static void createTable(SQLiteDatabase db) {
            // The column names here are the same constants used by toContentValues and
            // fillFromCursor, so a rename in one place carries to all three.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + LICENSE_PLATE_ID + " INTEGER,"
                    + PLATE_NUMBER + " TEXT,"
                    + USER + " INTEGER" +
                    ");");
        }

        public static final String LICENSE_PLATE_ID = "license_plate_id";
        public static final String PLATE_NUMBER = "plate_number";
        public static final String USER = "user";

    }
}
