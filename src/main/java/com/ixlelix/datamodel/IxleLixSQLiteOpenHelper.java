/*
 * Builds and migrates the app's SQLite schema, and hands out one shared helper plus cached
 * readable and writable database handles. For a fresh install, onCreate calls createTable on
 * thirteen table definitions. For an existing database, onUpgrade runs version-guarded steps in
 * ascending order so a database at any older version reaches version 19. The helper and both
 * handles live in static fields, so every caller shares them until close releases the handles.
 */
package com.ixlelix.datamodel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IxleLixSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ixlelix.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion.
     * Each new step there needs an oldVersion guard, and onCreate must build the same final
     * schema.
     */
    private static final int DATABASE_VERSION = 19;

    /**
     * Created lazily by getInstance and never cleared, not even by close.
     */
    private static IxleLixSQLiteOpenHelper instance;
    private static SQLiteDatabase sReadableDb;
    private static SQLiteDatabase sWriteableDb;

    private IxleLixSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The Context is used only on the first call; later calls return the existing helper and
     * ignore their argument.
     */
    public static IxleLixSQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IxleLixSQLiteOpenHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        User.Columns.createTable(database);
        CreditCard.Columns.createTable(database);
        Reservation.Columns.createTable(database);
        LicensePlate.Columns.createTable(database);
        Facility.Columns.createTable(database);
        User.FavoriteFacility.Columns.createTable(database);
        ReviewCategory.Columns.createTable(database);
        ReviewCategory.ReviewCategoryReservation.Columns.createTable(database);
        RedemptionInstruction.Columns.createTable(database);
        RedemptionInstruction.RedemptionInstructionFacility.Columns.createTable(database);
        FacilityAddress.Columns.createTable(database);
        UserSearch.Columns.createTable(database);
        FacilityImage.Columns.createTable(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Steps are cumulative. For example, oldVersion 4 skips this block, takes the hide_price
        // try branch, then adds amenities, creates the review tables, and continues through every
        // later block down to time_zone.
        if (oldVersion < 2) {
            database.execSQL("ALTER TABLE Reservations ADD COLUMN status TEXT;");
            database.execSQL("ALTER TABLE Reservations ADD COLUMN plate_number TEXT;");
            database.execSQL("ALTER TABLE Users ADD COLUMN ixlelix_credit INTEGER;");
            database.execSQL("ALTER TABLE Users ADD COLUMN referral_code TEXT;");
        }
        // Below version 3, Facilities is created here with its current columns. That is why later
        // Facilities ALTERs are guarded by oldVersion >= 3, so they do not add columns twice.
        if (oldVersion < 3) {
            Facility.Columns.createTable(database);
            User.FavoriteFacility.Columns.createTable(database);
        } else if (oldVersion < 5) {
            try {
                database.execSQL("ALTER TABLE Facilities ADD COLUMN hide_price_on_receipt INTEGER;");
            } catch (Exception e) {
                // the column may already exist
            }
        } else if (oldVersion < 6) {
            database.execSQL("ALTER TABLE Facilities ADD COLUMN hide_price_on_receipt INTEGER;");
        }
        // For oldVersion 3 to 6, Facilities exists but has no amenities column.
        if (oldVersion >= 3 && oldVersion < 7) {
            database.execSQL("ALTER TABLE Facilities ADD COLUMN amenities INTEGER;");
        }
        if (oldVersion < 7) {
            ReviewCategory.Columns.createTable(database);
            ReviewCategory.ReviewCategoryReservation.Columns.createTable(database);
            database.execSQL("ALTER TABLE Reservations ADD COLUMN review_before INTEGER;");
            database.execSQL("ALTER TABLE Reservations ADD COLUMN allow_review_close INTEGER;");
            database.execSQL("ALTER TABLE Reservations ADD COLUMN review_share_options TEXT;");
        } else if (oldVersion < 8) {
            database.execSQL("ALTER TABLE ReviewCategory ADD COLUMN category_id INTEGER;");
        }
        if (oldVersion >= 3 && oldVersion < 9) {
            database.execSQL("ALTER TABLE Facilities ADD COLUMN barcode_type TEXT;");
            database.execSQL("ALTER TABLE Facilities ADD COLUMN height_restriction INTEGER;");
        }
        if (oldVersion < 10) {
            database.execSQL("ALTER TABLE Reservations ADD COLUMN cancellation_minutes INTEGER;");
        }
        if (oldVersion >= 3 && oldVersion < 11) {
            database.execSQL("ALTER TABLE Facilities ADD COLUMN restrictions TEXT;");
            database.execSQL("ALTER TABLE Facilities ADD COLUMN hours_of_operation TEXT;");
        }
        if (oldVersion >= 3 && oldVersion < 12) {
            database.execSQL("ALTER TABLE Facilities ADD COLUMN getting_there TEXT;");
        }
        if (oldVersion < 13) {
            RedemptionInstruction.Columns.createTable(database);
            RedemptionInstruction.RedemptionInstructionFacility.Columns.createTable(database);
            database.execSQL("ALTER TABLE Reservations ADD COLUMN display_id TEXT;");
        }
        if (oldVersion < 14) {
            FacilityAddress.Columns.createTable(database);
            // Uses the same oldVersion >= 3 guard as the other Facilities ALTERs.
            if (oldVersion >= 3) {
                database.execSQL("ALTER TABLE Facilities ADD COLUMN mobile_enabled INTEGER;");
            }
        }
        if (oldVersion < 15) {
            UserSearch.Columns.createTable(database);
        }
        if (oldVersion < 16) {
            database.execSQL("ALTER TABLE Reservations ADD COLUMN review_notification_date INTEGER;");
        }
        if (oldVersion < 17) {
            database.execSQL("ALTER TABLE Reservations ADD COLUMN post_purchase_instructions TEXT;");
        }
        if (oldVersion < 18) {
            FacilityImage.Columns.createTable(database);
        }
        if (oldVersion < 19) {
            // Reservations gets time_zone at every old version, but Facilities only when it was
            // not just created by the oldVersion < 3 branch.
            database.execSQL("ALTER TABLE Reservations ADD COLUMN time_zone TEXT;");
            if (oldVersion >= 3) {
                database.execSQL("ALTER TABLE Facilities ADD COLUMN time_zone TEXT;");
                database.execSQL("ALTER TABLE Facilities ADD COLUMN title TEXT;");
            }
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Opens a new handle only when none is cached or the cached one was closed. The field is
        // static, so all callers reuse one connection.
        if (sWriteableDb == null || !sWriteableDb.isOpen()) {
            sWriteableDb = super.getWritableDatabase();
        }
        return sWriteableDb;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Same caching as getWritableDatabase, but kept in a separate static field.
        if (sReadableDb == null || !sReadableDb.isOpen()) {
            sReadableDb = super.getReadableDatabase();
        }
        return sReadableDb;
    }

    @Override
    public synchronized void close() {
        // super.close closes the helper's own open database. The cached handles are then closed
        // and nulled so the next get call reopens instead of returning a closed handle.
        super.close();
        if (sWriteableDb != null) {
            sWriteableDb.close();
            sWriteableDb = null;
        }
        if (sReadableDb != null) {
            sReadableDb.close();
            sReadableDb = null;
        }
    }
}
