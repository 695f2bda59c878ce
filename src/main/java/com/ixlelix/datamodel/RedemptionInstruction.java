/*
 * Stores redemption instructions both as JSON models and as SQLite rows, and links them to
 * facilities through a separate join table. JSON parsing fills instructionId from the "id" field,
 * while the local row id in id is set only from a cursor, an insert, or a match in
 * insertOrUpdateIfNeeded. That method matches rows on instructionId, inserting a new row or
 * rewriting text and illustration columns only when they differ. insertForFacility and
 * deleteForFacility manage link rows by local ids, and getAllForFacility reads instructions back
 * through the link table ordered by instructionId. The nested Columns classes create both tables.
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

public class RedemptionInstruction extends DAObject<RedemptionInstruction> implements JSONDataModel<RedemptionInstruction>, JacksonParser, Comparable<RedemptionInstruction> {

    /**
     * Local SQLite row id, distinct from the server's instructionId; null until read from a
     * cursor, inserted, or matched in insertOrUpdateIfNeeded.
     */
    public Long id;
    public Integer instructionId;
    public String text;
    public String illustrationId;
    public String illustrationVersion;

    public RedemptionInstruction(){ }

    public RedemptionInstruction(JsonReader reader) {
        try {
            fillFromJSON(reader);
        }
        catch(IOException ex) {
            ErrorLogger.log("Error filling RedemptionInstruction", ex);
        }
    }

    public RedemptionInstruction(Cursor cursor) {
        fillFromCursor(cursor);
    }

    public RedemptionInstruction(Integer instructionId,
                                 String text,
                                 String illustrationId,
                                 String illustrationVersion) {
        this.instructionId = instructionId;
        this.text = text;
        this.illustrationId = illustrationId;
        this.illustrationVersion = illustrationVersion;
    }

    @Override
    public void fillFromCursor(Cursor cursor) {
        // In getAllForFacility the cursor carries ri.* and just two link columns, not the link
        // table's _id, so _ID still names the instruction row.
        id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        instructionId = getIntFromCursor(cursor, Columns.INSTRUCTION_ID);
        text = getStringFromCursor(cursor, Columns.TEXT);
        illustrationId = getStringFromCursor(cursor, Columns.ILLUSTRATION_ID);
        illustrationVersion = getStringFromCursor(cursor, Columns.ILLUSTRATION_VERSION);
    }


    @Override
    public boolean jsonDataIsEqual(RedemptionInstruction other) {
        // The id and text are dereferenced, so a null id or text on this side throws.
        return  instructionId.equals(other.instructionId) &&
                text.equals(other.text) &&
                objectsAreEqual(illustrationId, other.illustrationId) &&
                objectsAreEqual(illustrationVersion, other.illustrationVersion);
    }

    @Override
    public ContentValues toContentValues() {
        // The local _ID is left out, so insert lets SQLite assign one and update never rewrites
        // it.
        ContentValues out = new ContentValues();
        out.put(Columns.INSTRUCTION_ID, instructionId);
        out.put(Columns.ILLUSTRATION_ID, illustrationId);
        out.put(Columns.ILLUSTRATION_VERSION, illustrationVersion);
        out.put(Columns.TEXT, text);

        return out;
    }

    @Override
    public int compareTo(RedemptionInstruction other) {
        // A null instructionId on this side sorts first; otherwise a null on the other side sorts
        // last, and two ids compare numerically.
        if (instructionId == null) {
            return -1;
        }
        else if (other.instructionId == null) {
            return 1;
        }
        else {
            return instructionId.compareTo(other.instructionId);
        }
    }

    @Override
    public int hashCode() {
        // Throws if instructionId is null.
        int result = instructionId.hashCode();
        // Combines the four content fields with the usual multiplier of 31; the local row id is
        // not part of the hash.
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (illustrationId != null ? illustrationId.hashCode() : 0);
        result = 31 * result + (illustrationVersion != null ? illustrationVersion.hashCode() : 0);
        return result;
    }

    @Override
    protected boolean equalWithRemote(RedemptionInstruction other, boolean isLocal, Context context) {
        // Two records count as the same remote item when their instructionIds match, whatever
        // their text or illustration; other.instructionId must be non-null.
        return other != null && other.instructionId.equals(instructionId);
    }

    @Override
    public void fillFromJSON(JsonReader reader) throws IOException {
        JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public void onField(String fieldName, JsonReader reader) throws IOException {
                switch (fieldName) {
                    case "id":
                        instructionId = reader.nextInt();
                        break;
                    case "text":
                        text = reader.nextString();
                        break;
                    case "illustration_id":
                        illustrationId = reader.nextString();
                        break;
                    case "illustration_version":
                        illustrationVersion = reader.nextString();
                        break;
                }
            }
        }, false);
    }

    @Override
    public String getMissingFieldFromJSON() {
        // Text is checked before the server id, so a record missing both reports "text".
        return text == null ? "text"
                : instructionId == null ? "instruction_id"
                : null;
    }

    public String getImageUrl(int height) {
        // Returns null unless both illustration id and version are known; otherwise builds an
        // image URL whose path carries the requested height, the version prefixed with "v", and
        // the id with a ".png" suffix.
        return (illustrationId == null || illustrationVersion == null) ? null : "https://" +
                "cloudinary-a.akamaihd.net/your-cloud-name/image/upload/h_" + height + "/" +
                "v" + illustrationVersion + "/" +
                illustrationId +
                ".png";
    }

    /**
     * Does nothing when id is already set. Otherwise it looks up a row by instructionId, which
     * must be non-null because it is unboxed for the lookup. A match gives this object its id, and
     * the row is rewritten only if text or illustration differ; no match inserts a row and keeps
     * the returned id, which SQLiteDatabase.insert gives as -1 on failure.
     */
    public void insertOrUpdateIfNeeded(Context context) {
        if (id == null) {
            RedemptionInstruction existing = getByInstructionId(instructionId, context);
            if (existing != null) {
                id = existing.id;
                if (!objectsAreEqual(existing.text, text)
                        || !objectsAreEqual(existing.illustrationId, illustrationId)
                        || !objectsAreEqual(existing.illustrationVersion, illustrationVersion)) {
                    SQLiteDatabase dd = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
                    ContentValues values = toContentValues();
                    // Matches on the local _ID just copied from the existing row, so only that row
                    // changes.
                    dd.update(Columns.TABLE_NAME, values, Columns._ID + "=?", new String[]{id + ""});
                }
            } else {
                SQLiteDatabase dd = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
                ContentValues values = toContentValues();
                id = dd.insert(Columns.TABLE_NAME, null, values);
            }
        }
    }

    /**
     * Returns the first row whose instruction_id equals the value, or null if none; the cursor is
     * closed on both branches.
     */
    public static RedemptionInstruction getByInstructionId(int instructionId, Context context) {
        SQLiteDatabase dd = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = dd.query(
                Columns.TABLE_NAME,
                null,
                Columns.INSTRUCTION_ID + "=?",
                new String[]{instructionId + ""},
                null,
                null,
                null);

        RedemptionInstruction out = null;
        if (cursor.moveToFirst()) {
            out = new RedemptionInstruction(cursor);
            cursor.close();
        }
        else {
            cursor.close();

        }
        return out;
    }

    /**
     * Removes only the link rows for this facility and instruction pair; the instruction row
     * itself stays.
     */
    public static void deleteForFacility(long facilityId, long redemptionInstructionId, Context context) {
        SQLiteDatabase dd = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        dd.delete(RedemptionInstructionFacility.Columns.TABLE_NAME, RedemptionInstructionFacility.Columns.FACILITY + "=? AND " +
                RedemptionInstructionFacility.Columns.REDEMPTION_INSTRUCTION + "=?", new String[]{facilityId + "", redemptionInstructionId + ""});
    }

    /**
     * Adds one link row without checking for an existing pair, so two calls with the same local
     * ids store two links.
     */
    public static void insertForFacility(long facilityId, long redemptionInstructionId, Context context) {
        RedemptionInstructionFacility join = new RedemptionInstructionFacility(redemptionInstructionId, facilityId);
        join.insert(context);
    }

    public static List<RedemptionInstruction> getAllForFacility(long facilityId, Context context) {
        SQLiteDatabase dd = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        // The WHERE on rif.facility drops unmatched LEFT JOIN rows, so only instructions linked to
        // the facility return, sorted by instructionId; an instruction linked twice appears twice.
        Cursor cursor = dd.rawQuery("SELECT ri.*, rif."+RedemptionInstructionFacility.Columns.REDEMPTION_INSTRUCTION
                        +", rif."+RedemptionInstructionFacility.Columns.FACILITY+" FROM " +
                        Columns.TABLE_NAME + " ri LEFT JOIN "+RedemptionInstructionFacility.Columns.TABLE_NAME+
                        " rif ON rif."+RedemptionInstructionFacility.Columns.REDEMPTION_INSTRUCTION+
                        "=ri."+Columns._ID+
                        " WHERE rif."+ RedemptionInstructionFacility.Columns.FACILITY +"=? ORDER BY "+Columns.INSTRUCTION_ID,
                new String[]{facilityId+""});

        List<RedemptionInstruction> out = new ArrayList<>();
        // Each row is first read into instruction to test its server id; a row without one is
        // deleted from the instruction table by local id while the cursor stays open, and its link
        // rows are left in place.
        while (cursor.moveToNext()) {
            RedemptionInstruction instruction = new RedemptionInstruction(cursor);
            if (instruction.instructionId != null) {
                out.add(new RedemptionInstruction(cursor));
            } else {
                // rows without an instruction id are invalid and get removed
                SQLiteDatabase dd2 = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
                dd2.delete(Columns.TABLE_NAME, Columns._ID + "=?", new String[]{instruction.id + ""});
            }

        }
        cursor.close();
        return out;
    }

    public static final class Columns implements BaseColumns {

        public static final String TABLE_NAME = "RedemptionInstructions";

        public static final String INSTRUCTION_ID = "instruction_id";
        public static final String ILLUSTRATION_ID = "illustration_id";
        public static final String ILLUSTRATION_VERSION = "illustration_version";
        public static final String TEXT = "text";

        public static void createTable(SQLiteDatabase dd) {
            // instruction_id has no unique constraint; one row per server id depends on
            // insertOrUpdateIfNeeded looking up before it inserts.
            String createTable = "CREATE TABLE " + TABLE_NAME + " (" +
                    Columns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    Columns.INSTRUCTION_ID + " INTEGER," +
                    Columns.ILLUSTRATION_ID + " TEXT," +
                    Columns.ILLUSTRATION_VERSION + " TEXT," +
                    Columns.TEXT + " TEXT);";
            dd.execSQL(createTable);
        }

    }

    /**
     * One row of the link table, pairing a local instruction row id with a facility id; insert
     * writes it, and nothing in this class reads it back.
     */
    public static class RedemptionInstructionFacility {

        private long mRedemptionInstruction;
        private long mFacility;
        public static class Columns implements BaseColumns {
            public static final String TABLE_NAME = "RedemptionInstructionFacilities";
            public static final String REDEMPTION_INSTRUCTION = "redemption_instruction";
            public static final String FACILITY = "facility";
            public static void createTable(SQLiteDatabase dd) {
                String createTable = "CREATE TABLE " + TABLE_NAME + " (" +
                        Columns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        Columns.REDEMPTION_INSTRUCTION + " INTEGER," +
                        Columns.FACILITY + " INTEGER);";
                dd.execSQL(createTable);
            }
        }

        public RedemptionInstructionFacility(long redemptionInstruction, long facility) {
            mRedemptionInstruction = redemptionInstruction;
            mFacility = facility;
        }

        public ContentValues toContentValues() {
            ContentValues out = new ContentValues();
            out.put(Columns.FACILITY, mFacility);
            out.put(Columns.REDEMPTION_INSTRUCTION, mRedemptionInstruction);
            return out;
        }

        public void insert(Context context) {
            SQLiteDatabase dd = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
            ContentValues values = toContentValues();
            dd.insert(Columns.TABLE_NAME, null, values);
        }
    }

}
