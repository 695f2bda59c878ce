/*
 * Maps one facility image between server JSON, a row in the FacilityImages table and an Android
 * Parcel, and builds a sized image URL from it. The JSON constructor fills imageId, version and
 * the focal point centerX/centerY, but facilityId is not read from JSON. Rows are written only
 * through insert; they are read back per facility with getAllForFacility and cleared per facility
 * with deleteAllForFacility.
 */
package com.ixlelix.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixlelix.a.AppConfig;
import com.ixlelix.c.JsonObjectParser;
import com.ixlelix.c.JsonReader;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FacilityImage extends DAObject<FacilityImage> implements Parcelable, JSONDataModel<FacilityImage>, JacksonParser {
    private Long id;  // this is the local database row id, not the remote image id
	public Long facilityId;
    /**
     * Server image id from the JSON key "id"; it is the sort and match key and the last path
     * segment of the URL, and getMissingFieldFromJSON requires it.
     */
    public String imageId;
    public Integer centerX;
    public Integer centerY;
    /**
     * Version string from the server, placed after "v" in the URL path.
     */
    public String version;

    public FacilityImage() {}

    /**
     * Parse errors are logged, not thrown, so the object may come back partly filled.
     */
    public FacilityImage(JsonReader parser) {
        try {
            fillFromJSON(parser);
        } catch (IOException e) {
            ErrorLogger.logException("Error filling FacilityImage", e);
        }
    }

    public FacilityImage(Cursor cursor) {
        fillFromCursor(cursor);
    }

    @Override
    public void fillFromJSON(JsonReader parser) throws IOException {
        JsonObjectParser.parseObject(parser, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public void onField(String fieldName, JsonReader reader) throws IOException {
                switch (fieldName) {
                    // The JSON "id" is the remote image id, kept as a string; other keys are
                    // skipped.
                    case "id":imageId = reader.getValueAsString();
                            break;
                    case "version":version = reader.getValueAsString();
                            break;
                    case "center_x":centerX = reader.getValueAsInteger();
                            break;
                    case "center_y":centerY = reader.getValueAsInteger();
                            break;
                }
            }
        }, false);
    }

    @Override
    public void fillFromCursor(Cursor cursor) {
        // The local row id is restored as well, so insert does nothing for an image loaded from
        // the database.
        id = cursor.getLong(cursor.getColumnIndex(Columns._ID));
        facilityId = getLongFromCursor(cursor, Columns.FACILITY);
        imageId = getStringFromCursor(cursor, Columns.IMAGE_ID);
        version = getStringFromCursor(cursor, Columns.VERSION);
        centerX = getIntFromCursor(cursor, Columns.CENTER_X);
        centerY = getIntFromCursor(cursor, Columns.CENTER_Y);
    }

    @Override
    public int compareTo(FacilityImage another) {
        // imageId values are compared as strings, so the order is lexical: "10" sorts before "9".
        // A null imageId on this side sorts first.
        return imageId == null ? -1 : another.imageId == null ? 1 : imageId.compareTo(another.imageId);
    }


    @Override
    public ContentValues toContentValues() {
        ContentValues vals = new ContentValues();
        vals.put(Columns.FACILITY, facilityId);
        vals.put(Columns.IMAGE_ID, imageId);
        vals.put(Columns.VERSION,version);
        vals.put(Columns.CENTER_X,centerX);
        vals.put(Columns.CENTER_Y,centerY);
        return vals;
    }

    @Override
    protected boolean equalWithRemote(final FacilityImage other, boolean updateHeroExtras, Context context) {
        // Matches remote data by imageId alone; version and focal point changes are left to
        // jsonDataIsEqual.
        return other != null && other.imageId.equals(imageId);
    }

    @Override
    public String getMissingFieldFromJSON() {
        return imageId == null ? Columns.IMAGE_ID : null;
    }

    @Override
    public boolean jsonDataIsEqual(FacilityImage other) {
        return imageId.equals(other.imageId) &&
               version.equals(other.version) &&
               centerY.equals(other.centerY) &&
               centerX.equals(other.centerX);
    }

    /**
     * Returns null unless both imageId and version are set. Otherwise it builds a fill crop
     * centred on the focal point: width 300 and height 200 give h_200,w_300, followed by x_, y_,
     * the configured quality, then /v<version>/<imageId>.jpg.
     */
    public String getImageUrl(int width, int height) {
        if (imageId == null || version == null) return null;

        String strUrl = "https://cloudinary-a.akamaihd.net/example-cloud/image/upload/c_fill,g_xy_center"
            + ",h_" + height + ",w_" + width + ",x_" + centerX + ",y_" + centerY
            + ",q_" + AppConfig.getImageQuality() + "/v" + version + "/" + imageId + ".jpg";

        return strUrl;
    }

    public static List<FacilityImage> getAllForFacility(long facilityId, Context context) {
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        String whereClause = Columns.FACILITY + "=?";
        String[] whereArgs = new String[]{facilityId + ""};

        Cursor cursor = SQLiteInstrumentation.query(db, Columns.TABLE_NAME, null, whereClause, whereArgs, null, null, null);
        List<FacilityImage> images = new ArrayList<>();
        while (cursor.moveToNext()) {
            FacilityImage image = new FacilityImage(cursor);
            images.add(image);
        }
        cursor.close();
        return images;
    }

    /**
     * Deletes by the facility column, not by row id, so every stored image of that facility is
     * removed.
     */
    public static void deleteAllForFacility(long facilityId, Context context) {
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        String whereClause = Columns.FACILITY + "=?";
        String[] whereArgs = new String[]{facilityId + ""};
        SQLiteInstrumentation.delete(db, Columns.TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * Inserts only while id is null and then keeps the new _ID, so a second call on the same
     * object writes nothing.
     */
    public void insert(Context context) {
        if (id == null) {
            SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
            ContentValues vals = toContentValues();
            id = SQLiteInstrumentation.insert(db, Columns.TABLE_NAME, null, vals);
        }
    }

    //----Parcelable Methods---------------------------------------------------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as -1 and turned back into null on read, so a real value of -1
        // also comes back as null. The order must match the Parcel constructor, and the local id
        // is not written.
        dest.writeLong(facilityId != null ? facilityId : -1);
        dest.writeString(version);
        dest.writeString(imageId);
        dest.writeInt(centerX != null ? centerX : -1);
        dest.writeInt(centerY != null ? centerY : -1);
    }

    /**
     * Reads in the order writeToParcel wrote: facilityId, version, imageId, centerX, then centerY.
     */
    private FacilityImage(Parcel in) {
        facilityId = in.readLong();
        if (facilityId == -1) facilityId = null;
        version = in.readString();
        imageId = in.readString();
        centerX = in.readInt();
        if (centerX == -1) centerX = null;
        centerY = in.readInt();
        if (centerY == -1) centerY = null;
    }

    /**
     * Parcelable rebuilds instances through this creator, which calls the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FacilityImage> CREATOR = new Parcelable.Creator<FacilityImage>() {
        public FacilityImage createFromParcel(Parcel in) {
            return new FacilityImage(in);
        }

        public FacilityImage[] newArray(int size) {
            return new FacilityImage[size];
        }
    };

    public static final class Columns implements BaseColumns {
        public static final String TABLE_NAME="FacilityImages";
        public static final String FACILITY="facility";
        public static final String IMAGE_ID="image_id";
        public static final String VERSION="version";
        public static final String CENTER_X="center_x";
        public static final String CENTER_Y="center_y";

        public static void createTable(SQLiteDatabase db) {
            // The column order here differs from toContentValues, which is harmless because values
            // are put by column name.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    CENTER_X + " INTEGER," +
                    CENTER_Y + " INTEGER," +
                    IMAGE_ID + " TEXT," +
                    VERSION + " TEXT," +
                    FACILITY + " INTEGER);");
        }
    }
}
