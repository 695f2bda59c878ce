/*
 * Stores local data in one SQLite database: tickets, chat messages, chat participants, a single
 * user row and a capped activity history log, and migrates older schemas step by step up to
 * version 14. Each write method catches and logs its own exceptions. All writes except the
 * activity history insert then call DbNotifier.notifyChange on the matching DbObservables signal.
 * The nested Flow classes turn those Boolean signals into query results: each emitted signal
 * reruns one query of this class and emits its rows, so observers see the table contents after
 * each notified write. Batch writes run in a transaction closed by endTransactionSafely, and each
 * activity history insert is followed by trimActivityHistory.
 */
package com.syvinor.shake.internal

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.data.db.models.DbUser
import com.syvinor.shake.internal.data.db.models.activityHistory.DbActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.utils.DBUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Implements ShakeDao on top of SQLiteOpenHelper. The helper opens the database on the first
 * writableDatabase or readableDatabase access, and onCreate or onUpgrade runs at that point.
 * dbObservables supplies the change signals that writes notify and that the observe methods wrap.
 */
internal class ShakeDatabase(context: Context, private val dbObservables: DbObservables) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION), ShakeDao {

    companion object {
        /**
         * Must equal the highest upgradeToN step. A new table must also be added in onCreate,
         * because a fresh install runs only onCreate and never onUpgrade.
         */
        private const val DATABASE_VERSION = 14
        private const val DATABASE_NAME = "shake"
    }

    /**
     * Shared converter. getUser and insertUser pass it to DBUtils for the users metadata column,
     * and insertActivityEvent uses it to serialise a whole event into the data column.
     */
    private val gson: Gson = GsonBuilder().g().create()


    /**
     * Builds the version 14 schema directly, so a fresh install gets six tables and none of the
     * per-type event tables that upgradeTo14 drops. A failure here is logged and not rethrown,
     * unlike in onUpgrade.
     */
    override fun onCreate(db: SQLiteDatabase) {
        try {
            // No table refers to another here, so the order of these creates does not matter; each
            // runs once on an empty database.
            createTicketsTable(db)
            createUsersTable(db)
            createBrandingTable(db)
            createChatMessagesTable(db)
            createChatParticipantsTable(db)
            createActivityHistoryTable(db)
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to create database.", e)
        }
    }

    /**
     * Each step checks oldVersion on its own, so they must run in this order and every step since
     * the installed version runs once. An exception is logged and rethrown, so the upgrade is
     * rolled back and runs again on the next open.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            // Example: a database at version 11 skips steps 2 through 11. Then upgradeTo12
            // rebuilds tickets and adds the chat tables, upgradeTo13 does nothing because
            // oldVersion is not 12, and upgradeTo14 replaces the event tables with
            // activity_history.
            upgradeTo2(db, oldVersion)
            upgradeTo3(db, oldVersion)
            upgradeTo4(db, oldVersion)
            upgradeTo5(db, oldVersion)
            upgradeTo6(db, oldVersion)
            upgradeTo7(db, oldVersion)
            upgradeTo8(db, oldVersion)
            upgradeTo9(db, oldVersion)
            upgradeTo10(db, oldVersion)
            upgradeTo11(db, oldVersion)
            upgradeTo12(db, oldVersion)
            upgradeTo13(db, oldVersion)
            upgradeTo14(db, oldVersion)
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to upgrade database.", e)
            throw e
        }
    }

    private fun upgradeTo2(db: SQLiteDatabase, oldVersion: Int) {
        // Upgrade to version 2. Network Requests events added.
        if (oldVersion < 2) {
            createNetworkRequestsTable(db)
        }
    }

    private fun upgradeTo3(db: SQLiteDatabase, oldVersion: Int) {
        // Upgrade to version 3. View controller history events added.
        if (oldVersion < 3) {
            createViewControllerHistoryEventsTable(db)
        }
    }


    private fun upgradeTo4(db: SQLiteDatabase, oldVersion: Int) {
        // Upgrade to version 4. Touch events added.
        if (oldVersion < 4) {
            createTouchEventsTable(db)
        }
    }

    private fun upgradeTo5(db: SQLiteDatabase, oldVersion: Int) {
        // Upgrade to version 5. System events added.
        if (oldVersion < 5) {
            createSystemEventsTable(db)
        }
    }

    private fun upgradeTo6(db: SQLiteDatabase, oldVersion: Int) {
        // Upgrade to version 6. Log events added.
        if (oldVersion < 6) {
            createLogEventsTable(db)
        }
    }

    private fun upgradeTo7(db: SQLiteDatabase, oldVersion: Int) {
        // Upgrade to version 7. Notification events added.
        if (oldVersion < 7) {
            createNotificationEventsTable(db)
        }
    }

    private fun upgradeTo8(db: SQLiteDatabase, oldVersion: Int) {
        // Upgrade to version 8. Touch events updated.
        if (oldVersion < 8) {
            // createTouchEventsTable drops touch_events first, so touch events stored before
            // version 8 are discarded and the table gets its current columns.
            createTouchEventsTable(db)
        }
    }

    private fun upgradeTo9(db: SQLiteDatabase, oldVersion: Int) {
        // Upgrade to version 9. Console log events added.
        if (oldVersion < 9) {
            createConsoleLogEventsTable(db)
        }
    }

    /**
     * Adds the same tickets and users tables that onCreate creates. users keeps this layout
     * through version 14, while tickets is rebuilt again by the next two steps.
     */
    private fun upgradeTo10(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 10) {
            createTicketsTable(db)
            createUsersTable(db)
        }
    }

    /**
     * Example from version 10: the tickets table made just above is dropped by recreateTickets and
     * recreated with five columns. upgradeTo12 then drops it again and recreates it with
     * last_activity and synced_read, so ticket rows from before version 12 are not kept.
     */
    private fun upgradeTo11(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 11) {
            createBrandingTable(db)
            recreateTickets(db)
        }
    }

    private fun upgradeTo12(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion < 12) {
            // Ticket rows are dropped, not migrated; the table reaches its seven-column layout
            // only through createTicketsTable below.
            db.execSQL("DROP TABLE tickets")
            createChatMessagesTable(db)
            createChatParticipantsTable(db)
            createTicketsTable(db)
        }
    }

    private fun upgradeTo13(db: SQLiteDatabase, oldVersion: Int) {
        // Uses == rather than < because, for any older version, upgradeTo12 has just created
        // chat_messages with a read column already, and adding it again would fail as a duplicate
        // column. Rows already stored at version 12 get read = 1.
        if (oldVersion == 12) {
            db.execSQL("ALTER TABLE chat_messages ADD COLUMN read INTEGER DEFAULT 1")
        }
    }

    private fun upgradeTo14(db: SQLiteDatabase, oldVersion: Int) {
        // Drops all seven per-type event tables and moves event storage into a single
        // activity_history table; stored events of those types are not carried over.
        if (oldVersion < 14) {
            db.execSQL("DROP TABLE touch_events")
            db.execSQL("DROP TABLE network_requests")
            db.execSQL("DROP TABLE view_controller_history_events")
            db.execSQL("DROP TABLE system_events")
            db.execSQL("DROP TABLE log_events")
            db.execSQL("DROP TABLE console_log_events")
            db.execSQL("DROP TABLE notification_events")
            // IF NOT EXISTS in createActivityHistoryTable keeps this call from failing when
            // activity_history is already present.
            createActivityHistoryTable(db)
        }
    }

    // Tables creation/recreation

    private fun recreateTickets(db: SQLiteDatabase) {
        // Called only from upgradeTo11. This five-column layout has no last_activity or
        // synced_read, and upgradeTo12 replaces it.
        db.execSQL("DROP TABLE tickets")
        db.execSQL("CREATE TABLE tickets (id TEXT PRIMARY KEY, screenshot TEXT, time TEXT, title TEXT, type TEXT)")
    }

    private fun createTouchEventsTable(db: SQLiteDatabase) {
        // The DROP has no IF EXISTS, so touch_events must already exist when this runs; the drop
        // is what lets upgradeTo8 rebuild the table with new columns.
        db.execSQL("DROP TABLE touch_events")
        db.execSQL(
            "CREATE TABLE touch_events (id INTEGER PRIMARY KEY,class_name TEXT,property TEXT,property_type TEXT,touch_type TEXT,timestamp TEXT)"
        )
    }

    private fun createBrandingTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE branding (id TEXT PRIMARY KEY, color TEXT, slogan TEXT)"
        )
    }

    private fun createChatMessagesTable(db: SQLiteDatabase) {
        // synced, failed and read hold the Int flags of DbChatMessage as given. timestamp is TEXT,
        // so ORDER BY timestamp compares text.
        db.execSQL(
            "CREATE TABLE chat_messages (id TEXT PRIMARY KEY, body TEXT, synced INTEGER, failed INTEGER, read INTEGER, ticket_id TEXT, timestamp TEXT, sender_id TEXT)"
        )
    }

    private fun createChatParticipantsTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE chat_participants (id TEXT PRIMARY KEY, name TEXT, role TEXT)"
        )
    }

    private fun createConsoleLogEventsTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE console_log_events (id INTEGER PRIMARY KEY, message TEXT, timestamp TEXT)"
        )
    }

    private fun createLogEventsTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE log_events (id INTEGER PRIMARY KEY, message TEXT, level TEXT, timestamp TEXT)"
        )
    }

    private fun createNetworkRequestsTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE network_requests (id INTEGER PRIMARY KEY, method TEXT, status_code TEXT, url TEXT, request_body TEXT, request_headers TEXT,response_body TEXT, response_headers TEXT,timestamp TEXT, duration FLOAT)"
        )
    }

    private fun createNotificationEventsTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE notification_events (id INTEGER PRIMARY KEY, title TEXT, description TEXT, timestamp TEXT)")
    }

    private fun createSystemEventsTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE system_events (id INTEGER PRIMARY KEY, state TEXT, timestamp TEXT)")
    }

    /**
     * Current tickets layout. last_activity sets the order in getActivityEvents and time the order
     * in getChatMessageHistory. synced_read is written by setTicketArchived and filtered on by
     * getChatMessageHistory.
     */
    private fun createTicketsTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE tickets (id TEXT PRIMARY KEY, screenshot TEXT, time TEXT, title TEXT, type TEXT, last_activity TEXT, synced_read INTEGER)"
        )
    }

    private fun createUsersTable(db: SQLiteDatabase) {
        // id is an INTEGER PRIMARY KEY, so insertUser with CONFLICT_REPLACE overwrites the row
        // with the same id. metadata holds a JSON string, and synced holds 1 or 0.
        db.execSQL(
            "CREATE TABLE users (id INTEGER PRIMARY KEY, synced INTEGER, user_id TEXT, end_user_id TEXT, metadata TEXT)"
        )
    }

    private fun createViewControllerHistoryEventsTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE view_controller_history_events (id INTEGER PRIMARY KEY, view_controller TEXT, method TEXT, timestamp TEXT)")
    }

    /**
     * AUTOINCREMENT gives each event a new id. timestamp and type are NOT NULL;
     * insertActivityEvent skips events without a timestamp before reaching the insert, and data
     * holds the full event as JSON.
     */
    private fun createActivityHistoryTable(db: SQLiteDatabase) {
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS activity_history (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                timestamp TEXT NOT NULL,
                type TEXT NOT NULL,
                data TEXT
            )
        """
        )
    }


    /**
     * Reruns getChatMessages2, which returns all chat messages ordered by timestamp, each time the
     * wrapped signal emits; the Boolean value itself is ignored. It emits only when the wrapped
     * signal emits.
     */
    class ChatMessagesFlow(
        private val flow: Flow<Boolean>,
        private val database: ShakeDatabase
    ) : Flow<List<DbChatMessage>> {

        /**
         * A new collector is made for each collect call, so each subscriber runs its own queries
         * in its own collecting context. checkNotOnMainThread inside the query logs if that
         * context is the main thread.
         */
        override suspend fun collect(collector: FlowCollector<List<DbChatMessage>>) {
            val chatMessagesCollector =
                ChatMessagesCollector(
                    collector,
                    database
                )
            flow.collect(chatMessagesCollector)
        }

        private class ChatMessagesCollector(
            private val collector: FlowCollector<List<DbChatMessage>>,
            private val database: ShakeDatabase
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val chatMessages = database.getChatMessages2()
                collector.emit(chatMessages)
            }
        }
    }


    /**
     * Same pattern as ChatMessagesFlow, but each signal runs getChatMessagesForTicket for the
     * fixed ticketId. It listens to the chat messages signal, so a notified chat message write for
     * any ticket causes a re-query.
     */
    class TicketChatMessagesFlow(
        private val flow: Flow<Boolean>,
        private val database: ShakeDatabase,
        private val ticketId: String
    ) : Flow<List<DbChatMessage>> {

        override suspend fun collect(collector: FlowCollector<List<DbChatMessage>>) {
            val ticketChatMessagesCollector =
                TicketChatMessagesCollector(
                    collector,
                    database,
                    ticketId
                )
            flow.collect(ticketChatMessagesCollector)
        }

        private class TicketChatMessagesCollector(
            private val collector: FlowCollector<List<DbChatMessage>>,
            private val database: ShakeDatabase,
            private val ticketId: String
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val chatMessages = database.getChatMessagesForTicket(ticketId)
                collector.emit(chatMessages)
            }
        }
    }


    /**
     * Each chat participants signal runs getTickets, which reads every row of chat_participants,
     * and emits that list.
     */
    class ChatParticipantsFlow(
        private val flow: Flow<Boolean>,
        private val database: ShakeDatabase
    ) : Flow<List<DbChatParticipant>> {

        override suspend fun collect(collector: FlowCollector<List<DbChatParticipant>>) {
            val chatParticipantsCollector =
                ChatParticipantsCollector(
                    collector,
                    database
                )
            flow.collect(chatParticipantsCollector)
        }

        private class ChatParticipantsCollector(
            private val collector: FlowCollector<List<DbChatParticipant>>,
            private val database: ShakeDatabase
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val participants = database.getTickets()
                collector.emit(participants)
            }
        }
    }


    /**
     * Each tickets signal runs getActivityEvents, which reads the whole tickets table ordered by
     * last_activity descending, and emits the list.
     */
    class TicketsFlow(
        private val flow: Flow<Boolean>,
        private val database: ShakeDatabase
    ) : Flow<List<DbTicket>> {

        override suspend fun collect(collector: FlowCollector<List<DbTicket>>) {
            val ticketsCollector =
                TicketsCollector(
                    collector,
                    database
                )
            flow.collect(ticketsCollector)
        }

        private class TicketsCollector(
            private val collector: FlowCollector<List<DbTicket>>,
            private val database: ShakeDatabase
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val ticket = database.getActivityEvents()
                collector.emit(ticket)
            }
        }
    }

    /**
     * Emits getTicket(ticketId) on each tickets signal. The value is null when no row has that id
     * or the query fails.
     */
    class TicketFlow(
        private val flow: Flow<Boolean>,
        private val database: ShakeDatabase,
        private val ticketId: String
    ) : Flow<DbTicket?> {

        override suspend fun collect(collector: FlowCollector<DbTicket?>) {
            val ticketCollector =
                TicketCollector(
                    collector,
                    database,
                    ticketId
                )
            flow.collect(ticketCollector)
        }

        private class TicketCollector(
            private val collector: FlowCollector<DbTicket?>,
            private val database: ShakeDatabase,
            private val ticketId: String
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val ticket = database.getTicket(ticketId)
                collector.emit(ticket)
            }
        }
    }


    /**
     * Emits getUser on each user signal: the first users row, or null when the table is empty or
     * the read fails.
     */
    class UserFlow(private val flow: Flow<Boolean>, private val database: ShakeDatabase) :
        Flow<DbUser?> {

        override suspend fun collect(collector: FlowCollector<DbUser?>) {
            val userCollector = UserCollector(collector, database)
            flow.collect(userCollector)
        }

        private class UserCollector(
            private val collector: FlowCollector<DbUser?>,
            private val database: ShakeDatabase
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val user = database.getUser()
                collector.emit(user)
            }

        }
    }

    /**
     * Returns the row with this id, or null when there is none or the query throws; id is the
     * primary key, so at most one row matches. Columns are found by name, so their order in the
     * table does not matter.
     */
    override fun getChatMessage(messageId: String): DbChatMessage? {
        var result: DbChatMessage? = null
        val query = "id = ?"
        val selectionArgs = arrayOf(messageId)

        try {
            writableDatabase.query("chat_messages", null, query, selectionArgs, null, null, null)
                .use { cursor ->
                    if (cursor.moveToNext()) {
                        val idIndex = cursor.getColumnIndex("id")
                        val bodyIndex = cursor.getColumnIndex("body")
                        val syncedIndex = cursor.getColumnIndex("synced")
                        val failedIndex = cursor.getColumnIndex("failed")
                        val readIndex = cursor.getColumnIndex("read")
                        val ticketIdIndex = cursor.getColumnIndex("ticket_id")
                        val timestampIndex = cursor.getColumnIndex("timestamp")
                        val senderIdIndex = cursor.getColumnIndex("sender_id")

                        result = DbChatMessage().apply {
                            this.id = cursor.getString(idIndex)
                            this.body = cursor.getString(bodyIndex)
                            this.synced = cursor.getInt(syncedIndex)
                            this.failed = cursor.getInt(failedIndex)
                            this.read = cursor.getInt(readIndex)
                            this.ticketId = cursor.getString(ticketIdIndex)
                            this.timestamp = cursor.getString(timestampIndex)
                            this.senderId = cursor.getString(senderIdIndex)
                        }
                    }
                }
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to get chat message.", e)
        }

        return result
    }

    /**
     * Reads every chat message of all tickets, oldest timestamp first. On an error the rows read
     * so far are returned, so an empty list can mean a failure as well as no data.
     */
    fun getChatMessages2(): List<DbChatMessage> {
        checkNotOnMainThread()

        val list: MutableList<DbChatMessage> = mutableListOf()
        try {
            writableDatabase.query(
                "chat_messages",
                null,
                null,
                null,
                null,
                null,
                "timestamp ASC"
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getColumnIndex("id")
                    val body = cursor.getColumnIndex("body")
                    val synced = cursor.getColumnIndex("synced")
                    val failed = cursor.getColumnIndex("failed")
                    val read = cursor.getColumnIndex("read")
                    val ticketId = cursor.getColumnIndex("ticket_id")
                    val timestamp = cursor.getColumnIndex("timestamp")
                    val senderId = cursor.getColumnIndex("sender_id")

                    list.add(DbChatMessage().apply {
                        this.id = cursor.getString(id)
                        this.body = cursor.getString(body)
                        this.synced = cursor.getInt(synced)
                        this.failed = cursor.getInt(failed)
                        this.read = cursor.getInt(read)
                        this.ticketId = cursor.getString(ticketId)
                        this.timestamp = cursor.getString(timestamp)
                        this.senderId = cursor.getString(senderId)
                    })
                }
            }
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to get chat messages.", e)
        }

        return list
    }

    /**
     * Reads every activity_history row in table order, with no ORDER BY. data is returned as the
     * stored JSON string, not parsed.
     */
    override fun getChatMessages(): List<DbActivityHistoryEvent> {
        checkNotOnMainThread()

        val list: MutableList<DbActivityHistoryEvent> = mutableListOf()
        try {
            writableDatabase.query(
                "activity_history",
                null, // All columns
                null, // No WHERE clause
                null, // No selection args
                null, // No group by
                null, // No having
                null  // No order by
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val idIndex = cursor.getColumnIndex("id")
                    val dataIndex = cursor.getColumnIndex("data")
                    val typeIndex = cursor.getColumnIndex("type")
                    val timestampIndex = cursor.getColumnIndex("timestamp")

                    list.add(DbActivityHistoryEvent().apply {
                        this.id = cursor.getInt(idIndex)
                        this.data = cursor.getString(dataIndex)
                        this.type = cursor.getString(typeIndex)
                        this.timestamp = cursor.getString(timestampIndex)
                    })
                }
            }
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to get activity history events.", e)
        }

        return list
    }

    /**
     * Reads the whole tickets table, newest last_activity first. last_activity is TEXT, so the
     * order is by text comparison, and SQLite places NULL values last under DESC.
     */
    override fun getActivityEvents(): List<DbTicket> {
        checkNotOnMainThread()

        val list: MutableList<DbTicket> = mutableListOf()
        try {
            writableDatabase.query(
                "tickets",
                null,
                null,
                null,
                null,
                null,
                "last_activity DESC"
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getColumnIndex("id")
                    val screenshot = cursor.getColumnIndex("screenshot")
                    val time = cursor.getColumnIndex("time")
                    val title = cursor.getColumnIndex("title")
                    val type = cursor.getColumnIndex("type")
                    val lastActivity = cursor.getColumnIndex("last_activity")
                    val syncedRead = cursor.getColumnIndex("synced_read")

                    list.add(DbTicket().apply {
                        this.id = cursor.getString(id)
                        this.screenshot = cursor.getString(screenshot)
                        this.time = cursor.getString(time)
                        this.title = cursor.getString(title)
                        this.type = cursor.getString(type)
                        this.lastActivity = cursor.getString(lastActivity)
                        this.syncedRead = cursor.getInt(syncedRead)
                    })
                }
            }
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to get tickets.", e)
        }

        return list
    }

    /**
     * Returns tickets whose synced_read is 0, newest time first. The argument is bound as the text
     * "0", but the INTEGER affinity of synced_read makes SQLite compare it as the number 0, and
     * rows with NULL do not match. Example: after setTicketArchived(id, true) stores 1 the ticket
     * leaves this list, and after setTicketArchived(id, false) it returns.
     */
    override fun getChatMessageHistory(): List<DbTicket> {
        checkNotOnMainThread()

        val list: MutableList<DbTicket> = mutableListOf()
        try {
            val selection = "synced_read = ?"
            val selectionArgs = arrayOf("0")
            val sortOrder = "time DESC"

            writableDatabase.query(
                "tickets",
                null,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getColumnIndex("id")
                    val screenshot = cursor.getColumnIndex("screenshot")
                    val time = cursor.getColumnIndex("time")
                    val title = cursor.getColumnIndex("title")
                    val type = cursor.getColumnIndex("type")
                    val lastActivity = cursor.getColumnIndex("last_activity")
                    val syncedRead = cursor.getColumnIndex("synced_read")

                    list.add(DbTicket().apply {
                        this.id = cursor.getString(id)
                        this.screenshot = cursor.getString(screenshot)
                        this.time = cursor.getString(time)
                        this.title = cursor.getString(title)
                        this.type = cursor.getString(type)
                        this.lastActivity = cursor.getString(lastActivity)
                        this.syncedRead = cursor.getInt(syncedRead)
                    })
                }
            }
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to get unsynced tickets.", e)
        }

        return list
    }


    /**
     * Same row mapping as getChatMessages2, limited to ticket_id = ticketId through a bound
     * argument and ordered oldest first.
     */
    override fun getChatMessagesForTicket(ticketId: String): List<DbChatMessage> {
        checkNotOnMainThread()

        val list: MutableList<DbChatMessage> = mutableListOf()
        try {
            writableDatabase.query(
                "chat_messages",
                null,
                "ticket_id = ?",
                arrayOf(ticketId),
                null,
                null,
                "timestamp ASC"
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getColumnIndex("id")
                    val body = cursor.getColumnIndex("body")
                    val synced = cursor.getColumnIndex("synced")
                    val failed = cursor.getColumnIndex("failed")
                    val read = cursor.getColumnIndex("read")
                    val ticketId = cursor.getColumnIndex("ticket_id")
                    val timestamp = cursor.getColumnIndex("timestamp")
                    val senderId = cursor.getColumnIndex("sender_id")

                    list.add(DbChatMessage().apply {
                        this.id = cursor.getString(id)
                        this.body = cursor.getString(body)
                        this.synced = cursor.getInt(synced)
                        this.failed = cursor.getInt(failed)
                        this.read = cursor.getInt(read)
                        this.ticketId = cursor.getString(ticketId)
                        this.timestamp = cursor.getString(timestamp)
                        this.senderId = cursor.getString(senderId)
                    })
                }
            }
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to get chat messages.", e)
        }

        return list
    }

    /**
     * Reads every chat_participants row in table order.
     */
    override fun getTickets(): List<DbChatParticipant> {
        checkNotOnMainThread()

        val list: MutableList<DbChatParticipant> = mutableListOf()
        try {
            writableDatabase.query(
                "chat_participants",
                null,
                null,
                null,
                null,
                null,
                null
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getColumnIndex("id")
                    val name = cursor.getColumnIndex("name")
                    val role = cursor.getColumnIndex("role")

                    list.add(DbChatParticipant().apply {
                        this.id = cursor.getString(id)
                        this.name = cursor.getString(name)
                        this.role = cursor.getString(role)
                    })
                }
            }
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to get chat participants.", e)
        }

        return list
    }

    /**
     * Single-row lookup by primary key; returns null when no ticket has that id or the query
     * fails.
     */
    override fun getTicket(ticketId: String): DbTicket? {
        var result: DbTicket? = null
        val query = "id = ?"
        val selectionArgs = arrayOf(ticketId)

        try {
            writableDatabase.query("tickets", null, query, selectionArgs, null, null, null)
                .use { cursor ->
                    if (cursor.moveToNext()) {
                        val id = cursor.getColumnIndex("id")
                        val screenshot = cursor.getColumnIndex("screenshot")
                        val time = cursor.getColumnIndex("time")
                        val title = cursor.getColumnIndex("title")
                        val type = cursor.getColumnIndex("type")
                        val lastActivity = cursor.getColumnIndex("last_activity")
                        val syncedRead = cursor.getColumnIndex("synced_read")

                        result = DbTicket().apply {
                            this.id = cursor.getString(id)
                            this.screenshot = cursor.getString(screenshot)
                            this.time = cursor.getString(time)
                            this.title = cursor.getString(title)
                            this.type = cursor.getString(type)
                            this.lastActivity = cursor.getString(lastActivity)
                            this.syncedRead = cursor.getInt(syncedRead)
                        }
                    }
                }
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to get ticket.", e)
        }

        return result
    }


    /**
     * Reads only the first users row, with no ordering, so the table is treated as holding one
     * user: insertUser replaces by id and clearUsers empties it. isSynced is true only when the
     * stored value is 1.
     */
    override fun getUser(): DbUser? {
        var user: DbUser? = null

        try {
            val wdb = writableDatabase
            wdb.query("users", null, null, null, null, null, null).use { cursor ->
                if (cursor.moveToNext()) {
                    val id: Int = cursor.getColumnIndex("id")
                    val userId: Int = cursor.getColumnIndex("user_id")
                    val endUserId: Int = cursor.getColumnIndex("end_user_id")
                    val metadata: Int = cursor.getColumnIndex("metadata")
                    val synced: Int = cursor.getColumnIndex("synced")

                    user = DbUser().apply {
                        this.id = cursor.getInt(id)
                        this.userId = cursor.getString(userId)
                        this.endUserId = cursor.getString(endUserId)
                        // metadata is the JSON string written by insertUser through
                        // DBUtils.toJsonString and is turned back into a map with the same gson.
                        this.metadata = DBUtils.parseMap(gson, cursor.getString(metadata))
                        this.isSynced = cursor.getInt(synced) == 1
                    }
                }

            }
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to get user.", e)
        }

        return user
    }

    /**
     * Removes no rows. It sets read = 1 on every chat message with this ticket_id and notifies the
     * chat messages signal, so every chat message flow re-queries.
     */
    override fun deleteTicket(ticketId: String) {
        checkNotOnMainThread()

        try {
            val values = ContentValues().apply {
                put("read", 1)
            }
            val whereClause = "ticket_id = ?"
            val whereArgs = arrayOf(ticketId)

            writableDatabase.update("chat_messages", values, whereClause, whereArgs)
            DbNotifier.notifyChange(dbObservables.chatMessagesObservable())
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to update chat message read.", e)
        }
    }

    /**
     * Empties chat_participants, not chat_messages, and notifies the participants signal.
     */
    override fun clearChatMessages() {
        try {
            writableDatabase.delete("chat_participants", null, null)
            DbNotifier.notifyChange(dbObservables.chatParticipantsObservable())
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to clear chat participants.", e)
        }
    }

    /**
     * Deletes all tickets. Chat messages with those ticket_id values stay in chat_messages.
     */
    override fun clearTickets() {
        try {
            val wdb = writableDatabase
            wdb.delete("tickets", null, null)
            DbNotifier.notifyChange(dbObservables.ticketsObservable())
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to clear tickets.", e)
        }
    }

    /**
     * Deletes all user rows, after which getUser returns null.
     */
    override fun clearUsers() {
        try {
            writableDatabase.delete("users", null, null)
            DbNotifier.notifyChange(dbObservables.userObservable())
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to delete user.", e)
        }
    }

    /**
     * Empties chat_messages, not activity_history, and notifies the chat messages signal so every
     * chat message flow re-queries.
     */
    override fun clearActivityHistory() {
        try {
            writableDatabase.delete("chat_messages", null, null)
            DbNotifier.notifyChange(dbObservables.chatMessagesObservable())
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to clear chat messages.", e)
        }
    }

    /**
     * Upserts each given message in one transaction: a row with the same id is replaced, otherwise
     * a new row is added. An empty list returns before opening the database and sends no
     * notification.
     */
    override fun deleteChatMessages(chatMessages: List<DbChatMessage>) {
        if (chatMessages.isEmpty()) {
            return
        }

        checkNotOnMainThread()

        var db: SQLiteDatabase? = null
        try {
            db = writableDatabase
            // If any insert throws, setTransactionSuccessful is skipped and endTransactionSafely
            // rolls the whole batch back.
            db.beginTransaction()
            chatMessages.forEach {
                val values = ContentValues().apply {
                    put("id", it.id)
                    put("body", it.body)
                    put("synced", it.synced)
                    put("failed", it.failed)
                    put("read", it.read)
                    put("ticket_id", it.ticketId)
                    put("timestamp", it.timestamp)
                    put("sender_id", it.senderId)
                }
                db.insertWithOnConflict(
                    "chat_messages",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            db.setTransactionSuccessful()
            // The notification is sent after the transaction is marked successful and before
            // endTransactionSafely ends it in finally.
            DbNotifier.notifyChange(dbObservables.chatMessagesObservable())
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to insert chat messages.", e)
        } finally {
            // Runs whether or not the batch failed. db stays null if writableDatabase threw, and
            // endTransactionSafely then does nothing.
            endTransactionSafely(db)
        }
    }

    /**
     * Deletes the row with messageIdToDelete and inserts newMessage in one transaction, so both
     * changes commit or roll back together. When both ids are equal, the result is one row holding
     * newMessage.
     */
    override fun updateChatMessage(messageIdToDelete: String, newMessage: DbChatMessage) {
        checkNotOnMainThread()

        var db: SQLiteDatabase? = null
        try {
            db = writableDatabase
            db.beginTransaction()
            db.delete(
                "chat_messages",
                "id = ?",
                arrayOf(messageIdToDelete)
            )
            val values = ContentValues().apply {
                put("id", newMessage.id)
                put("body", newMessage.body)
                put("synced", newMessage.synced)
                put("failed", newMessage.failed)
                put("read", newMessage.read)
                put("ticket_id", newMessage.ticketId)
                put("timestamp", newMessage.timestamp)
                put("sender_id", newMessage.senderId)
            }
            // writableDatabase returns the same open database as db, so this insert is part of the
            // transaction begun above.
            writableDatabase.insertWithOnConflict(
                "chat_messages",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
            )
            db.setTransactionSuccessful()
            DbNotifier.notifyChange(dbObservables.chatMessagesObservable())
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to insert console log events.", e)
        } finally {
            endTransactionSafely(db)
        }
    }

    /**
     * Events with a null or empty timestamp are dropped without a log, since timestamp is NOT NULL
     * and is the value trimming works on. The whole event goes into data as JSON, with timestamp
     * and the type's toString copied into their own columns. No change signal is sent.
     */
    override fun insertActivityEvent(activityHistoryEvent: ActivityHistoryEvent) {
        checkNotOnMainThread()

        if (activityHistoryEvent.timestamp.isNullOrEmpty()) return

        try {
            val values = ContentValues().apply {
                put("data", gson.toJson(activityHistoryEvent))
                put("timestamp", activityHistoryEvent.timestamp)
                put("type", activityHistoryEvent.activityHistoryEventType.toString())
            }
            writableDatabase.insert("activity_history", null, values)
            // Trims after every insert, so the table keeps at most the 1,000 newest timestamps,
            // plus any rows that share one of those values, and about 4 MiB of data. Trim errors
            // are handled inside trimActivityHistory and do not undo this insert.
            trimActivityHistory()
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to insert a touch event.", e)
        }
    }

    /**
     * Single upsert by id with no transaction; the chat messages signal is notified only if the
     * insert did not throw.
     */
    override fun insertChatMessage(chatMessage: DbChatMessage) {
        try {
            val values = ContentValues().apply {
                put("id", chatMessage.id)
                put("body", chatMessage.body)
                put("synced", chatMessage.synced)
                put("failed", chatMessage.failed)
                put("read", chatMessage.read)
                put("ticket_id", chatMessage.ticketId)
                put("timestamp", chatMessage.timestamp)
                put("sender_id", chatMessage.senderId)
            }
            writableDatabase.insertWithOnConflict(
                "chat_messages",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
            )
            DbNotifier.notifyChange(dbObservables.chatMessagesObservable())
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to insert chat message.", e)
        }
    }

    /**
     * Upserts chat participants by id in one transaction and notifies the participants signal. An
     * empty list returns without touching the database.
     */
    override fun insertChatMessages(chatParticipants: List<DbChatParticipant>) {
        if (chatParticipants.isEmpty()) {
            return
        }

        checkNotOnMainThread()

        var db: SQLiteDatabase? = null
        try {
            db = writableDatabase
            db.beginTransaction()
            chatParticipants.forEach {
                val values = ContentValues().apply {
                    put("id", it.id)
                    put("name", it.name)
                    put("role", it.role)
                }
                db.insertWithOnConflict(
                    "chat_participants",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            db.setTransactionSuccessful()
            DbNotifier.notifyChange(dbObservables.chatParticipantsObservable())
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to insert chat participants.", e)
        } finally {
            endTransactionSafely(db)
        }
    }

    /**
     * Upserts tickets by id in one transaction. A replaced row takes all seven columns from the
     * new DbTicket, so a ticket passed here with a null lastActivity stores null in place of the
     * old value.
     */
    override fun insertTickets(tickets: List<DbTicket>) {
        if (tickets.isEmpty()) {
            return
        }
        checkNotOnMainThread()

        var db: SQLiteDatabase? = null
        try {
            db = writableDatabase
            db.beginTransaction()
            tickets.forEach {
                val values = ContentValues().apply {
                    put("id", it.id)
                    put("screenshot", it.screenshot)
                    put("time", it.time)
                    put("title", it.title)
                    put("type", it.type)
                    put("last_activity", it.lastActivity)
                    put("synced_read", it.syncedRead)
                }
                db.insertWithOnConflict(
                    "tickets",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
            db.setTransactionSuccessful()
            DbNotifier.notifyChange(dbObservables.ticketsObservable())
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to insert tickets.", e)
        } finally {
            endTransactionSafely(db)
        }
    }


    /**
     * Upsert by id. metadata is serialised to a JSON string through DBUtils and gson, and isSynced
     * is stored as 1 or 0 to match what getUser reads back.
     */
    override fun insertUser(user: DbUser) {
        try {
            val values = ContentValues().apply {
                put("id", user.id)
                put("user_id", user.userId)
                put("end_user_id", user.endUserId)
                put("metadata", DBUtils.toJsonString(gson, user.metadata))
                put("synced", if (user.isSynced) 1 else 0)
            }
            writableDatabase.insertWithOnConflict(
                "users",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
            )
            DbNotifier.notifyChange(dbObservables.userObservable())
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to insert user.", e)
        }
    }


    /**
     * Each observe method pairs one DbObservables signal with one Flow class. This one emits the
     * tickets list from getActivityEvents whenever tickets are notified.
     */
    override fun observeActivityEvents(): Flow<List<DbTicket>> =
        TicketsFlow(dbObservables.ticketsObservable(), this)


    /**
     * Emits the chat messages with ticket_id = ticketId on each chat messages signal.
     */
    override fun observeTicket(ticketId: String): Flow<List<DbChatMessage>> =
        TicketChatMessagesFlow(dbObservables.chatMessagesObservable(), this, ticketId)

    /**
     * Emits the ticket with this id, or null, on each tickets signal.
     */
    override fun observeTicketMessages(ticketId: String): Flow<DbTicket?> =
        TicketFlow(dbObservables.ticketsObservable(), this, ticketId)

    /**
     * Emits the stored user, or null, on each user signal.
     */
    override fun observeChatMessages(): Flow<DbUser?> =
        UserFlow(dbObservables.userObservable(), this)

    /**
     * Emits all chat messages, oldest timestamp first, on each chat messages signal.
     */
    override fun observeUser(): Flow<List<DbChatMessage>> =
        ChatMessagesFlow(
            dbObservables.chatMessagesObservable(),
            this
        )

    /**
     * Emits all chat participants on each participants signal.
     */
    override fun observeTickets(): Flow<List<DbChatParticipant>> =
        ChatParticipantsFlow(dbObservables.chatParticipantsObservable(), this)

    /**
     * Writes isArchived into synced_read; Android stores a Boolean in ContentValues as 1 or 0, so
     * true takes the ticket out of getChatMessageHistory. An id that matches no row updates
     * nothing but still sends the notification.
     */
    override fun setTicketArchived(ticketId: String, isArchived: Boolean) {
        checkNotOnMainThread()

        try {
            val contentValues = ContentValues().apply {
                put("synced_read", isArchived)
            }
            writableDatabase.update(
                "tickets",
                contentValues,
                "id = ?",
                arrayOf(ticketId)
            )
            DbNotifier.notifyChange(dbObservables.ticketsObservable())
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to update ticket read synced.", e)
        }
    }

    /**
     * Sets last_activity on the ticket whose id equals ticketId, which moves that ticket in the
     * getActivityEvents order, then notifies the tickets signal.
     */
    override fun updateUserId(ticketId: String, lastActivity: String) {
        checkNotOnMainThread()

        try {
            val contentValues = ContentValues().apply {
                put("last_activity", lastActivity)
            }
            writableDatabase.update(
                "tickets",
                contentValues,
                "id = ?",
                arrayOf(ticketId)
            )
            DbNotifier.notifyChange(dbObservables.ticketsObservable())
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to update ticket last activity.", e)
        }

    }

    /**
     * Ends a transaction begun by a batch method. db is null when writableDatabase threw before
     * assignment. A failure in endTransaction is logged and not thrown, so it does not escape the
     * caller's finally block.
     */
    private fun endTransactionSafely(db: SQLiteDatabase?) {
        if (db != null) {
            try {
                db.endTransaction()
            } catch (e: Exception) {
                ShakeLogger.logDebugWithThrowable("Failed to end transaction.", e)
            }
        }
    }

    /**
     * Returns the sum of LENGTH(data) over all rows. For TEXT values SQLite's LENGTH counts
     * characters, not bytes, so the 4 MiB limit in trimActivityHistory is measured in characters;
     * rows with NULL data add nothing.
     */
    private fun getActivityHistorySize(): Long {
        val db = this.readableDatabase
        val cursor = db.rawQuery(
            """
        SELECT SUM(LENGTH(data))
        FROM activity_history
        """, null
        )

        // The aggregate query yields one row, so moveToFirst normally succeeds; the 0L branch
        // covers a cursor with no rows.
        val size = if (cursor.moveToFirst()) cursor.getLong(0) else 0L
        cursor.close()
        return size
    }

    /**
     * Trims in two passes: first by count, then by total data length inside a transaction. Both
     * delete by timestamp value, so rows sharing a timestamp are kept or removed together, and the
     * order compares timestamp as text, which follows time order only for a format that sorts
     * lexically.
     */
    private fun trimActivityHistory() {
        val db = this.writableDatabase

        try {
            // Keep only the 1,000 newest events
            db.execSQL(
                """
            DELETE FROM activity_history
            WHERE timestamp NOT IN (
                SELECT timestamp
                FROM activity_history
                ORDER BY timestamp DESC
                LIMIT 1000
            )
        """
            )

            // Delete oldest events while the total data size is above 4MB
            db.beginTransaction()
            try {
                var currentSize = getActivityHistorySize()
                // 4 * 1024 * 1024 is 4,194,304. Example: with events of 10,000 characters each, at
                // most 419 events fit, and each pass removes the rows with the oldest timestamp
                // and measures again.
                while (currentSize > 4 * 1024 * 1024) {  // 4MB
                    db.execSQL(
                        """
                    DELETE FROM activity_history
                    WHERE timestamp IN (
                        SELECT timestamp
                        FROM activity_history
                        ORDER BY timestamp ASC
                        LIMIT 1
                    )
                """
                    )
                    // Re-measures after each delete; the loop ends once the sum is at or below the
                    // limit.
                    currentSize = getActivityHistorySize()
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } catch (e: Exception) {
            // Logged with android.util.Log rather than ShakeLogger and not rethrown, so
            // insertActivityEvent sees no failure from trimming.
            Log.w("DB", "Failed to trim activity history", e)
        }
    }

    /**
     * Only logs a debug message when called on the main thread; it neither blocks nor throws, so
     * the database call still runs there. myLooper is null on a thread without a looper, which
     * never equals the main looper.
     */
    private fun checkNotOnMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ShakeLogger.logDebug("Calling database on main thread!")
        }
    }
}
