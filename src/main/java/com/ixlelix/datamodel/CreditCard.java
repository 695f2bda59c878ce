/*
 * Keeps one stored payment card and moves it between three forms: a JSON object read by
 * fillFromJSON, a row of the CreditCards table read by fillFromCursor, and ContentValues written
 * by toContentValues. The instance methods insert, update, delete and refresh work on the row
 * whose _id equals the id field. The static get, getAllForUser and deleteAll query the table
 * directly through the shared IxleLixSQLiteOpenHelper database. Identity for equals, hashCode and
 * compareTo is the remote cardId alone, while the local id and userId only matter for storage.
 * userId never comes from JSON, so it has to be set with setUserId before storing a card by user.
 */
package com.ixlelix.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.ixlelix.R;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CreditCard extends DAObject<CreditCard> implements JSONDataModel<CreditCard>, JacksonParser, Comparable<CreditCard> {
    /**
     * Local row key; null until the card has been inserted or read from a cursor.
     */
    public Long id;
    /**
     * Card id from the card_id JSON field; equals, hashCode and compareTo dereference it, so it
     * must be non-null before the card is compared or hashed.
     */
    public Long cardId;
    public String type;
    public String lastFour;
    public String expirationMonth;
    public String expirationYear;
    /**
     * Owning user, set only by setUserId or fillFromCursor and never read from JSON; it is stored
     * in the user column and used as a lookup key by insertOrUpdateByUserAndCardId.
     */
    private Long userId;

    public CreditCard() {
    }

    public CreditCard(Long cardId, String type, String lastFour, String expirationMonth, String expirationYear) {
        this.cardId = cardId;
        this.type = type;
        this.lastFour = lastFour;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
    }

    public CreditCard(Cursor cursor) {
        fillFromCursor(cursor);
    }

    /**
     * An IOException is logged rather than thrown, so the card may come back holding only the
     * fields read before the failure; getMissingFieldFromJSON shows which required field is still
     * null.
     */
    public CreditCard(JsonReader reader) {
        try {
            fillFromJSON(reader);
        }
        catch (IOException e) {
            ErrorLogger.logError("Error filling CreditCard",e);
        }
    }

    @Override
    public boolean jsonDataIsEqual(CreditCard object) {
        // Compares the five JSON fields by calling equals on this object's values, so each must be
        // non-null here; id and userId are not part of the comparison.
        return this.cardId.equals(object.cardId) &&
                this.type.equals(object.type) &&
                this.lastFour.equals(object.lastFour) &&
                this.expirationMonth.equals(object.expirationMonth) &&
                this.expirationYear.equals(object.expirationYear);

    }



    @Override
    public String getMissingFieldFromJSON() {
        // Reports only the first null field, checked in this order; a card with cardId and type
        // but nothing else yields "lastFour". The expiration fields are reported as "expMonth" and
        // "expYear", not by their field names.
        if (cardId == null) {
            return "cardId";
        } else if (type == null) {
            return "type";
        } else if (lastFour == null) {
            return "lastFour";
        } else if (expirationMonth == null) {
            return "expMonth";
        } else if (expirationYear == null) {
            return "expYear";
        }

        return null;
    }

    @Override
    public void fillFromJSON(JsonReader reader) throws IOException {
        JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public void onField(String fieldName, JsonReader reader) throws IOException {
                // Names not listed in the switch are ignored, and a name that appears twice
                // overwrites the earlier value.
                switch (fieldName) {
                    case "card_id":
                        cardId = reader.nextLong();
                        break;
                    case "card_type":
                        type = reader.nextString();
                        break;
                    case "card_last4":
                        lastFour = reader.nextString();
                        break;
                    case "card_exp_month":
                        expirationMonth = reader.nextString();
                        break;
                    case "card_exp_year":
                        expirationYear = reader.nextString();
                        break;
                }
            }
        },false);
    }

    @Override
    public void fillFromCursor(Cursor cursor) {
        // Columns are looked up by name, so the cursor's column order does not matter, but every
        // one of the seven table columns must be present in it.
        id = cursor.getLong(cursor.getColumnIndex(Columns._ID));
        cardId = getLongFromCursor(cursor,Columns.CARD_ID);
        type = cursor.getString(cursor.getColumnIndex(Columns.TYPE));
        lastFour = cursor.getString(cursor.getColumnIndex(Columns.LAST_FOUR));
        expirationMonth = cursor.getString(cursor.getColumnIndex(Columns.EXPIRATION_MONTH));
        expirationYear = cursor.getString(cursor.getColumnIndex(Columns.EXPIRATION_YEAR));
        userId = getLongFromCursor(cursor,Columns.USER);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // id is written even when null; a NULL _id in an insert makes SQLite assign the next key
        // for the INTEGER PRIMARY KEY AUTOINCREMENT column, and insert returns that key.
        values.put(Columns._ID, id);
        values.put(Columns.CARD_ID, cardId);
        values.put(Columns.TYPE, type);
        values.put(Columns.LAST_FOUR, lastFour);
        values.put(Columns.EXPIRATION_MONTH, expirationMonth);
        values.put(Columns.EXPIRATION_YEAR, expirationYear);
        values.put(Columns.USER, userId);
        return values;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof CreditCard)) {
            return false;
        }
        else
        {
            CreditCard compareTo = (CreditCard) o;
            // Two cards with the same cardId are equal even if their local id, type or userId
            // differ; hashCode and compareTo use the same key, so the three agree.
            return cardId.equals(compareTo.cardId);
        }
    }

    @Override
    public boolean equalWithRemote(CreditCard model, boolean isSync, Context context) {
        // Unlike jsonDataIsEqual, this also compares userId and uses objectsAreEqual for each
        // pair; the local id is not compared, and the isSync and context arguments are not used.
        return objectsAreEqual(cardId, model.cardId) &&
                objectsAreEqual(type, model.type) &&
                objectsAreEqual(lastFour, model.lastFour) &&
                objectsAreEqual(expirationMonth, model.expirationMonth) &&
                objectsAreEqual(expirationYear, model.expirationYear) &&
                objectsAreEqual(userId, model.userId);
    }

    @Override
    public int hashCode() {
        return this.cardId.hashCode();
    }

    @Override
    public int compareTo(CreditCard another) {
        return cardId.compareTo(another.cardId);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getDrawableResource() {
        // Matching ignores case, so "VISA" and "Visa" both pick the Visa image, while any other
        // value such as "JCB" falls through to the generic image; type must not be null.
        if (type.equalsIgnoreCase("visa")) {
            return R.drawable.img_cc_visa;
        } else if (type.equalsIgnoreCase("mastercard")) {
            return R.drawable.img_cc_mastercard;
        } else if (type.equalsIgnoreCase("american express")) {
            return R.drawable.img_cc_amex;
        } else if (type.equalsIgnoreCase("discover")) {
            return R.drawable.img_cc_discover;
        } else {
            return R.drawable.img_cc_generic;
        }
    }

    public void insertOrUpdateByUserAndCardId(Context context) {
        // A card that already has a local key is updated by _id without any lookup.
        if (this.id != null) {
            this.update(context);
            return;
        }
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        // Both keys are needed for the lookup; if either is null nothing is written and id stays
        // null.
        if (this.userId != null && this.cardId != null) {
            // Example: userId 7 and cardId 42 query for user = "7" AND card_id = "42"; only the
            // first matching row is used.
            Cursor cursor = database.query(Columns.TABLE_NAME, null, Columns.USER + "=? AND " + Columns.CARD_ID + "=?", new String[] {this.userId + "", this.cardId + ""}, null, null, null);
            CreditCard existingPayment = null;
            if (cursor.moveToFirst()) {
                existingPayment = new CreditCard(cursor);
            }
            cursor.close();
            if (existingPayment == null) {
                ContentValues values = this.toContentValues();
                // Keeps the new row key, so later update, delete and refresh calls address this
                // row.
                this.id = database.insert(Columns.TABLE_NAME, null, values);
            }
            else {
                // Adopts the stored row's key, so the update overwrites that row instead of adding
                // a duplicate; the write is skipped when the stored values already match this
                // card.
                this.id = existingPayment.id;
                if(!existingPayment.equalWithRemote(this,false,null)) {
                    ContentValues values = this.toContentValues();
                    database.update(Columns.TABLE_NAME, values, Columns._ID + "=?", new String[]{this.id + ""});
                }
            }
        }
    }

    public void insert(Context context) {
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        ContentValues values = this.toContentValues();
        // SQLiteDatabase.insert returns -1 on failure, and that value is then kept as id.
        this.id = database.insert(Columns.TABLE_NAME, null, values);
    }

    public void delete(Context context) {
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        // Removes only the row whose _id equals id; the object keeps its fields and its id.
        database.delete(Columns.TABLE_NAME, Columns._ID + "=?", new String[] {this.id + ""});
    }

    public static void deleteAll(Context context) {
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        database.delete(Columns.TABLE_NAME,null, null);
    }

    public void update(Context context) {
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        ContentValues values = this.toContentValues();
        // Overwrites every column of the row with this object's values, null ones included.
        database.update(Columns.TABLE_NAME, values, Columns._ID + "=?", new String[] {this.id + ""});
    }

    public void refresh(Context context) {
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.query(Columns.TABLE_NAME, null, Columns._ID + "=?", new String[] {this.id + ""}, null, null, null);
        // If no row has this id, the fields are left unchanged.
        if (cursor.moveToFirst()) {
            fillFromCursor(cursor);
        }
        cursor.close();
    }

    /**
     * Returns null when no row has the given _id.
     */
    public static CreditCard get(long id, Context context) {
        CreditCard payment = null;
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.query(Columns.TABLE_NAME, null, Columns._ID + "=?", new String[]{id + ""}, null, null, null);
        if (cursor.moveToFirst()) {
            payment = new CreditCard(cursor);
            cursor.close();
        } else {
            cursor.close();
        }
        return payment;
    }

    /**
     * Returns every card stored for the user in cursor order, or an empty list when there are
     * none.
     */
    public static List<CreditCard> getAllForUser(long userId, Context context) {
        List<CreditCard> payments = new ArrayList<>();
        SQLiteDatabase database = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = database.query(Columns.TABLE_NAME, null, Columns.USER + "=?", new String[]{userId + ""}, null, null, null);
        if (cursor.moveToFirst()) {
            while(!cursor.isAfterLast()){
                payments.add(new CreditCard(cursor));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return payments;
    }

    /**
     * Table and column names shared by the queries above and by createTable; _ID comes from
     * BaseColumns.
     */
    public static final class Columns implements BaseColumns {

        public static final String TABLE_NAME = "CreditCards";

        // Columns
        public static final String CARD_ID = "card_id";
        public static final String TYPE = "type";
        public static final String LAST_FOUR = "last_four";
        public static final String EXPIRATION_MONTH = "exp_month";
        public static final String EXPIRATION_YEAR = "exp_year";
        public static final String USER = "user";

        /**
         * card_id and user are INTEGER columns that hold the Long keys; the expiration month and
         * year are TEXT, matching the String fields.
         */
        public static void createTable(SQLiteDatabase database) {
            String CREATE_STATEMENT = "CREATE TABLE " + TABLE_NAME + " ("
                    + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + CARD_ID + " INTEGER,"
                    + TYPE + " TEXT,"
                    + LAST_FOUR + " TEXT,"
                    + EXPIRATION_MONTH + " TEXT,"
                    + EXPIRATION_YEAR + " TEXT,"
                    + USER + " INTEGER);";
            database.execSQL(CREATE_STATEMENT);
        }

    }
}
