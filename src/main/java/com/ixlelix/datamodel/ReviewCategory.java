/*
 * Keeps review categories in a local SQLite table and links them to reservations through a second
 * table. A category is filled from JSON via ReviewCategoryFieldHandler or from a cursor row.
 * insertOrUpdateIfNeeded then matches it to a stored row by categoryId, the server's number, and
 * either adopts that row's local _id or inserts a new row. getAllForReservation reads back the
 * categories linked to one reservation by joining on the local _id, and it deletes rows that lack
 * a categoryId.
 */
package com.ixlelix.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReviewCategory extends DAObject<ReviewCategory> implements JSONDataModel<ReviewCategory>, JacksonParser {

	/** Static reference to the database table with which to use this class */
	public static final class Columns implements BaseColumns {
		public static final String TABLE_NAME = "ReviewCategory";

		public static final String CATEGORY_ID = "category_id";
		public static final String ICON_ID = "icon_id";
		public static final String ICON_VERSION = "icon_version";
		public static final String SLUG = "slug";
		public static final String TITLE = "title";
		

		/**
		 * _ID is the local autoincrement key, while category_id holds the server's category number
		 * in its own column, so the two values differ and each lookup must use the matching
		 * column.
		 */
		public static void createTable(SQLiteDatabase db) {
			String sql = "CREATE TABLE " + Columns.TABLE_NAME + " ("
					       + Columns._ID 		    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
					       + Columns.CATEGORY_ID    + " INTEGER,"
					       + Columns.ICON_ID        + " TEXT,"
					       + Columns.ICON_VERSION   + " TEXT,"
					       + Columns.SLUG	        + " TEXT,"				  
					       + Columns.TITLE     	    + " TEXT"				  				        		        
					       + ");";
			if (db instanceof SQLiteDatabase) {
				SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
			} else {
				db.execSQL(sql);
			}
		}
	}

	/**
	 * Local row key; it stays null until the object is read from a cursor or stored by
	 * insertOrUpdateIfNeeded.
	 */
	public Long id;
	/**
	 * Server's category number, set from the JSON "id" key; compareTo and getByCategoryId need it
	 * non-null.
	 */
	public Integer categoryId;
	public String iconId;
	public String iconVersion;
	public String slug;
	public String title;


	public ReviewCategory() {};

	public ReviewCategory (Cursor cursor) {
		fillFromCursor(cursor);
	};

	/**
	 * An IOException is logged and swallowed, leaving the unread fields null, which
	 * getMissingFieldFromJSON can then report.
	 */
	public ReviewCategory(JsonReader jReader) {
		try {
			fillFromJSON(jReader);
		} catch (IOException e) {
			ErrorLogger.logException("Error filling ReviewCategory", e);
		}
	}

	public ReviewCategory(Integer categoryId, String slug, String title, String iconId, String iconVersion) {
		this.categoryId = categoryId;
		this.slug = slug;
		this.title = title;
		this.iconId = iconId;
		this.iconVersion = iconVersion;
	}

	@Override
	public boolean jsonDataIsEqual(ReviewCategory other) {
		// categoryId and title, which the JSON requires, must not be null on this object; slug and
		// the icon fields may be null on either side.
		return categoryId.equals(other.categoryId) &&
                objectsAreEqual(slug, other.slug) &&
						title.equals(other.title) &&
						objectsAreEqual(iconId, other.iconId) &&
						objectsAreEqual(iconVersion, other.iconVersion);
	}

	/**
	 * Orders by categoryId, so a null categoryId on either side throws NullPointerException.
	 */
	@Override
	public int compareTo(ReviewCategory another) {
		return categoryId.compareTo(another.categoryId);
	}


	@Override
	public void fillFromCursor(Cursor cursor) {
		// id is read by column index from _ID directly, while the other columns go through the
		// DAObject helpers by column name.
		id 				         = cursor.getLong(cursor.getColumnIndex(Columns._ID));
		categoryId				 = getIntFromCursor(cursor, Columns.CATEGORY_ID);
		slug					 = getStringFromCursor(cursor, Columns.SLUG);
		title	                 = getStringFromCursor(cursor, Columns.TITLE);
		iconId                   = getStringFromCursor(cursor, Columns.ICON_ID);
		iconVersion              = getStringFromCursor(cursor, Columns.ICON_VERSION);
	}


	/**
	 * Convert the ReviewCategory object to a ContentValues object for insert/update
	 * 
	 * @return ContentValues object that represents all of the fields in this object
	 */
	@Override
	public ContentValues toContentValues() {
		// _ID is left out, so an insert gets a fresh autoincrement key and an update keeps the
		// row's existing key.
		ContentValues values = new ContentValues();
		values.put(Columns.CATEGORY_ID,	categoryId);
		values.put(Columns.ICON_ID,	iconId);
		values.put(Columns.ICON_VERSION, iconVersion);
		values.put(Columns.SLUG, slug);
		values.put(Columns.TITLE, title);
		return values;
	}

	/**
	 * Matches a remote object by slug alone; it returns false when o is null, and this object's
	 * slug must not be null.
	 */
	@Override
	protected boolean equalWithRemote(ReviewCategory o, boolean raw, Context context) {
		return (o != null && slug.equals(o.slug));
	}

	@Override
	public void fillFromJSON(JsonReader jReader) throws IOException {
		JsonObjectParser.parse(jReader, new ReviewCategoryFieldHandler(this), false);
	}

	@Override
	public String getMissingFieldFromJSON() {
		// title is checked first, so when both fields are missing only "title" is reported; null
		// means both are set.
		if (title == null) {
			return "title";
		}
		else if (categoryId == null) {
			return "category_id";
		}
		return null;
	}

	/**
	 * Builds the image URL from height, iconVersion and iconId. For example, height 64 gives the
	 * path segments "h_64", then "v" plus iconVersion, then iconId plus ".png". It returns null
	 * unless both icon fields are set.
	 */
	public String getImageUrl(int height) {
		if (iconId != null && iconVersion != null) {
			return "https://cloudinary-a.akamaihd.net/example-cloud/image/upload/h_" + height + "/v" + iconVersion + "/" + iconId + ".png";
		}
		return null;
	}
	
	/**
	 * This method is designed to be a lightweight way to ensure that the current object is represented in the database
	 * If this object already has an ID, nothing is done
	 * Otherwise the stored row with the same category ID is updated if it changed, or a new row is inserted
	 * 
	 * @param context {@link android.content.Context}
	 */
	public void insertOrUpdateIfNeeded(Context context) {
		// Only objects without a local id are checked; the lookup unboxes categoryId to int, so
		// categoryId must be non-null here.
		if (id == null) {
			ReviewCategory existingCategory = getByCategoryId(categoryId, context);
			if (existingCategory != null) {
				// The stored row's id is adopted before the comparison so that the update below
				// targets that row, and any later call returns at once.
				id = existingCategory.id;
				// check to see if it's changed
				if (!objectsAreEqual(existingCategory.title, title) ||
						!objectsAreEqual(existingCategory.slug, slug) ||
						!objectsAreEqual(existingCategory.iconId, iconId) ||
						!objectsAreEqual(existingCategory.iconVersion, iconVersion)) {
					
					// Only title, slug and the icon fields are compared because categoryId already
					// matched; the update then overwrites all five data columns of the row with
					// this object's values.
					SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
					String[] whereArgs = new String[] {id + ""};
					if (db instanceof SQLiteDatabase) {
						SQLiteInstrumentation.update((SQLiteDatabase) db, Columns.TABLE_NAME,
								   toContentValues(),
								   Columns._ID + "=?",
								   whereArgs);
					} else {
						db.update(Columns.TABLE_NAME,
								   toContentValues(),
								   Columns._ID + "=?",
								   whereArgs);
					}
				}
			}
			else {
				// need to insert it
				SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
				if (db instanceof SQLiteDatabase) {
					// SQLiteDatabase.insert returns the new row ID, or -1 on failure, and that
					// value becomes id.
					id = SQLiteInstrumentation.insert((SQLiteDatabase) db, Columns.TABLE_NAME,
							null,
							toContentValues());
				} else {
					id = db.insert(Columns.TABLE_NAME,
							null,
							toContentValues());
				}
			}
		}
	}

	/**
	 * Get the ReviewCategory by Category ID (note this is not necessarily by our ID)
	 */
	public static ReviewCategory getByCategoryId(int categoryId, Context context) {	
		// Returns the first row whose category_id matches, or null when none does; the cursor is
		// closed on both paths.
		ReviewCategory ret = null;
		Cursor cursor = null;

		SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
		// The number is passed as a bound string argument, so for example categoryId 7 becomes "7"
		// in the category_id=? clause.
		String[] whereArgs = new String[] {categoryId + ""};
		if (db instanceof SQLiteDatabase) {
			cursor = SQLiteInstrumentation.query((SQLiteDatabase) db,
												  Columns.TABLE_NAME,
												  null,
												  Columns.CATEGORY_ID+"=?", 
												  whereArgs,
												  null,
												  null,
												  null);
		} else {
			cursor = db.query(Columns.TABLE_NAME,
					  null,
					  Columns.CATEGORY_ID+"=?", 
					  whereArgs,
					  null,
					  null,
					  null);
		}

		if (cursor.moveToFirst()) {
			ret = new ReviewCategory(cursor);
			cursor.close();
		}
		else {
			cursor.close();
		}

		return ret;
	}

    public static List<ReviewCategory> getAllForReservation(long reservationId, Context context) {
        List<ReviewCategory> ret = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        String[] selectionArgs = new String[] {reservationId + ""};

        // Selects each category row linked to the reservation through ReviewCategoryReservation,
        // matching review_category to the local _id rather than to category_id.
        if (db instanceof SQLiteDatabase) {
            cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "SELECT rc.* FROM ReviewCategory rc LEFT JOIN ReviewCategoryReservation rcr ON rcr.review_category=rc._id WHERE rcr.reservation=?", selectionArgs);
        } else {
            cursor = db.rawQuery(
                    "SELECT rc.* FROM ReviewCategory rc LEFT JOIN ReviewCategoryReservation rcr ON rcr.review_category=rc._id WHERE rcr.reservation=?",
                    selectionArgs);
        }

        while(cursor.moveToNext()) {
            ReviewCategory rc = new ReviewCategory(cursor);
            // A row without category_id is deleted from ReviewCategory by its _id while the cursor
            // is still iterating, and it is left out of the result.
            if (rc.categoryId != null) {
                // proper review category
                ret.add(new ReviewCategory(cursor));
            }
            else {
                // this is an orphan! delete it!
                db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
                String[] whereArgs = new String[] {rc.id+""};
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.delete((SQLiteDatabase) db, Columns.TABLE_NAME, Columns._ID+"=?",whereArgs);
                } else {
                    db.delete(Columns.TABLE_NAME, Columns._ID+"=?",whereArgs);
                }
            }
        }
        cursor.close();
        return ret;
    }

    /**
     * One row of the link table, tying a ReviewCategory's local _id to a reservation id, as joined
     * by getAllForReservation.
     */
    public static class ReviewCategoryReservation {
        private long mReviewCategory;
        private long mReservation;

        public ReviewCategoryReservation(long reviewCategory, long reservation) {
            mReviewCategory = reviewCategory;
            mReservation = reservation;
        }

        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            // Columns here resolves to the nested ReviewCategoryReservation.Columns, so these keys
            // and the insert's table name belong to the link table.
            values.put(Columns.RESERVATION, mReservation);
            values.put(Columns.REVIEW_CATEGORY, mReviewCategory);
            return values;
        }

        public void insert(Context context) {
            SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
            ContentValues values = toContentValues();
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.insert((SQLiteDatabase) db, Columns.TABLE_NAME, null, values);
            } else {
                db.insert(Columns.TABLE_NAME, null, values);
            }
        }

        public static class Columns implements BaseColumns {
            public static final String TABLE_NAME = "ReviewCategoryReservation";

            public static final String REVIEW_CATEGORY = "review_category";
            public static final String RESERVATION = "reservation";

            /**
             * The link table holds plain INTEGER columns with no unique constraint, so the same
             * category and reservation pair can be stored more than once.
             */
            public static void createTable(SQLiteDatabase db) {
                String sql = "CREATE TABLE " + Columns.TABLE_NAME + " ("
                                + Columns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                                + Columns.REVIEW_CATEGORY + " INTEGER,"
                                + Columns.RESERVATION + " INTEGER"
                                + ");";
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
                } else {
                    db.execSQL(sql);
                }
            }
        }
    }
}
