/*
 * Data-access contract for locally stored tickets, chat messages, chat message history, users and
 * activity history events. Methods named get return a one-time result, while the observe methods
 * return a kotlinx Flow stream instead; the insert, update, set, delete and clear methods write.
 * List parameters and results are raw, so their element types are fixed only by the
 * implementation.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.data.db.models.DbChatMessage;
import com.syvinor.shake.internal.data.db.models.DbTicket;
import com.syvinor.shake.internal.data.db.models.DbUser;
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent;

import java.util.List;

public interface ShakeDao {

    // TICKETS
    List getTickets();

    kotlinx.coroutines.flow.Flow observeTickets();

    // CHAT_MESSAGES
    List getChatMessages();

    kotlinx.coroutines.flow.Flow observeChatMessages();

    // CHAT_MESSAGES_HISTORY
    List getChatMessageHistory();

    // ACTIVITY_HISTORY
    List getActivityEvents();

    kotlinx.coroutines.flow.Flow observeActivityEvents();

    void deleteTicket(String id);

    void setTicketArchived(String id, boolean archived);

    void insertTickets(List tickets);

    DbTicket getTicket(String ticketId);

    kotlinx.coroutines.flow.Flow observeTicket(String ticketId);

    DbChatMessage getChatMessage(String id);

    void insertChatMessages(List messages);

    void insertChatMessage(DbChatMessage dbChatMessage);

    void updateChatMessage(String id, DbChatMessage message);

    List getChatMessagesForTicket(String ticketId);

    kotlinx.coroutines.flow.Flow observeTicketMessages(String ticketId);

    void deleteChatMessages(List messages);

    DbUser getUser();

    kotlinx.coroutines.flow.Flow observeUser();

    void insertUser(DbUser dbUser);

    void insertActivityEvent(ActivityHistoryEvent activityHistoryEvent);

    void clearTickets();

    void clearChatMessages();

    void clearUsers();

    void clearActivityHistory();

    void updateUserId(String oldUserId, String newUserId);
}
