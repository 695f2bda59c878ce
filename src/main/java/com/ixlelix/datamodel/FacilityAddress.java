/*
 * Maps one facility address between server JSON, a row in the FacilityAddresses SQLite table and a
 * Java object. The JsonReader constructor fills addressId and the street, location and type
 * fields; facilityId is not read from JSON and stays null unless it is set directly before
 * storing. insertOrUpdateIfNeeded looks up any existing row by addressId, reuses that row's id and
 * writes only when a stored column differs, while reads come back through the Cursor constructor.
 * The types list is kept in one TEXT column as a JSON array string, written by toContentValues and
 * decoded in fillFromCursor.
 */
package com.ixlelix.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.fasterxml.jackson.core.JsonToken;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixlelix.c.JsonObjectParser;
import com.ixlelix.c.JsonReader;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Three separate keys live here: id is the local _ID, addressId is the server's id (JSON key
 * "id"), and facilityId links the row to its facility.
 */
public class FacilityAddress extends DAObject<FacilityAddress> implements JSONDataModel<FacilityAddress>, JacksonParser, Comparable<FacilityAddress> {
    /**
     * Local _ID of the row; null until fillFromCursor, an insert, or a match by addressId in
     * insertOrUpdateIfNeeded sets it, and once set that method writes nothing.
     */
    public Long id;
    public Long facilityId;
    /**
     * Server-side id and the lookup key for existing rows; getMissingFieldFromJSON reports the
     * object incomplete while it is null.
     */
    public Integer addressId;
	public String streetAddress;
    public String city;
    public String state;
    public String zipcode;
    public Float latitude;
    public Float longitude;
    /**
     * A null list is stored as a NULL column, while an empty list is stored as the string "[]", so
     * the two stay distinct after a round trip.
     */
    public List<String> types;

    public FacilityAddress() {}

    /**
     * Parse errors are logged instead of thrown, so the object can come back partly filled;
     * getMissingFieldFromJSON is the check for whether addressId arrived.
     */
    public FacilityAddress(JsonReader parser) {
        try {
            fillFromJSON(parser);
        } catch (IOException e) {
            ErrorLogger.logException("Error filling FacilityAddress", e);
        }
    }

    public FacilityAddress(Cursor cursor) {
        fillFromCursor(cursor);
    }

    /**
     * Leaves id and facilityId null, so the object has no row and no facility link yet.
     */
    public FacilityAddress(Integer addressId, String streetAddress, String city, String state, String zipcode, Float latitude, Float longitude, List<String> types) {
        this.addressId = addressId;
        this.streetAddress = streetAddress;
        this.city = city;
        this.state = state;
        this.zipcode = zipcode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.types = types;
    }

    @Override
    public void fillFromCursor(Cursor cursor) {
        // _ID is read with getLong directly, so the cursor must include that column, as the
        // all-column queries below do.
        id = cursor.getLong(cursor.getColumnIndex(Columns._ID));
        addressId = getIntFromCursor(cursor, Columns.ADDRESS_ID);
        facilityId = getLongFromCursor(cursor, Columns.FACILITY);
        streetAddress = getStringFromCursor(cursor, Columns.STREET_ADDRESS);
        city = getStringFromCursor(cursor, Columns.CITY);
        state = getStringFromCursor(cursor, Columns.STATE);
        zipcode = getStringFromCursor(cursor, Columns.ZIPCODE);
        latitude = getFloatFromCursor(cursor, Columns.LATITUDE);
        longitude = getFloatFromCursor(cursor, Columns.LONGITUDE);
        // A NULL column leaves types null; a malformed string leaves types holding only the
        // elements read before the error, after it is logged.
        String jsonArray = getStringFromCursor(cursor, Columns.TYPES);
        if (jsonArray != null) {
            types = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(jsonArray);
                for (int i = 0; i < array.length(); i++) {
                    types.add(array.getString(i));
                }
            } catch (Exception e) {
                ErrorLogger.logError("Error parsing json array of types");
            }
        }
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues vals = new ContentValues();
        // id is not put, so the same values serve an insert (the table assigns _ID) and an update
        // keyed by _ID.
        vals.put(Columns.FACILITY, facilityId);
        vals.put(Columns.ADDRESS_ID, addressId);
        vals.put(Columns.STREET_ADDRESS, streetAddress);
        vals.put(Columns.CITY, city);
        vals.put(Columns.STATE, state);
        vals.put(Columns.ZIPCODE, zipcode);
        vals.put(Columns.LATITUDE, latitude);
        vals.put(Columns.LONGITUDE, longitude);
        // A two-item list becomes a string such as ["office","billing"], the form fillFromCursor
        // parses back element by element.
        String jsonArray = null;
        if (types != null) {
            jsonArray = new JSONArray(types).toString();
        }
        vals.put(Columns.TYPES, jsonArray);
        return vals;
    }

    @Override
    public boolean jsonDataIsEqual(FacilityAddress obj) {
        // Null fields compare equal only to null. facilityId is not compared.
        return objectsAreEqual(addressId, obj.addressId) &&
                objectsAreEqual(streetAddress, obj.streetAddress) &&
                objectsAreEqual(city, obj.city) &&
                objectsAreEqual(state, obj.state) &&
                objectsAreEqual(zipcode, obj.zipcode) &&
                objectsAreEqual(latitude, obj.latitude) &&
                objectsAreEqual(longitude, obj.longitude) &&
                objectsAreEqual(types, obj.types);
    }

    @Override
    public int compareTo(FacilityAddress another) {
        // Orders by addressId ascending; a null addressId on this side returns -1 before the other
        // is checked, and a null only on the other side returns 1, so null ids sort ahead of real
        // ones.
        return addressId == null ? -1 : another.addressId == null ? 1 : addressId.compareTo(another.addressId);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0.
        int result = facilityId != null ? facilityId.hashCode() : 0;
        // Each step multiplies the running value by 31 and adds the next field's hash; facilityId
        // is part of the hash even though jsonDataIsEqual ignores it.
        result = 31 * result + (addressId != null ? addressId.hashCode() : 0);
        result = 31 * result + (streetAddress != null ? streetAddress.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (zipcode != null ? zipcode.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (types != null ? types.hashCode() : 0);
        return result;
    }

    @Override
    protected boolean equalWithRemote(final FacilityAddress other, boolean updateHeroExtras, Context context) {
        // Matches a remote object by addressId alone; whether the other fields changed is left to
        // jsonDataIsEqual.
        return other != null && other.addressId.equals(addressId);
    }

    @Override
    public void fillFromJSON(JsonReader parser) throws IOException {
        // The handler callbacks write straight into this object's fields; unlisted JSON keys are
        // ignored, and "id" fills addressId, never the local row id.
        JsonObjectParser.parseObject(parser, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public void onField(String fieldName, JsonReader reader) throws IOException {
                switch(fieldName) {
                case "id": addressId = reader.getValueAsInteger();
                                    break;
                case "street_address": streetAddress = reader.getValueAsString();
                                    break;
                case "city": city = reader.getValueAsString();
                                    break;
                case "state": state = reader.getValueAsString();
                                    break;
                case "zipcode": zipcode = reader.getValueAsString();
                                    break;
                case "latitude": latitude = reader.getValueAsFloat();
                                    break;
                case "longitude": longitude = reader.getValueAsFloat();
                                    break;
                }
            }
            @Override
            public boolean onArray(String fieldName, JsonReader reader) throws IOException {
                switch(fieldName) {
                // Reads string values until END_ARRAY and returns true once the array has been
                // read through; any other array name returns false and is left to the parser.
                case "types": types = new ArrayList<>();
                              while(reader.nextToken() != JsonToken.END_ARRAY) types.add(reader.getValueAsString());
                              return true;
                }
                return false;
            }
        }, false);
    }

    @Override
    public String getMissingFieldFromJSON() {
        // Returns the column name of the one required field, address_id, or null when it is
        // present.
        return addressId == null ? Columns.ADDRESS_ID : null;
    }

    /**
     * Acts only while id is null. It looks the address up by addressId: a match adopts the old
     * row's id and updates only on change, and no match inserts a new row and keeps the returned
     * _ID.
     */
    public void insertOrUpdateIfNeeded(Context context) {
        if (id == null) {
            FacilityAddress oldAddress = getByAddressId(addressId, context);

            if (oldAddress != null) {
                id = oldAddress.id;

                boolean needsUpdate = false;

                // Both type lists are compared in their stored JSON form, so order matters:
                // ["a","b"] against ["b","a"] counts as a change and triggers an update.
                String oldAddressTypes = null;
                if (oldAddress.types != null) {
                    oldAddressTypes = new JSONArray(oldAddress.types).toString();
                }

                String newAddressTypes = null;
                if (types != null) {
                    newAddressTypes = new JSONArray(types).toString();
                }

                // Only the stored columns are compared, facilityId included.
                needsUpdate = !objectsAreEqual(oldAddress.facilityId, facilityId) ||
                        !objectsAreEqual(oldAddress.streetAddress, streetAddress) ||
                        !objectsAreEqual(oldAddress.city, city) ||
                        !objectsAreEqual(oldAddress.state, state) ||
                        !objectsAreEqual(oldAddress.zipcode, zipcode) ||
                        !objectsAreEqual(oldAddress.latitude, latitude) ||
                        !objectsAreEqual(oldAddress.longitude, longitude) ||
                        !objectsAreEqual(oldAddressTypes, newAddressTypes);

                if (needsUpdate) {
                    // The update is keyed by the adopted _ID, not by addressId, and rewrites every
                    // column from toContentValues.
                    SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
                    ContentValues vals = toContentValues();
                    String whereClause = Columns._ID + "=?";
                    String[] whereArgs = new String[]{id + ""};
                    SQLiteInstrumentation.update(db, Columns.TABLE_NAME, vals, whereClause, whereArgs);
                }
            } else {
                SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
                ContentValues vals = toContentValues();
                id = SQLiteInstrumentation.insert(db, Columns.TABLE_NAME, null, vals);
            }
        }
    }

    /**
     * Returns the first row with this address_id, or null when there is none; if several rows
     * share it, only the first one the query returns is used.
     */
    public static FacilityAddress getByAddressId(int addressId, Context context) {
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        String whereClause = Columns.ADDRESS_ID + "=?";
        String[] whereArgs = new String[]{addressId+""};
        Cursor cursor = SQLiteInstrumentation.query(db, Columns.TABLE_NAME, null, whereClause, whereArgs, null, null, null);

        FacilityAddress ret = null;
        // The cursor is closed on both branches before the result is returned.
        if (cursor.moveToFirst()) {
            ret = new FacilityAddress(cursor);
            cursor.close();
        } else {
            cursor.close();
        }

        return ret;
    }

    /**
     * Returns the stored addresses of one facility in query order. As a side effect it deletes
     * each row whose address_id is NULL, so the list never holds an address without addressId.
     */
    public static List<FacilityAddress> getAllForFacility(long facilityId, Context context) {
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        String whereClause = Columns.FACILITY + "=?";
        String[] whereArgs = new String[]{facilityId + ""};

        Cursor cursor = SQLiteInstrumentation.query(db, Columns.TABLE_NAME, null, whereClause, whereArgs, null, null, null);

        List<FacilityAddress> addresses = new ArrayList<>();
        while(cursor.moveToNext()) {
            FacilityAddress address = new FacilityAddress(cursor);
            if (address.addressId != null) {
                addresses.add(address);
            } else {
                // The row is deleted through its own _ID while the read cursor is still open on
                // the same table.
                db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
                whereClause = Columns._ID + "=?";
                whereArgs = new String[]{address.id + ""};
                SQLiteInstrumentation.delete(db, Columns.TABLE_NAME, whereClause, whereArgs);
            }
        }
        cursor.close();
        return addresses;
    }

    /**
     * Removes this object's row by its local _ID; the fields in memory, id included, are left
     * unchanged.
     */
    public void delete(Context context) {
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        String whereClause = Columns._ID + "=?";
        String[] whereArgs = new String[]{id + ""};
        SQLiteInstrumentation.delete(db, Columns.TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * A delete with no where clause removes every row, across all facilities.
     */
    public static void deleteAll(Context context) {
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        SQLiteInstrumentation.delete(db, Columns.TABLE_NAME, null, null);
    }

    /**
     * Column names shared by the schema, the ContentValues keys and the cursor lookups; _ID comes
     * from BaseColumns.
     */
    public static final class Columns implements BaseColumns {
        public static final String TABLE_NAME="FacilityAddresses";
        public static final String FACILITY="facility";
        public static final String ADDRESS_ID="address_id";
        public static final String STREET_ADDRESS="street_address";
        public static final String CITY="city";
        public static final String STATE="state";
        public static final String ZIPCODE="zipcode";
        public static final String LATITUDE="latitude";
        public static final String LONGITUDE="longitude";
        public static final String TYPES="types";

        public static void createTable(SQLiteDatabase db) {
            // address_id has no unique constraint, so one row per server id depends on
            // insertOrUpdateIfNeeded looking up before it inserts.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    ADDRESS_ID + " INTEGER," +
                    FACILITY + " INTEGER," +
                    STREET_ADDRESS + " TEXT," +
                    CITY + " TEXT," +
                    STATE + " TEXT," +
                    ZIPCODE + " TEXT," +
                    LATITUDE + " REAL," +
                    LONGITUDE + " REAL," +
                    TYPES + " TEXT);");
        }
    }
}
