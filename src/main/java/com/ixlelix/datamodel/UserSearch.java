/*
 * Represents a remembered place search stored as one row of the UserSearches SQLite table. An
 * object can be built from explicit values, a maps geocode result, a places autocomplete
 * prediction or a cursor row. toContentValues and fillFromCursor map the same ten columns.
 * insertOrUpdate finds an existing row by exact formatted address and rewrites it with that row's
 * id, place identifiers, coordinates and titles; otherwise it adds a new row, and both paths stamp
 * lastUse with the current time. Each database call goes through SQLiteInstrumentation when the
 * handle is an SQLiteDatabase.
 */
package com.ixlelix.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixlelix.db.DatabaseQuerier;

/**
 * DataModel representation of a previous User Search
 */
public class UserSearch extends DAObject<UserSearch> {

    public UserSearch(String address, String placesId, String placesReference,
                                 float latitude, float longitude) {
        this(address, null, null, placesId, placesReference, latitude, longitude);
    }

    /**
     * Every search built this way is eligible for autocomplete. id stays null and lastUse stays 0
     * until insert, update or a cursor sets them.
     */
    public UserSearch(String address, String searchTitle, String searchSubTitle, String placesId, String placesReference,
                        float latitude, float longitude) {
        this.formattedAddress = address;
        this.title = searchTitle;
        this.subtitle = searchSubTitle;
        this.placesId = placesId;
        this.placesReference = placesReference;
        this.latitude = latitude;
        this.longitude = longitude;
        this.includeInAutocomplete = true;
    }

    /**
     * The result's coordinates are narrowed to float.
     */
    public UserSearch(GoogleMapsApiResponse.Result result, String searchTitle, String searchSubTitle) {
        this(result.formattedAddress, searchTitle, searchSubTitle, result.id, result.reference, (float) result.geometry.location.latitude,
                (float) result.geometry.location.longitude);
    }

    public UserSearch(GooglePlacesApiResponse.PlaceAutoComplete prediction) {
        this(prediction.description, null, null, prediction.id, prediction.reference, 0f, 0f);
        // The first term becomes the title, and the subtitle joins the middle terms, skipping the
        // first and last. Example: terms [A, B, C, D] give title A, and the loop runs for i=1 and
        // i=2, giving subtitle "B, C". With one or two terms the loop does not run and the
        // subtitle is "". With null or empty terms, title and subtitle stay null.
        if (prediction.terms != null && prediction.terms.size() > 0) {
            title = prediction.terms.get(0).value;
            StringBuilder subtitle = new StringBuilder();
            for(int i = 1; i < prediction.terms.size() - 1; i++){
                subtitle.append(prediction.terms.get(i).value);
                // A separator is added after every appended term except the one at index size-2,
                // which is the last one appended.
                if(i < prediction.terms.size() - 2){
                    subtitle.append(", ");
                }
            }
            this.subtitle = subtitle.toString();
        }
        this.needsGeocode = prediction.isGeocodeType();
    }

    public UserSearch(Cursor cursor) {
        fillFromCursor(cursor);
    }

    @Override
    public void fillFromCursor(Cursor cursor) {
        // needsGeocode has no column, so rows loaded here always have it false.
        id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        formattedAddress = getStringFromCursor(cursor, Columns.FORMATTED_ADDRESS);
        title = getStringFromCursor(cursor, Columns.TITLE);
        subtitle = getStringFromCursor(cursor, Columns.SUBTITLE);
        lastUse = getLongFromCursor(cursor, Columns.LAST_USE);
        placesId = getStringFromCursor(cursor, Columns.PLACES_ID);
        placesReference = getStringFromCursor(cursor, Columns.PLACES_REFERENCE);
        latitude = getFloatFromCursor(cursor, Columns.LATITUDE);
        longitude = getFloatFromCursor(cursor, Columns.LONGITUDE);
        includeInAutocomplete = getBooleanFromCursor(cursor, Columns.INCLUDE_IN_AUTOCOMPLETE);
    }

    @Override
    protected boolean equalWithRemote(UserSearch remote, boolean changed, Context context) {
        // Two searches count as equal when their formatted addresses are equal; no other field is
        // compared.
        return remote.formattedAddress.equals(formattedAddress);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Before the first insert, id is null. Because _ID is an INTEGER PRIMARY KEY, SQLite
        // assigns a new row id when it receives null.
        values.put(BaseColumns._ID, id);
        values.put(Columns.FORMATTED_ADDRESS, formattedAddress);
        values.put(Columns.TITLE, title);
        values.put(Columns.SUBTITLE, subtitle);
        values.put(Columns.LAST_USE, lastUse);
        values.put(Columns.PLACES_ID, placesId);
        values.put(Columns.PLACES_REFERENCE, placesReference);
        values.put(Columns.LATITUDE, latitude);
        values.put(Columns.LONGITUDE, longitude);
        // The boolean is stored as 1 or 0, which matches the "=1" filter in
        // setAllMatchingSearchLoader.
        values.put(Columns.INCLUDE_IN_AUTOCOMPLETE, includeInAutocomplete ? 1 : 0);
        return values;
    }

    public static final class Columns implements BaseColumns {
        public static final String TABLE_NAME = "UserSearches";
        public static final String FORMATTED_ADDRESS = "formatted_address";
        public static final String TITLE = "title";
        public static final String SUBTITLE = "subtitle";
        public static final String PLACES_ID = "places_id";
        public static final String PLACES_REFERENCE = "places_reference";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String INCLUDE_IN_AUTOCOMPLETE = "include_in_autocomplete";
        public static final String LAST_USE = "last_use";

        public static void createTable(SQLiteDatabase database) {
            String SQL_CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    FORMATTED_ADDRESS + " TEXT," +
                    TITLE + " TEXT," +
                    SUBTITLE + " TEXT," +
                    PLACES_ID + " TEXT," +
                    PLACES_REFERENCE + " TEXT," +
                    LATITUDE + " REAL," +
                    LONGITUDE + " REAL," +
                    INCLUDE_IN_AUTOCOMPLETE + " INTEGER," +
                    LAST_USE + " INTEGER" + // stored as long, time in millis
                    ");";
            // The parameter is already typed SQLiteDatabase, so the instrumented branch runs for
            // any non-null database.
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(SQL_CREATE_TABLE_SQL);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) database, SQL_CREATE_TABLE_SQL);
            }
        }
    }

    /**
     * Both branches return at most 3 autocomplete-eligible rows, newest lastUse first. A non-empty
     * query is wrapped as "%query%", so "main" matches any address containing "main". A null or
     * empty query returns the 3 most recent rows. The result is whatever querier.setQuery reports.
     */
    public static boolean setAllMatchingSearchLoader(final DatabaseQuerier querier, final String query) {
        if (!TextUtils.isEmpty(query)) {
            return querier.setQuery(true, UserSearch.Columns.TABLE_NAME, null,
                    UserSearch.Columns.FORMATTED_ADDRESS + " LIKE ? AND " + UserSearch.Columns.INCLUDE_IN_AUTOCOMPLETE + "=1",
                    new String[]{"%" + query + "%"}, null, null,
                    UserSearch.Columns.LAST_USE + " DESC", "3");
        } else {
            return querier.setQuery(true, UserSearch.Columns.TABLE_NAME, null,
                    UserSearch.Columns.INCLUDE_IN_AUTOCOMPLETE + "=1", null, null, null,
                    UserSearch.Columns.LAST_USE + " DESC", "3");
        }
    }

    /**
     * Request a UserSearch object with address: address
     *
     * @param address    string representation of address
     * @param context    used to get DB
     * @return UserSearch, or null if none is stored
     */
    public static UserSearch getForText(String address, Context context) {
        // Addresses must match exactly. If several rows match, only the first row from the cursor
        // is returned.
        SQLiteOpenHelper helper = IxleLixSQLiteOpenHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String selection = Columns.FORMATTED_ADDRESS + "=?";
        String searchArgs[] = {address};

        Cursor cursor;
        if(!(db instanceof SQLiteDatabase)){
            cursor = db.query(Columns.TABLE_NAME, null, selection, searchArgs, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query((SQLiteDatabase)db, Columns.TABLE_NAME, null, selection, searchArgs, null, null, null);
        }
        UserSearch search = null;
        if (cursor.moveToNext()) {
            search = new UserSearch(cursor);
        }
        // The cursor is closed before returning whether or not a row was found.
        cursor.close();
        return search;
    }

    /**
     * Update or insert this UserSearch
     *
     * @param context used to get DB
     */
    public void insertOrUpdate(Context context) {
        // The stored row's id, place identifiers and coordinates replace this object's values. Its
        // title and subtitle are kept only when it already had a title, so a new title can fill an
        // untitled row. This object's includeInAutocomplete flag is written over the stored one.
        UserSearch previous = getForText(formattedAddress, context);
        if (previous != null) {
            id = previous.id;
            placesId = previous.placesId;
            placesReference = previous.placesReference;
            latitude = previous.latitude;
            longitude = previous.longitude;
            if(previous.title != null){
                title = previous.title;
                subtitle = previous.subtitle;
            }

            // The update matches on the reused id, so the existing row is rewritten instead of
            // duplicated.
            update(context);
        } else {
            insert(context);
        }
    }

    private void insert(Context context) {
        // lastUse must be set before toContentValues so that the written row carries the new
        // timestamp.
        lastUse = System.currentTimeMillis();
        SQLiteOpenHelper helper = IxleLixSQLiteOpenHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = toContentValues();
        if(!(db instanceof SQLiteDatabase)){
            // SQLiteDatabase.insert returns the new row id, or -1 on error, and that value becomes
            // this object's id.
            id = db.insert(Columns.TABLE_NAME, null, values);
        } else {
            id = SQLiteInstrumentation.insert((SQLiteDatabase) db, Columns.TABLE_NAME, null, values);
        }
    }

    private void update(Context context) {
        lastUse = System.currentTimeMillis();
        SQLiteOpenHelper helper = IxleLixSQLiteOpenHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = toContentValues();
        String[] selectionArgs = {"" + id};
        if(!(db instanceof SQLiteDatabase)){
            db.update(Columns.TABLE_NAME, values, Columns._ID + "=?", selectionArgs);
        }else {
            SQLiteInstrumentation.update((SQLiteDatabase) db, Columns.TABLE_NAME, values, Columns._ID + "=?", selectionArgs);
        }
    }

    /**
     * Null until insert assigns it or a cursor row is read.
     */
    private Long id;
    public String formattedAddress;
    public String title;
    public String subtitle;
    public String placesId;
    public String placesReference;
    public float latitude;
    public float longitude;
    public boolean includeInAutocomplete;
    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis on each insert or update.
     */
    public long lastUse;
    /**
     * Set only by the prediction constructor and never written to the table.
     */
    public boolean needsGeocode;
}
