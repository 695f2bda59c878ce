/*
 * Models a reservation stored in a local SQLite table. A reservation can be built from a purchase
 * response, a JSON object or a cursor row, and is written back through ContentValues.
 * toContentValues and fillFromCursor convert the fields to columns and back, with times held as
 * epoch milliseconds and share options as one comma-joined string. Inserts, updates and deletes
 * maintain two kinds of static state: a per-user reservation count cache and one cached "needs
 * review" reservation. New rows and deletions also send a local ACTION_RESERVATIONS_UPDATED
 * broadcast. Static queries and loader setters select a user's reservations by time window, status
 * and facility for display.
 */
package com.ixlelix.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixlelix.helper.DatabaseQuerier;
import com.ixlelix.helper.DateFormatUtils;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.ixlelix.PriceFormat;
import com.ixlelix.util.ErrorLogger;
import com.ixlelix.util.ListUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Natural ordering through compareTo puts later-ending reservations first. The static fields below
 * are shared by every instance and every user in the process.
 */
public class Reservation extends DAObject<Reservation> implements JSONDataModel<Reservation>, JacksonParser, Comparable<Reservation>
{
    // One day in milliseconds
    private static final long CHECK_AVAILABILITY_PERIOD_MILLIS = 1000 * 60 * 60 * 24;
    /**
     * Action of the local broadcast sent by insert, by the new-row path of
     * insertOrUpdateByRentalId and by delete. update and deleteAll send none.
     */
    public static final String ACTION_RESERVATIONS_UPDATED = "reservationsUpdated";

    /**
     * Column names for the reservations table, with _ID from BaseColumns. STARTS, ENDS,
     * REVIEW_BEFORE and REVIEW_NOTIFICATION hold epoch milliseconds, as written by
     * toContentValues.
     */
    public static final class Columns implements BaseColumns
    {
        public static final String TABLE_NAME               = "Reservations";

        public static final String RENTAL_ID                = "rental_id";
        public static final String DISPLAY_ID               = "display_id";
        public static final String STARTS                   = "starts";
        public static final String ENDS                     = "ends";
        public static final String PRICE                    = "price";
        public static final String FACILITY_ID              = "parking_spot_id";
        public static final String USER                     = "user";
        public static final String BARCODE_CONTENT          = "qr_code_uuid";
        public static final String PLATE_NUMBER             = "plate_number";
        public static final String STATUS                   = "status";
        public static final String REVIEW_BEFORE            = "review_before";
        public static final String ALLOW_REVIEW_CLOSE       = "allow_review_close";
        public static final String REVIEW_SHARE_OPTIONS     = "review_share_options";
        public static final String REVIEW_NOTIFICATION      = "review_notification_date";
        public static final String POST_PURCHASE_INSTRUCTIONS = "post_purchase_instructions";
        public static final String TIME_ZONE                = "time_zone";
        public static final String CANCELLATION_MINUTES     = "cancellation_minutes";

        /**
         * Creates the table with an autoincrement _ID. RENTAL_ID carries no unique constraint, so
         * one row per rental holds only through insertOrUpdateByRentalId, which looks the row up
         * before inserting.
         */
        public static void createTable(SQLiteDatabase db)
        {
            SQLiteInstrumentation.execSQL(db,
                    "CREATE TABLE " + TABLE_NAME + " ("
                            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + FACILITY_ID + " INTEGER,"
                            + RENTAL_ID + " INTEGER,"
                            + DISPLAY_ID + " TEXT,"
                            + USER + " INTEGER,"
                            + ENDS + " INTEGER,"
                            + STARTS + " INTEGER,"
                            + PRICE + " INTEGER,"
                            + BARCODE_CONTENT + " TEXT,"
                            + PLATE_NUMBER + " TEXT,"
                            + STATUS + " TEXT,"
                            + REVIEW_BEFORE + " INTEGER,"
                            + ALLOW_REVIEW_CLOSE + " INTEGER,"
                            + REVIEW_SHARE_OPTIONS + " TEXT,"
                            + REVIEW_NOTIFICATION + " INTEGER,"
                            + POST_PURCHASE_INSTRUCTIONS + " TEXT,"
                            + TIME_ZONE + " TEXT,"
                            + CANCELLATION_MINUTES + " INTEGER);"
            );
        }
    }

    // This is for storing reservationCount for users.
    private static final Map<Long, Integer> RESERVATION_COUNT_MAP = new HashMap<>();

    /**
     * Set once getNewestNeedsReview has scanned the table; while it is true, later calls reuse
     * sNeedsReviewReservation instead of querying. update resets it to false when the cached
     * reservation's reviewBefore has been cleared to 0, which forces a new scan.
     */
    private static boolean hasPerformedNeedsReviewCheck = false;
    /**
     * Reservation currently chosen for a review prompt. insert replaces it with a newly inserted
     * reservation that ends earlier, but only after a scan has run.
     */
    private static Reservation sNeedsReviewReservation = null;
    /**
     * Facility and epoch-ms time of the last pick by getNewestNeedsReview. Another reservation at
     * the same facility within 30 minutes of that time has its review cleared instead of being
     * picked.
     */
    private static long sLastReviewedFacility;
    private static long sReviewedDate;

    /**
     * Destinations a review can be shared to. Each title is the string used both in purchase
     * responses and in the comma-joined REVIEW_SHARE_OPTIONS column.
     */
    public static enum ShareOption
    {
        PLAY_STORE("app_store"),
        YELP("yelp");

        public String title;

        ShareOption(String title)
        {
            this.title = title;
        }

        /**
         * Maps a title back to its constant and returns null for any unknown title, including an
         * empty string; both callers skip null results. A null title throws, because a switch on a
         * String dereferences it.
         */
        public static ShareOption fromString(String title)
        {
            ShareOption shareOption = null;
            switch(title)
            {
                case "app_store":
                    shareOption = ShareOption.PLAY_STORE;
                    break;

                case "yelp":
                    shareOption = ShareOption.YELP;
                    break;
            }

            return shareOption;
        }
    }

    /**
     * Local row id, null until the row is inserted or until insertOrUpdateByRentalId adopts an
     * existing row's id. update, delete and getReviewCategories all key on it.
     */
    public Long id;
    /**
     * Identifier taken from JSON or the purchase response. insertOrUpdateByRentalId and
     * getByReservationId use it to find the stored row.
     */
    public Long rentalId;
    public String displayId;
    public Date starts;
    public Date ends;
    /**
     * Price in hundredths of a dollar, as getPriceString treats it: 1550 is displayed from 15.5.
     */
    public Integer price;
    public Long facilityId;
    public String barcodeContent;
    public Long userId;
    public String plateNumber;
    public String timeZone;
    public List<ShareOption> shareOptions;
    /**
     * Deadline for leaving a review. A value of 0 marks the review as done or dropped, and both
     * needs-review queries exclude rows whose REVIEW_BEFORE is 0.
     */
    public Date reviewBefore;
    public Boolean allowReviewClose;
    public Date reviewNotificationDate;
    public String postPurchaseInstructions;
    public String status;
    /**
     * Facility set from JSON or the purchase constructor, or loaded lazily by getFacility.
     * insertOrUpdateChildren saves it before the reservation row is written.
     */
    Facility facility;
    Integer cancellationMinutes;
    /**
     * Raw statuses read only from JSON. fillFromJSON combines them into status at its end, and
     * they are never stored in the table.
     */
    String paymentStatus;
    String reservationStatus;

    /**
     * Loaded lazily by getReviewCategories. insert writes one link row per category.
     */
    private List<ReviewCategory> reviewCategories;

    public Reservation() {}

    public Reservation(Long rentalId)
    {
        this.rentalId = rentalId;
    }

    /**
     * Sets fields directly; timeZone, facility and reviewNotificationDate stay null.
     */
    public Reservation(Long rentalId, String displayId, Date starts, Date ends, Integer price, Long facilityId, String barcodeContent, String status, String plateNumber, Date reviewBefore, List<ShareOption> shareOptions, Boolean allowReviewClose, List<ReviewCategory> reviewCategories, Integer cancellationMinutes, Long userId, String postPurchaseInstructions)
    {
        this.rentalId = rentalId;
        this.displayId = displayId;
        this.starts = starts;
        this.ends = ends;
        this.price = price;
        this.facilityId = facilityId;
        this.barcodeContent = barcodeContent;
        this.status = status;
        this.plateNumber = plateNumber;
        this.reviewBefore = reviewBefore;
        this.shareOptions = shareOptions;
        this.allowReviewClose = allowReviewClose;
        this.reviewCategories = reviewCategories;
        this.cancellationMinutes = cancellationMinutes;
        this.userId = userId;
        this.postPurchaseInstructions = postPurchaseInstructions;
    }

    /**
     * Builds a freshly purchased reservation. status is always "success", identifiers and barcode
     * come from the payment response, and times and price come from the rate. Review fields are
     * set only when the response carries review information; otherwise they stay null.
     */
    public Reservation(PurchaseResponse response, Rate rate, Facility facility, String plateNumber, Date reviewNotificationDate, User user)
    {
        this.facility = facility;
        this.rentalId = response.paymentResponse.reservationId;
        this.displayId = response.paymentResponse.displayId;
        this.starts = rate.getStartDate();
        this.ends = rate.getEndDate();
        this.price = rate.price;
        this.facilityId = facility.facilityId;
        this.barcodeContent = response.paymentResponse.barcodeContent;
        this.cancellationMinutes = response.paymentResponse.cancellationMinutes;
        this.userId = user.getId();
        this.status = "success";
        this.timeZone = facility.timeZone;
        this.plateNumber = plateNumber;
        this.reviewNotificationDate = reviewNotificationDate;
        this.postPurchaseInstructions = response.paymentResponse.postPurchaseInstructions;

        if(response.reviewInformation != null)
        {
            // reviewBefore is set only when a review is requested. When it stays null,
            // toContentValues leaves REVIEW_BEFORE out, and a cursor read later turns the missing
            // value into Date(0).
            this.reviewBefore = response.reviewInformation.doReview ? response.reviewInformation.expiration : null;
            this.allowReviewClose = response.reviewInformation.showCloseButton;
            this.reviewCategories = response.reviewInformation.reviewCategories;

            // Unknown titles are dropped, so titles ["app_store", "other"] give just [PLAY_STORE];
            // a null title array gives an empty list.
            this.shareOptions = new ArrayList<>();
            if(response.reviewInformation.shareOptions != null)
            for(String shareOptionTitle : response.reviewInformation.shareOptions)
            {
                ShareOption shareOption = ShareOption.fromString(shareOptionTitle);
                if(shareOption != null)
                    this.shareOptions.add(shareOption);
            }
        }
    }

    /**
     * A read error is logged rather than thrown, which leaves the object holding whatever fields
     * were parsed before the failure. getMissingFieldFromJSON reports whether the required fields
     * arrived.
     */
    public Reservation(JsonReader reader)
    {
        try
        {
            fillFromJSON(reader);
        }
        catch (IOException e)
        {
            ErrorLogger.logError("Error filling Reservation", e);
        }
    }

    /**
     * Reads the cursor's current row; the caller positions the cursor and closes it.
     */
    public Reservation(Cursor cursor)
    {
        fillFromCursor(cursor);
    }

    @Override
    public boolean jsonDataIsEqual(Reservation reservation)
    {
        boolean isEqual = false;

        isEqual = rentalId.equals(reservation.rentalId)
            && displayId.equals(reservation.displayId)
            && starts.equals(reservation.starts)
            && ends.equals(reservation.ends)
            && price.equals(reservation.price)
            && facilityId.equals(reservation.facilityId)
            && barcodeContent.equals(reservation.barcodeContent)
            && status.equals(reservation.status)
            && plateNumber.equals(reservation.plateNumber)
            && cancellationMinutes.equals(reservation.cancellationMinutes)

                // Review categories
            && ListUtils.modelListsAreEqual(reviewCategories, reservation.reviewCategories, true)

                // Share options
            && ListUtils.listsAreEqual(shareOptions, reservation.shareOptions, true)

                // Bools
            && ListUtils.booleansAreEqual(allowReviewClose, reservation.allowReviewClose)

                // Dates
            && ListUtils.datesAreEqual(reviewBefore, reservation.reviewBefore, true);


        return isEqual;
    }

    @Override
    public void fillFromJSON(JsonReader reader) throws IOException
    {
        JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler()
        {
            @Override
            public boolean onObject(String fieldName, JsonReader reader) throws IOException {

                boolean handled = false;

                if("facility".equals(fieldName))
                {
                    facility = new Facility(reader);
                    // facilityId is taken from the parsed facility so the two agree, but a later
                    // "facility_id" key overwrites it.
                    facilityId = facility.facilityId;
                    handled = true;
                }

                return handled;
            }

            @Override
            public void onField(String key, JsonReader reader) throws IOException
            {
                switch (key)
                {
                    case "rental_id":
                        rentalId = reader.nextLong();
                        break;

                    case "display_id":
                        displayId = reader.nextString();
                        break;

                    case "starts":
                        starts = reader.nextDate(DateFormatUtils.DateFormatType.ISO8601NoMsZ);
                        break;

                    case "ends":
                        ends = reader.nextDate(DateFormatUtils.DateFormatType.ISO8601NoMsZ);
                        break;

                    case "price":
                        price = reader.nextInt();
                        break;

                    case "barcode_content":
                        barcodeContent = reader.nextString();
                        break;

                    case "payment_status":
                        paymentStatus = reader.nextString();
                        break;

                    case "reservation_status":
                        reservationStatus = reader.nextString();
                        break;

                    case "license_plate":
                        plateNumber = reader.nextString();
                        break;

                    case "cancellation_minutes":
                        cancellationMinutes = reader.nextInt();
                        break;

                    case "facility_id":
                        facilityId = reader.nextLong();
                        break;

                    case "post_purchase_instructions":
                        postPurchaseInstructions = reader.nextString();
                        break;

                    case "timezone":
                        timeZone = reader.nextString();
                        break;
                }
            }
        }, false);


        // Derive our status from the payment and reservation status
        if("refund".equals(paymentStatus))
            status = "refund";
        else if("cancelled".equals(reservationStatus))
            status = "cancelled";
        else if("valid".equals(reservationStatus))
            status = "success";
        else if(!TextUtils.isEmpty(reservationStatus)) // just set the status to the reservation status
            status = reservationStatus;
        else
            status = "success";

    }

    @Override
    public void fillFromCursor(Cursor cursor)
    {
        int colID;

        colID = cursor.getColumnIndex(Columns._ID);
        this.id = cursor.getLong(colID);

        colID = cursor.getColumnIndex(Columns.RENTAL_ID);
        this.rentalId = cursor.getLong(colID);

        colID = cursor.getColumnIndex(Columns.DISPLAY_ID);
        this.displayId = cursor.getString(colID);

        colID = cursor.getColumnIndex(Columns.STARTS);
        this.starts = new Date(cursor.getLong(colID));

        colID = cursor.getColumnIndex(Columns.ENDS);
        this.ends = new Date(cursor.getLong(colID));

        colID = cursor.getColumnIndex(Columns.PRICE);
        this.price = cursor.getInt(colID);

        colID = cursor.getColumnIndex(Columns.FACILITY_ID);
        this.facilityId = cursor.getLong(colID);

        colID = cursor.getColumnIndex(Columns.BARCODE_CONTENT);
        this.barcodeContent = cursor.getString(colID);

        this.userId = getLongFromCursor(cursor, Columns.USER);
        this.status = cursor.getString(cursor.getColumnIndex(Columns.STATUS));
        this.plateNumber = cursor.getString(cursor.getColumnIndex(Columns.PLATE_NUMBER));

        Long reviewBefore = getLongFromCursor(cursor, Columns.REVIEW_BEFORE);
        this.reviewBefore = new Date((reviewBefore != null) ? reviewBefore : 0);

        allowReviewClose = getBooleanFromCursor(cursor, Columns.ALLOW_REVIEW_CLOSE, false);

        cancellationMinutes = getIntFromCursor(cursor, Columns.CANCELLATION_MINUTES);

        Long reviewNotificationDate = getLongFromCursor(cursor, Columns.REVIEW_NOTIFICATION);
        this.reviewNotificationDate = reviewNotificationDate != null ? new Date(reviewNotificationDate) : null;

        postPurchaseInstructions = getStringFromCursor(cursor, Columns.POST_PURCHASE_INSTRUCTIONS);
        timeZone = getStringFromCursor(cursor, Columns.TIME_ZONE);

        // Splits the titles joined by toContentValues. A stored empty string splits into one empty
        // title, which fromString maps to null, so an empty list reads back as empty.
        shareOptions = new ArrayList<>();
        String shareOptionsString = getStringFromCursor(cursor, Columns.REVIEW_SHARE_OPTIONS);
        if(shareOptionsString != null)
        {
            String[] shareOptionStrings = shareOptionsString.split(",");
            for(String shareOptionString : shareOptionStrings)
            {
                ShareOption shareOption = ShareOption.fromString(shareOptionString);
                if(shareOption != null)
                    shareOptions.add(shareOption);
            }
        }
    }

    @Override
    public ContentValues toContentValues()
    {
        ContentValues values = new ContentValues();

        values.put(Columns._ID, id);
        values.put(Columns.RENTAL_ID, rentalId);
        values.put(Columns.DISPLAY_ID, displayId);
        values.put(Columns.STARTS, (starts != null) ? starts.getTime() : null);
        values.put(Columns.ENDS, (ends != null) ? ends.getTime() : null);
        values.put(Columns.PRICE, price);
        values.put(Columns.FACILITY_ID, facilityId);
        values.put(Columns.USER, userId);
        values.put(Columns.BARCODE_CONTENT, barcodeContent);
        values.put(Columns.PLATE_NUMBER, plateNumber);
        values.put(Columns.STATUS, status);
        values.put(Columns.CANCELLATION_MINUTES, cancellationMinutes);
        values.put(Columns.POST_PURCHASE_INSTRUCTIONS, postPurchaseInstructions);
        values.put(Columns.TIME_ZONE, timeZone);

        if(reviewNotificationDate != null)
            values.put(Columns.REVIEW_NOTIFICATION, reviewNotificationDate.getTime());

        if(reviewBefore != null)
            values.put(Columns.REVIEW_BEFORE, reviewBefore.getTime());

        if(allowReviewClose != null)
            values.put(Columns.ALLOW_REVIEW_CLOSE, allowReviewClose ? 1 : 0);

        // Joins titles with commas and no trailing separator: [PLAY_STORE, YELP] becomes
        // "app_store,yelp", and an empty list stores an empty string.
        if(shareOptions != null)
        {
            StringBuilder shareOptionsBuilder = new StringBuilder();
            for (int i = 0; i < shareOptions.size(); i++)
            {
                shareOptionsBuilder.append(shareOptions.get(i).title);
                if(i < shareOptions.size() - 1)
                    shareOptionsBuilder.append(',');
            }
            values.put(Columns.REVIEW_SHARE_OPTIONS, shareOptionsBuilder.toString());
        }

        return values;
    }

    @Override
    public boolean equalWithRemote(Reservation remote, boolean deleteIfDifferent, Context context)
    {
        return objectsAreEqual(rentalId, remote.rentalId)
                && objectsAreEqual(displayId, remote.displayId)
                && objectsAreEqual(starts, remote.starts)
                && objectsAreEqual(ends, remote.ends)
                && objectsAreEqual(price, remote.price)
                && objectsAreEqual(facilityId, remote.facilityId)
                && objectsAreEqual(barcodeContent, remote.barcodeContent)
                && objectsAreEqual(userId, remote.userId)
                && objectsAreEqual(plateNumber, remote.plateNumber)
                && objectsAreEqual(postPurchaseInstructions, remote.postPurchaseInstructions)
                && objectsAreEqual(cancellationMinutes, remote.cancellationMinutes)
                && objectsAreEqual(status, remote.status)
                && objectsAreEqual(timeZone, remote.timeZone);
    }

    @Override
    public String getMissingFieldFromJSON()
    {
        if(this.rentalId == null)
            return "rentalId";
        if(this.barcodeContent == null)
            return "barcodeContent";
        else
            return null;
    }

    @Override
    public int compareTo(Reservation other)
    {
        int compared = other.ends.compareTo(this.ends);
        if(compared == 0)
            compared = rentalId.compareTo(other.rentalId);

        return compared;
    }

    /**
     * True when a cancellation window is set (not null and not -1), the reservation is neither
     * refunded nor cancelled, and the start lies more than that many minutes ahead. Example: with
     * 60 minutes, a start three hours away passes because it exceeds now plus 3,600,000 ms, while
     * a start 45 minutes away fails.
     */
    public boolean isCancellable()
    {
        return cancellationMinutes != null
                && !"refund".equals(status) && !"cancelled".equals(status)
                && cancellationMinutes != -1
                && (starts.getTime() > (System.currentTimeMillis() + (cancellationMinutes * 60 * 1000)));
    }

    /**
     * Requires a non-empty stored plate and a reservation that is neither refunded nor cancelled.
     */
    public boolean canEditLicensePlate()
    {
        return plateNumber != null
                && plateNumber.length() > 0
                && !"refund".equals(status) && !"cancelled".equals(status);
    }

    /**
     * Formats only the date part, in the given time zone as passed to DateFormatUtils.
     */
    public static String getEndDateString(Date date, String timeZone)
    {
        DateFormat dateFormat = DateFormatUtils.getDateFormat(DateFormatUtils.DateFormatType.DateOnly, timeZone);
        return dateFormat.format(date);
    }

    /**
     * Formats both ends with the same month/day and time pattern in the given time zone and joins
     * them with " - ".
     */
    public static String getDatesString(Date starts, Date ends, String timeZone)
    {
        DateFormat dateFormat = DateFormatUtils.getDateFormat(DateFormatUtils.DateFormatType.MMDDHHmma, timeZone);
        return dateFormat.format(starts) + " - " + dateFormat.format(ends);
    }

    public String getDatesString()
    {
        return Reservation.getDatesString(starts, ends, timeZone);
    }

    /**
     * When price divides evenly by 100, the whole dollars are shown, so 1500 gives "$15".
     * Otherwise the float value goes through PriceFormat.decimalFormat, so 1550 is formatted from
     * 15.5. price must be non-null.
     */
    public String getPriceString()
    {
        return (price / 100) == (price/100f) ? "$" + (price/100) : "$" + PriceFormat.decimalFormat.format(price / 100f);
    }

    /**
     * Returns the facility held in memory; on the first call with none, it loads one by facilityId
     * and keeps it.
     */
    public Facility getFacility(Context context)
    {
        if(facility == null)
            facility = Facility.getByFacilityId(this.facilityId, context);

        return facility;
    }

    /**
     * Loads categories by the local row id on the first call and keeps the list, so id must be
     * set, as it is for rows read from a cursor.
     */
    public List<ReviewCategory> getReviewCategories(Context context)
    {
        if(reviewCategories == null)
            reviewCategories = ReviewCategory.getAllForReservation(id, context);

        return reviewCategories;
    }

    /**
     * Saves the attached facility before the reservation row is written. If a facility with the
     * same facilityId is already stored, this object takes over that row id and is updated;
     * otherwise it is inserted. Nothing happens when no facility is attached.
     */
    private void insertOrUpdateChildren(Context context)
    {
        // Insert or update the facility
        if(facility != null)
        {
            Facility existingFacility = Facility.getByFacilityId(facility.facilityId, context);
            if(existingFacility != null)
            {
                facility.id = existingFacility.id;
                facility.update(context);
            }
            else
                facility.insert(context);
        }

    }

    /**
     * Stores a reservation matched by rentalId. With a known id it simply updates. Otherwise it
     * saves the facility and looks for a row with the same rentalId. If one is found, that row's
     * id is adopted and the row is rewritten only when it differs. If not, the count cache is
     * bumped, the row is inserted and a broadcast is sent. Nothing is stored when rentalId is
     * null, and review categories are not written on this path.
     */
    public void insertOrUpdateByRentalId(Context context)
    {
        if(id != null)
            update(context);

        else
        {
            insertOrUpdateChildren(context);

            // Insert or update the reservation
            SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();

            if(rentalId != null)
            {
                Cursor cursor = SQLiteInstrumentation.query(db, Columns.TABLE_NAME, null, Columns.RENTAL_ID + "=?", new String[] {rentalId + ""}, null, null, null);
                Reservation existingReservation = cursor.moveToFirst() ? new Reservation(cursor) : null;
                cursor.close();

                if(existingReservation != null)
                {
                    // Adopting the stored id puts it into toContentValues, so the update targets
                    // that row.
                    this.id = existingReservation.id;

                    // Keep the stored review notification date if none was given
                    if(this.reviewNotificationDate == null)
                        this.reviewNotificationDate = existingReservation.reviewNotificationDate;

                    // existingReservation was read from the database, so this compares the stored
                    // copy with the incoming one; when they match, no write happens.
                    if(!existingReservation.equalWithRemote(this, false, null))
                    {
                        ContentValues values = toContentValues();
                        SQLiteInstrumentation.update(db, Columns.TABLE_NAME, values, Columns._ID + "=?", new String[]{id + ""});
                    }

                }
                else
                {
                    // The count is bumped only when it is already cached. An uncached user instead
                    // gets an exact count from the database on the next getCountForUser.
                    Integer reservationCount = RESERVATION_COUNT_MAP.get(userId);
                    if(reservationCount != null)
                        RESERVATION_COUNT_MAP.put(userId, reservationCount + 1);

                    ContentValues values = toContentValues();
                    // The id returned by the insert becomes this object's id.
                    id = SQLiteInstrumentation.insert(db, Columns.TABLE_NAME, null, values);

                    // New reservation added, notify the UI
                    Intent intent = new Intent(ACTION_RESERVATIONS_UPDATED);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * Inserts without checking for an existing row with the same rentalId. The order matters. The
     * facility is saved first, then the row is inserted so that id exists for the category link
     * rows. After that, the count cache and the needs-review cache are updated and a broadcast is
     * sent.
     */
    public void insert(Context context)
    {
        insertOrUpdateChildren(context);

        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        ContentValues reservationCV = toContentValues();

        id = SQLiteInstrumentation.insert(db, Columns.TABLE_NAME, null, reservationCV);

        // Insert the review categories
        if(reviewCategories != null)
            for (ReviewCategory reviewCategory : reviewCategories)
            {
                // Each category is stored first so its id is available for the link row tying it
                // to this reservation's id.
                reviewCategory.insertOrUpdateIfNeeded(context);
                new ReviewCategory.ReviewCategoryReservation(reviewCategory.id, id).insert(context);
            }

        Integer reservationCount = RESERVATION_COUNT_MAP.get(userId);
        if(reservationCount != null)
            RESERVATION_COUNT_MAP.put(userId, reservationCount + 1);

        // The cached needs-review pick is adjusted only after a scan has run. A new reservation
        // replaces the pick when the pick is absent or ends later than this one.
        if(hasPerformedNeedsReviewCheck)
        {
            // Update our recent reservation checker
            if(sNeedsReviewReservation == null || sNeedsReviewReservation.ends.after(this.ends))
                sNeedsReviewReservation = this;
        }

        // New reservation added, notify the UI
        Intent intent = new Intent(ACTION_RESERVATIONS_UPDATED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Deletes the row with this local id and broadcasts the change.
     */
    public void delete(Context context)
    {
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        SQLiteInstrumentation.delete(db, Columns.TABLE_NAME, Columns._ID + "=?", new String[] {"" + id});

        // Removed a reservation, notify the UI
        Intent intent = new Intent(ACTION_RESERVATIONS_UPDATED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Empties the table and the count cache together, since cached counts would otherwise exceed
     * what is stored. No broadcast is sent.
     */
    public static void deleteAll(Context context)
    {
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        SQLiteInstrumentation.delete(db, Columns.TABLE_NAME, null, null);
        RESERVATION_COUNT_MAP.clear();
    }

    /**
     * Saves the facility, then writes every column of the row with this id. If this is the cached
     * needs-review reservation and its reviewBefore is now 0, the cache and scan flag are cleared
     * first, so the next getNewestNeedsReview queries again.
     */
    public void update(Context context)
    {
        if(sNeedsReviewReservation != null && sNeedsReviewReservation.id.equals(this.id) && reviewBefore != null && reviewBefore.getTime() == 0L)
        {
            sNeedsReviewReservation = null;
            hasPerformedNeedsReviewCheck = false;
        }

        insertOrUpdateChildren(context);
        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        ContentValues contentValues = toContentValues();

        SQLiteInstrumentation.update(db, Columns.TABLE_NAME, contentValues, Columns._ID + "=?", new String[] {"" + id});
    }

    /**
     * Returns the user's reviewable reservations: reviewBefore is neither 0 nor past, and the end
     * falls before one hour from now. Rows whose categories are gone get reviewBefore 0 and are
     * updated, so later queries skip them. A null user yields an empty list.
     */
    public static List<Reservation> getAllNeedsReview(User user, Context context)
    {
        List<Reservation> reservations = new ArrayList<>();

        if(user != null)
        {
            long currentTimeMillis = System.currentTimeMillis();

            SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
            Cursor cursor = SQLiteInstrumentation.query(db, Columns.TABLE_NAME, null,
                    Columns.USER + "=? AND " + Columns.REVIEW_BEFORE + "!=? AND " + Columns.REVIEW_BEFORE + ">? AND " + Columns.ENDS + "<?", new String[] {user.getId() + "", "0", currentTimeMillis + "", currentTimeMillis + (1000 * 60 * 60) + ""}, null, null, null);
            while (cursor.moveToNext())
            {
                // Remove any "need review" reservations that refer to reviews that were deleted
                Reservation reservation = new Reservation(cursor);
                // Categories are loaded by the row id just read, so a reservation whose categories
                // were removed shows an empty list.
                List<ReviewCategory> reviewCategories = reservation.getReviewCategories(context);
                if(reviewCategories.size() == 0)
                {
                    // Clear reviewBefore of this reservation
                    reservation.reviewBefore = new Date(0);
                    reservation.update(context);
                }
                else
                    reservations.add(reservation);
            }
            cursor.close();
        }

        return reservations;
    }

    /**
     * Returns the reservation to prompt a review for, scanning the table only while no scan is
     * recorded. Rows without categories, or that are refunded or cancelled, get reviewBefore 0. A
     * candidate that ends before the current pick is taken, unless its facility was picked within
     * the last 30 minutes; then its review is cleared too. The loop stops at the first candidate
     * taken. user must be non-null when a scan runs.
     */
    public static Reservation getNewestNeedsReview(User user, Context context)
    {
        // Check current time to see if we have an upcoming needs review since the last time we checked
        if(!hasPerformedNeedsReviewCheck)
        {
            hasPerformedNeedsReviewCheck = true;

            long currentTimeMillis = System.currentTimeMillis();

            SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
            Cursor cursor = SQLiteInstrumentation.query(db, Columns.TABLE_NAME, null, Columns.USER + "=? AND " + Columns.REVIEW_BEFORE + "!=? AND " + Columns.REVIEW_BEFORE + ">?", new String[] {user.getId() + "", "0", currentTimeMillis + ""}, null, null, null);

            while (cursor.moveToNext())
            {
                // Remove any "need review" reservations that refer to reviews that were deleted
                Reservation reservation = new Reservation(cursor);
                List<ReviewCategory> reviewCategories = reservation.getReviewCategories(context);
                if(reviewCategories.size() == 0 || "refund".equals(reservation.status) || "cancelled".equals(reservation.status))
                {
                    // Clear reviewBefore of this reservation
                    reservation.reviewBefore = new Date(0);
                    reservation.update(context);
                }
                else if(sNeedsReviewReservation == null || reservation.ends.before(sNeedsReviewReservation.ends))
                {
                    // Check to see if 30 minutes have passed since the last review
                    // If it has been less than this, then remove this reservation
                    if(reservation.facilityId == sLastReviewedFacility)
                    {
                        // Example: a pick at this facility 20 minutes ago leaves sReviewedDate
                        // above now minus 1,800,000 ms, so this row is cleared and the loop moves
                        // on.
                        if(sReviewedDate > (System.currentTimeMillis() - (1000 * 60 * 30)))
                        {
                            // Clear before
                            reservation.reviewBefore = new Date(0);
                            reservation.update(context);
                            continue;
                        }
                    }

                    sNeedsReviewReservation = reservation;
                    sLastReviewedFacility = reservation.facilityId;
                    sReviewedDate = System.currentTimeMillis();
                    break;
                }
            }
            cursor.close();
        }

        // The pick is returned only once its end is more than an hour past. A pick that ended 90
        // minutes ago is returned; one that ended 30 minutes ago stays cached while null is
        // returned.
        if(sNeedsReviewReservation != null && sNeedsReviewReservation.ends.getTime() < (System.currentTimeMillis() - (1000 * 60 * 60)))
            return sNeedsReviewReservation;
        else
            return null;
    }

    /**
     * Returns null for a null user or when no row qualifies. When two rows start at the same time,
     * the one read first is kept.
     */
    public static Reservation currentOrUpcomingReservation(User user, Context context)
    {
        Reservation reservation = null;

        if(user != null)
        {
            SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
            // Refunded and cancelled rows are left out. The window is
            // rows whose end is more than one hour from now. Of those, the one that starts
            // earliest is returned.
            Cursor cursor = SQLiteInstrumentation.query(db, Columns.TABLE_NAME, null, Columns.USER + "=? AND " + Columns.ENDS + ">? AND " + Columns.STATUS + " NOT IN (?, ?)", new String[] {user.getId() + "", "" + (System.currentTimeMillis() + (1000 * 60 * 60)), "refund", "cancelled"}, null, null, null);
            while (cursor.moveToNext())
            {
                Reservation curReservation = new Reservation(cursor);

                // Store the reservation if it's the only one so far or if it's starts is before the previously stored reservation
                if(reservation == null || curReservation.starts.before(reservation.starts))
                    reservation = curReservation;
            }
            cursor.close();
        }

        return reservation;
    }

    /**
     * Returns the row with this local id, or null, and closes the cursor on both paths.
     */
    public static Reservation get(long id, Context context)
    {
        Reservation reservation = null;

        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = SQLiteInstrumentation.query(db, Columns.TABLE_NAME, null, Columns._ID + "=?", new String[] {"" + id}, null, null, null);
        if(cursor.moveToFirst())
        {
            reservation = new Reservation(cursor);
            cursor.close();
        }
        else
        {
            cursor.close();
        }

        return reservation;
    }

    /**
     * Looks up by rentalId and returns the first matching row, or null.
     */
    public static Reservation getByReservationId(long reservationId, Context context)
    {
        Reservation reservation = null;

        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = SQLiteInstrumentation.query(db, Columns.TABLE_NAME, null, Columns.RENTAL_ID + "=?", new String[] {"" + reservationId}, null, null, null);
        if(cursor.moveToFirst())
        {
            reservation = new Reservation(cursor);
            cursor.close();
        }
        else
        {
            cursor.close();
        }

        return reservation;
    }

    /**
     * Returns the cached count, or counts the user's rows once and caches the result. The insert
     * paths then increment the cached value, and deleteAll clears it.
     */
    public static int getCountForUser(long userId, Context context)
    {
        int curReservationCount;
        if(RESERVATION_COUNT_MAP.containsKey(userId))
            curReservationCount = RESERVATION_COUNT_MAP.get(userId);
        else
        {
            final SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
            final Cursor cursor = SQLiteInstrumentation.rawQuery(db, "select count(*) from " + Columns.TABLE_NAME + " where " + Columns.USER + "=?", new String[]{"" + userId});
            // count(*) always returns exactly one row, giving 0 for a user with no reservations,
            // so moveToFirst succeeds.
            cursor.moveToFirst();
            curReservationCount = cursor.getInt(0);
            cursor.close();

            RESERVATION_COUNT_MAP.put(userId, curReservationCount);
        }



        return curReservationCount;
    }

    /**
     * Sets a raw query on the loader that returns, for each facility the user has reserved, the
     * latest-ending reservation, newest first. Facilities in the user's favorites are left out.
     * The two bound arguments fill the subquery's user placeholder and then the outer WHERE's, and
     * the result is whatever setRawQuery returns.
     */
    public static boolean setAllUniqueLocationsLoader(DatabaseQuerier loader, User user, Context context)
    {
        String[] columns = new String[] {Columns._ID, Columns.USER, Columns.FACILITY_ID, Columns.FACILITY_ID, Columns.ENDS, Columns.TIME_ZONE};

        // Copy current favorite ids for use in query
        List<Facility> favoriteFacilities = user.getFavoriteFacilities(context);
        long favoriteFacilityIds[] = new long[favoriteFacilities.size()];
        for(int i = 0 ; i < favoriteFacilityIds.length; i++)
            favoriteFacilityIds[i] = favoriteFacilities.get(i).facilityId;

        // Build up the where string
        String whereString;
        // Favorite ids go into the SQL as numeric literals: favorites 12 and 40 give "user=? AND
        // parking_spot_id NOT IN (12, 40)". With no favorites, only the user filter applies.
        if(favoriteFacilityIds.length == 0)
            whereString = Columns.USER + "=?";
        else
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("(");

            // Filter out any reservations with favorited locations
            for(int i = 0 ; i < favoriteFacilityIds.length; i++)
            {
                stringBuilder.append(favoriteFacilityIds[i]);

                if(i < favoriteFacilityIds.length - 1)
                    stringBuilder.append(", ");
            }
            stringBuilder.append(")");

            whereString = Columns.USER + "=? AND " + Columns.FACILITY_ID + " NOT IN " + stringBuilder.toString();
        }

        ///////////////////////////////////////////////
        // Build raw query

        // Build columns
        StringBuilder columnBuilder = new StringBuilder();
        // Each column gets the outer alias t, so names shared with the subquery, such as _ID and
        // ENDS, are not ambiguous.
        for(int i = 0; i < columns.length; i++)
        {
            columnBuilder.append("t.");
            columnBuilder.append(columns[i]);

            if(i < columns.length - 1)
                columnBuilder.append(", ");
        }

        // The subquery picks, for each facility, the row with the largest ENDS. Joining on both
        // _ID and ENDS keeps only that row. The subquery is limited to the user, so the newest
        // row per facility is chosen among that user's rows only.
        String queryString = "SELECT " + columnBuilder.toString() + " FROM " + Columns.TABLE_NAME + " t INNER JOIN( " +
                                "SELECT " + Columns._ID + ", MAX(" + Columns.ENDS + ") " + Columns.ENDS + " FROM " + Columns.TABLE_NAME + " WHERE " + Columns.USER + "=? GROUP BY " + Columns.FACILITY_ID + ")" +
                             " s ON " +
                                "t." + Columns._ID + "=s." + Columns._ID + " AND t." + Columns.ENDS + "=s." + Columns.ENDS +
                             " WHERE " + whereString +
                             " ORDER BY s." + Columns.ENDS + " DESC";

        // Perform query
        return loader.setRawQuery(queryString, new String[] {user.getId() + "", user.getId() + ""});
    }

    /**
     * Selects reservations ending no earlier than one day ago, soonest end first. Example: at noon
     * today, a row ending at 13:00 yesterday is included and one ending at 11:00 yesterday is not.
     */
    public static void setAllRecentReservationsLoader(DatabaseQuerier loader, long userId)
    {
        loader.setQuery(Columns.TABLE_NAME, new String[] {Columns._ID, Columns.USER, Columns.RENTAL_ID, Columns.FACILITY_ID, Columns.STARTS, Columns.ENDS, Columns.TIME_ZONE}, Columns.USER + "=? AND " + Columns.ENDS + ">=?", new String[] {userId + "", (System.currentTimeMillis() - CHECK_AVAILABILITY_PERIOD_MILLIS) + ""}, null, null, Columns.ENDS + " ASC");
    }

    /**
     * Selects the complement of the recent loader: rows ending more than one day ago, latest
     * first. The cutoff is computed separately on each call.
     */
    public static void setAllPastReservationsLoader(DatabaseQuerier loader, long userId)
    {
        loader.setQuery(Columns.TABLE_NAME, new String[] {Columns._ID, Columns.USER, Columns.RENTAL_ID, Columns.FACILITY_ID, Columns.STARTS, Columns.ENDS, Columns.TIME_ZONE}, Columns.USER + "=? AND " + Columns.ENDS + "<?", new String[] {userId + "", (System.currentTimeMillis() - (1000 * 60 * 60 * 24)) + ""}, null, null, Columns.ENDS + " DESC");
    }

    /**
     * Returns every reservation of the user in no particular order; the list is empty rather than
     * null when there are none.
     */
    public static List<Reservation> getAllForUser(long userId, Context context)
    {
        List<Reservation> reservations = null;

        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = SQLiteInstrumentation.query(db, Columns.TABLE_NAME, null, Columns.USER + "=?", new String[] {userId + ""}, null, null, null);

        reservations = new ArrayList<>(cursor.getCount());
        while(cursor.moveToNext())
        {
            Reservation reservation = new Reservation(cursor);
            reservations.add(reservation);
        }
        cursor.close();

        return reservations;
    }

    /**
     * Returns the local row id for a rentalId, or 0 when no row matches or the id reads as null.
     */
    public static long getIdForReservationId(long reservationId, Context context)
    {
        long id = 0;

        SQLiteDatabase db = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = SQLiteInstrumentation.query(db, Columns.TABLE_NAME, new String[] {Columns._ID}, Columns.RENTAL_ID + "=?", new String[] {reservationId + ""}, null, null, null);

        // Only the first matching row is used
        if(cursor.moveToFirst())
        {
            Long reservationRowId = getLongFromCursor(cursor, Columns._ID);
            id = (reservationRowId != null) ?  reservationRowId : 0;
            cursor.close();
        }
        else
            cursor.close();

        return id;
    }
}
