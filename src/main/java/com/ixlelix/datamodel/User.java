/*
 * Stores one local user as a row in the SQLite "Users" table, together with the user's credit
 * cards, license plates and favorite facilities, which live in other tables keyed by the user's
 * local row id. Child lists are loaded lazily and cached on the instance, while favorites sit in a
 * static map keyed by server user id and are shared by every User object in the process. The
 * setters for cards, plates and favorites only set dirty flags; insert and update then call
 * insertOrUpdateChildren, which compares each dirty list with the database, deleting rows that are
 * gone and inserting or updating the rest. The row must be inserted or loaded before children are
 * synced, because every child row is stamped with the local id. The nested FavoriteFacility class
 * is the link table between that id and a facility row id.
 */
package com.ixlelix.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user record that can read and write itself through the shared open helper and compare itself
 * with a server copy.
 */
public class User extends DAObject<User> {

    /**
     * Local autoincrement _ID, assigned by insert; credit card, license plate and favorite rows
     * point at this value, not at userId.
     */
    private Long id;
    private String email;
    /**
     * Server-side id stored in user_id; it is also the key into the static favorites map.
     */
    private Long userId;
    /**
     * Null until first loaded or set; updatedCards is raised by setCreditCards and lowered by
     * insertOrUpdateChildren once the list is written.
     */
    private List<CreditCard> creditCards;
    private boolean updatedCards = false;
    /**
     * Same lazy-cache and dirty-flag pattern as the credit cards, for license plates.
     */
    private List<LicensePlate> licensePlates;
    private boolean updatedLicensePlates = false;
    /**
     * May be null when read from a null column; the getter reports it as 0.
     */
    private Integer ixleLixCredit;
    private String referralCode;
    // Split out static facility map by user ID so each user can store favorites independently
    private static final Map<Long, List<Facility>> favoriteFacilities = new HashMap<Long, List<Facility>>();
    /**
     * Raised only by setFavoriteFacilities; addFavorite and removeFavorite write the link table at
     * once and leave it alone.
     */
    private boolean updatedFavorites = false;
    /**
     * Persisted in default_credit_card; defaultCreditCard below is the resolved card, filled
     * lazily by getDefaultCreditCard.
     */
    private Long defaultCreditCardId;
    private CreditCard defaultCreditCard;
    // Transient
    private Context mContext;

    /**
     * The cursor must already be on a row; child lists are not read here.
     */
    public User(Cursor cursor) {
        fillFromCursor(cursor);
    }

    /**
     * Builds an unsaved user, so id stays null until insert assigns it.
     */
    public User(Long userId, String email, Integer ixleLixCredit, String referralCode) {
        this.userId = userId;
        this.email = email;
        this.ixleLixCredit = ixleLixCredit;
        this.referralCode = referralCode;
    }

    /**
     * Nullable columns go through the DAObject helpers so SQL NULL stays null, while _ID is read
     * as a primitive long; cached child lists and the default card object are left as they were.
     */
    public void fillFromCursor(Cursor cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex(Columns._ID));
        this.email = cursor.getString(cursor.getColumnIndex(Columns.EMAIL));
        this.userId = getLongFromCursor(cursor, Columns.USER_ID);
        this.defaultCreditCardId = getLongFromCursor(cursor, Columns.DEFAULT_CREDIT_CARD);
        this.ixleLixCredit = getIntFromCursor(cursor, Columns.IXLELIX_CREDIT);
        this.referralCode = cursor.getString(cursor.getColumnIndex(Columns.REFERRAL_CODE));
    }

    /**
     * _ID is included even when null; SQLite then picks a fresh key for the INTEGER PRIMARY KEY on
     * insert. Child lists are not part of the row.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(Columns._ID, this.id);
        values.put(Columns.EMAIL, this.email);
        values.put(Columns.USER_ID, this.userId);
        values.put(Columns.DEFAULT_CREDIT_CARD, this.defaultCreditCardId);
        values.put(Columns.IXLELIX_CREDIT, this.ixleLixCredit);
        values.put(Columns.REFERRAL_CODE, this.referralCode);
        return values;
    }

    /**
     * Compares credit cards first and then email, userId and credit; referral code and default
     * card are not compared. With deepEquals the other user's cards are loaded from the database;
     * otherwise they are compared only if already cached.
     */
    public boolean equalWithRemote(User user, boolean deepEquals, Context context) {
        if (deepEquals) {
            user.getCreditCards(context);
        }
        // This side is always loaded lazily here. If exactly one side has a null list, for example
        // a remote user whose cards were never fetched while local cards exist, the else-if below
        // returns false.
        if (getCreditCards(context) != null && user.creditCards != null) {
            if (this.creditCards.size() != user.creditCards.size()) {
                return false;
            }
            // Sorting both lists by cardId lines up matching cards by index, so [B, A] and [A, B]
            // both become [A, B] and compare pairwise.
            Comparator comparator = new Comparator<CreditCard>() {
                @Override
                public int compare(CreditCard creditCard, CreditCard creditCard2) {
                    return creditCard.cardId.compareTo(creditCard2.cardId);
                }
            };
            // The cached lists themselves are reordered, so callers holding them will see the new
            // order.
            Collections.sort(this.creditCards, comparator);
            Collections.sort(user.creditCards, comparator);


            for (int i = 0; i < this.creditCards.size(); i++) {
                if (!this.creditCards.get(i).equalWithRemote(user.creditCards.get(i), deepEquals, context)) {
                    return false;
                }
            }
        } else if (this.creditCards == null && user.creditCards != null || this.creditCards != null && user.creditCards == null) {
            return false;
        }
        // Reached only when the card lists match or both are null.
        return (objectsAreEqual(email, user.email) &&
                objectsAreEqual(userId, user.userId) &&
                objectsAreEqual(ixleLixCredit, user.ixleLixCredit));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Context getContext() {
        return mContext;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Queries only on the first call; later calls return the same list until refreshCreditCards
     * reloads it. Needs id to be set to find any rows.
     */
    public List<CreditCard> getCreditCards(Context context) {
        if (creditCards == null) {
            creditCards = CreditCard.getAllForUser(id, context);
        }
        return creditCards;
    }

    /**
     * Nothing is written here; the list reaches the database on the next insert or update.
     */
    public void setCreditCards(List<CreditCard> creditCards) {
        updatedCards = true;
        this.creditCards = creditCards;
    }

    /**
     * Replaces the cache with database contents; updatedCards is not touched, so if it was raised
     * the reloaded list is what the next update writes.
     */
    public void refreshCreditCards(Context context) {
        creditCards = CreditCard.getAllForUser(id, context);
    }

    /**
     * Lazy load with the same rules as getCreditCards.
     */
    public List<LicensePlate> getLicensePlates(Context context) {
        if (licensePlates == null) {
            licensePlates = LicensePlate.getAllForUser(id, context);
        }
        return licensePlates;
    }

    /**
     * Marks plates dirty for the next insert or update.
     */
    public void setLicensePlates(List<LicensePlate> licensePlates) {
        updatedLicensePlates = true;
        this.licensePlates = licensePlates;
    }

    /**
     * Reloads plates from the database, dropping any unsaved in-memory list.
     */
    public void refreshLicensePlates(Context context) {
        licensePlates = LicensePlate.getAllForUser(id, context);
    }

    /**
     * Maps a null credit to 0, so callers can unbox safely.
     */
    public Integer getIxleLixCredit() {
        return (ixleLixCredit == null) ? 0 : ixleLixCredit;
    }

    public void setIxleLixCredit(Integer ixleLixCredit) {
        this.ixleLixCredit = ixleLixCredit;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    /**
     * Loads once per userId per process; the returned list is the cached one, so changes made to
     * it change what every User with this userId sees.
     */
    public List<Facility> getFavoriteFacilities(Context context) {
        if (!favoriteFacilities.containsKey(userId)) {
            favoriteFacilities.put(userId, FavoriteFacility.getFavoritesForUser(this, context));
        }
        return favoriteFacilities.get(userId);
    }

    /**
     * Non-ArrayList inputs are copied because later add and remove calls need a mutable list; a
     * fixed-size list such as one from Arrays.asList would throw on add.
     */
    public void setFavoriteFacilities(List<Facility> facilities) {
        updatedFavorites = true;
        if (!(facilities instanceof ArrayList)) {
            facilities = new ArrayList<Facility>(facilities);
        }
        favoriteFacilities.put(userId, facilities);
    }

    /**
     * Updates the cache and inserts a link row at once using mContext, which is set only by
     * insert, update, refresh and the static lookups. The facility must already have a row id.
     */
    public void addFavorite(Facility facility) {
        if (!favoriteFacilities.containsKey(userId)) {
            favoriteFacilities.put(userId, FavoriteFacility.getFavoritesForUser(this, mContext));
        }
        favoriteFacilities.get(userId).add(facility);
        new FavoriteFacility(id, facility.id).insert(mContext);
    }

    /**
     * Removing from the cache depends on Facility.equals; the database delete matches on this
     * user's row id and facility.id.
     */
    public void removeFavorite(Facility facility) {
        if (!favoriteFacilities.containsKey(userId)) {
            favoriteFacilities.put(userId, FavoriteFacility.getFavoritesForUser(this, mContext));
        }
        favoriteFacilities.get(userId).remove(facility);
        FavoriteFacility.delete(this, facility, mContext);
    }

    public Long getDefaultCreditCardId() {
        return defaultCreditCardId;
    }

    /**
     * Updates only the id in memory; the cached card object is left as it is.
     */
    public void setDefaultCreditCardId(Long defaultCreditCardId) {
        this.defaultCreditCardId = defaultCreditCardId;
    }

    /**
     * The card must be non-null because its id is read; nothing is saved until update.
     */
    public void setDefaultCreditCard(CreditCard creditCard) {
        defaultCreditCard = creditCard;
        this.defaultCreditCardId = creditCard.id;
    }

    /**
     * Resolves in order: cached card, then the card with the stored id, then the first card in the
     * list. Example: with no stored id and cards [c1, c2], c1 is chosen, its id recorded, and the
     * row saved.
     */
    public CreditCard getDefaultCreditCard(Context context) {
        if (this.defaultCreditCard == null) {
            if (this.defaultCreditCardId != null) {
                this.defaultCreditCard = CreditCard.get(this.defaultCreditCardId, context);
            } else {
                this.defaultCreditCardId = null;
            }
            if (this.defaultCreditCard == null && getCreditCards(context) != null && creditCards.size() > 0) {
                this.defaultCreditCard = creditCards.get(0);
                this.defaultCreditCardId = defaultCreditCard.id;
                // update also syncs any dirty child lists before writing this row.
                this.update(context);
            }
        }

        return defaultCreditCard;
    }

    /**
     * Memory only; call update to clear the stored column.
     */
    public void clearDefaultCreditCard() {
        this.defaultCreditCard = null;
        this.defaultCreditCardId = null;
    }

    /**
     * Always asks the database rather than the cache, and does not save the choice; with no cards
     * both fields keep their earlier values.
     */
    public void findDefaultCreditCard(Context context) {
        List<CreditCard> cards = CreditCard.getAllForUser(this.id, context);
        if (cards != null && cards.size() > 0) {
            defaultCreditCard = cards.get(0);
            defaultCreditCardId = defaultCreditCard.id;
        }
    }

    /**
     * The int is widened to long for the lookup by server id.
     */
    public static boolean exists(int userId, Context context) {
        return getByUserId(userId, context) != null;
    }

    public static boolean exists(String email, Context context) {
        return getByEmail(email, context) != null;
    }

    /**
     * The row is written first so id exists before children are stamped with it. If child sync
     * then picks a default card, a second write saves default_credit_card. SQLiteDatabase.insert
     * returns -1 on failure, and that value becomes id.
     */
    public void insert(Context context) {
        mContext = context;
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        ContentValues values = toContentValues();
        id = db.insert(Columns.TABLE_NAME, null, values);
        if (insertOrUpdateChildren(context)) {
            update(context);
        }
    }

    /**
     * Removes only this user's Users row; card, plate and favorite rows and the favorites cache
     * are left as they are.
     */
    public void delete(Context context) {
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        String whereClause = Columns._ID + "=?";
        String[] whereArgs = { id + "" };
        db.delete(Columns.TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * Empties the Users table only.
     */
    public static void deleteAll(Context context) {
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        db.delete(Columns.TABLE_NAME, null, null);
    }

    /**
     * Children are synced first so that a default card chosen during sync is already in the values
     * written next.
     */
    public void update(Context context) {
        mContext = context;
        insertOrUpdateChildren(context);
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        ContentValues values = toContentValues();
        String whereClause = Columns._ID + "=?";
        String[] whereArgs = { id + "" };
        db.update(Columns.TABLE_NAME, values, whereClause, whereArgs);
    }

    /**
     * Reloads scalar columns only; if the row no longer exists the fields keep their current
     * values.
     */
    public void refresh(Context context) {
        mContext = context;
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        String selection = Columns._ID + "=?";
        String[] selectionArgs = { id + "" };
        Cursor cursor = db.query(Columns.TABLE_NAME, null, selection, selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            fillFromCursor(cursor);
        }
        cursor.close();
    }

    /**
     * Returns true when syncing leaves a default card to be saved; each dirty flag is lowered
     * before its list is processed.
     */
    private boolean insertOrUpdateChildren(Context context) {
        boolean defaultSet = false;
        // A dirty flag with a null list writes nothing and still clears the flag.
        if (updatedLicensePlates) {
            updatedLicensePlates = false;
            if (licensePlates != null) {
                // Any database plate whose licensePlateId is missing from the new list is deleted;
                // matching is by id with a nested scan.
                List<LicensePlate> dbPlates = LicensePlate.getAllForUser(id, context);
                Collections.sort(dbPlates);
                Collections.sort(licensePlates);

                for (LicensePlate plate : dbPlates) {
                    Long currentId = plate.licensePlateId;
                    boolean found = false;
                    for (LicensePlate newPlate : licensePlates) {
                        if (newPlate.licensePlateId.equals(currentId)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // Does not exist in new list; delete.
                        plate.delete(context);
                    }
                }

                // Each plate is stamped with the local row id before its upsert by user and plate
                // id.
                for (LicensePlate plate : licensePlates) {
                    plate.userId = id;
                    plate.insertOrUpdateByUserAndLicenseId(context);
                    if (defaultCreditCardId == null) {
                        defaultSet = true;
                    }
                }
            }
        }
        if (updatedFavorites) {
            updatedFavorites = false;
            if (favoriteFacilities != null) {
                // Diffs database favorites against the cached list with Facility.equals. Example:
                // database {A, B} and new {B, C} delete A and link C. The copy keeps iteration
                // separate from the cache.
                List<Facility> dbFavorites = FavoriteFacility.getFavoritesForUser(this, context);
                List<Facility> newFavorites = new ArrayList<Facility>(favoriteFacilities.get(userId));

                // Clear out any DB facilities NOT in the new list
                for (Facility facility : dbFavorites) {
                    if (!newFavorites.contains(facility)) {
                        FavoriteFacility.delete(this, facility, context);
                    }
                }

                // Insert any new facilities
                for (Facility facility : newFavorites) {
                    if (!dbFavorites.contains(facility)) {
                        // A newly liked facility is matched by facilityId to an existing Facility
                        // row, or inserted to get one, so the link row gets a real row id.
                        Facility dbFacility = Facility.getByFacilityId(facility.facilityId, context);
                        if (dbFacility == null) {
                            facility.insert(context);
                        } else {
                            facility = dbFacility;
                        }
                        new FavoriteFacility(this.getId(), facility.id).insert(context);
                    }
                }
            }
        }

        // Same delete-then-upsert sync for cards, matched on cardId; while no default id is set,
        // the first card written after sorting becomes the default.
        if (updatedCards) {
            updatedCards = false;
            if (creditCards != null) {
                List<CreditCard> dbCards = CreditCard.getAllForUser(id, context);
                Collections.sort(dbCards);
                Collections.sort(creditCards);

                for (CreditCard card : dbCards) {
                    Long currentId = card.cardId;
                    boolean found = false;
                    for (CreditCard newCard : creditCards) {
                        if (newCard.cardId.equals(currentId)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // Does not exist in new list; delete.
                        card.delete(context);
                    }
                }
                for (CreditCard card : creditCards) {
                    card.setUserId(id);
                    card.insertOrUpdateByUserAndCardId(context);
                    if (defaultCreditCardId == null) {
                        defaultCreditCardId = card.id;
                        defaultCreditCard = card;
                        defaultSet = true;
                    }
                }
            }
        }
        return defaultSet;
    }

    /**
     * Looks up by local row id and returns null when no row matches; the cursor is closed on both
     * paths, and mContext is set so the favorite methods can use it.
     */
    public static User get(long id, Context context) {
        User user = null;
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        String selection = Columns._ID + "=?";
        String[] selectionArgs = { id + "" };
        Cursor cursor = db.query(Columns.TABLE_NAME, null, selection, selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            user = new User(cursor);
            user.mContext = context;
            cursor.close();
        } else {
            cursor.close();
        }
        return user;
    }

    /**
     * Columns have no unique constraint, so with duplicate user_id values the first row returned
     * is used.
     */
    public static User getByUserId(long userId, Context context) {
        User user = null;
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        String selection = Columns.USER_ID + "=?";
        String[] selectionArgs = { userId + "" };
        Cursor cursor = db.query(Columns.TABLE_NAME, null, selection, selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            user = new User(cursor);
            user.mContext = context;
            cursor.close();
        } else {
            cursor.close();
        }
        return user;
    }

    /**
     * Exact match on the stored text under SQLite's default comparison.
     */
    public static User getByEmail(String email, Context context) {
        User user = null;
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        String selection = Columns.EMAIL + "=?";
        String[] selectionArgs = { email };
        Cursor cursor = db.query(Columns.TABLE_NAME, null, selection, selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            user = new User(cursor);
            user.mContext = context;
            cursor.close();
        } else {
            cursor.close();
        }
        return user;
    }

    /**
     * Reads only user_id, as text, and parses it; returns null when no row matches or the column
     * is NULL.
     */
    public static Long getUserIdForEmail(String email, Context context) {
        Long userId = null;
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        String[] projection = { Columns.USER_ID };
        String selection = Columns.EMAIL + "=?";
        String[] selectionArgs = { email };
        Cursor cursor = db.query(Columns.TABLE_NAME, projection, selection, selectionArgs, null, null, null);
        if (cursor.moveToFirst()) {
            String userIdString = cursor.getString(0);
            cursor.close();
            if (userIdString != null) {
                userId = Long.parseLong(userIdString);
            }
        } else {
            cursor.close();
        }

        return userId;
    }

    /**
     * Schema names for the Users table; _ID comes from BaseColumns.
     */
    public static final class Columns implements BaseColumns {
        public static final String TABLE_NAME = "Users";

        public static final String USER_ID = "user_id";
        public static final String DEFAULT_CREDIT_CARD = "default_credit_card";
        public static final String IXLELIX_CREDIT = "ixlelix_credit";
        public static final String REFERRAL_CODE = "referral_code";
        public static final String EMAIL = "email";

        /**
         * Only _ID is constrained; user_id and email may repeat.
         */
        public static void createTable(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
            sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
            sb.append(USER_ID).append(" INTEGER,");
            sb.append(DEFAULT_CREDIT_CARD).append(" INTEGER,");
            sb.append(IXLELIX_CREDIT).append(" INTEGER,");
            sb.append(REFERRAL_CODE).append(" TEXT,");
            sb.append(EMAIL).append(" TEXT");
            sb.append(");");

            db.execSQL(sb.toString());
        }
    }

    /**
     * One row links a user's local _ID to a facility row id.
     */
    public static class FavoriteFacility extends DAObject<FavoriteFacility> {
        private Long id;
        private Long userId;
        private Long facilityId;

        /**
         * id stays null until insert.
         */
        public FavoriteFacility(Long userId, Long facilityId) {
            this.userId = userId;
            this.facilityId = facilityId;
        }

        public FavoriteFacility(Cursor cursor) {
            fillFromCursor(cursor);
        }

        @Override
        public void fillFromCursor(Cursor cursor) {
            this.id = cursor.getLong(cursor.getColumnIndex(Columns._ID));
            this.userId = getLongFromCursor(cursor, Columns.USER);
            this.facilityId = getLongFromCursor(cursor, Columns.FACILITY);
        }

        @Override
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put(Columns._ID, this.id);
            values.put(Columns.USER, this.userId);
            values.put(Columns.FACILITY, this.facilityId);
            return values;
        }

        /**
         * Link rows are always reported as differing from any remote counterpart.
         */
        @Override
        public boolean equalWithRemote(FavoriteFacility other, boolean deepCheck, Context context) {
            return false;
        }

        /**
         * Resolves each link row to its Facility in query order (no ORDER BY); the list is sized
         * to the row count.
         */
        public static List<Facility> getFavoritesForUser(User user, Context context) {
            SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
            String selection = Columns.USER + "=?";
            String[] selectionArgs = { user.getId() + "" };
            Cursor cursor = db.query(Columns.TABLE_NAME, null, selection, selectionArgs, null, null, null);
            List<Facility> facilities = new ArrayList<Facility>(cursor.getCount());
            while (cursor.moveToNext()) {
                facilities.add(Facility.get(getIntFromCursor(cursor, Columns.FACILITY).intValue(), context));
            }
            cursor.close();
            return facilities;
        }

        /**
         * True when at least one link row exists for the pair.
         */
        public static boolean isFacilityFavorite(User user, long facilityId, Context context) {
            SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
            String selection = Columns.USER + "=? AND " + Columns.FACILITY + "=?";
            String[] selectionArgs = { user.getId() + "", facilityId + "" };
            Cursor cursor = db.query(Columns.TABLE_NAME, null, selection, selectionArgs, null, null, null);
            boolean result = cursor.getCount() > 0;
            cursor.close();
            return result;
        }

        /**
         * Nothing checks for duplicates, so inserting the same pair twice gives two rows.
         */
        public void insert(Context context) {
            SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
            ContentValues values = toContentValues();
            this.id = db.insert(Columns.TABLE_NAME, null, values);
        }

        /**
         * Deletes every link row for this user and facility, duplicates included.
         */
        public static void delete(User user, Facility facility, Context context) {
            SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
            String whereClause = Columns.USER + "=? AND " + Columns.FACILITY + "=?";
            String[] whereArgs = { user.getId() + "", facility.id + "" };
            db.delete(Columns.TABLE_NAME, whereClause, whereArgs);
        }

        /**
         * Empties the link table for all users.
         */
        public static void deleteAll(Context context) {
            SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
            db.delete(Columns.TABLE_NAME, null, null);
        }

        /**
         * Schema names for the link table.
         */
        public static final class Columns implements BaseColumns {
            public static final String TABLE_NAME = "FavoriteFacilities";

            public static final String USER = "user";
            public static final String FACILITY = "facility";

            /**
             * USER and FACILITY are plain integers with no foreign-key or unique constraints.
             */
            public static void createTable(SQLiteDatabase db) {
                StringBuilder sb = new StringBuilder();
                sb.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
                sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
                sb.append(USER).append(" INTEGER,");
                sb.append(FACILITY).append(" INTEGER");
                sb.append(");");

                db.execSQL(sb.toString());
            }
        }
    }

}
