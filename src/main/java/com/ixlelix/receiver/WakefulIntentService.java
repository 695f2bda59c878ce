/*
 * Runs on the IntentService worker thread for intents forwarded by the wakeful receivers, and
 * dispatches on the action: a GCM message, boot completion or a review alarm. On boot it schedules
 * one RTC_WAKEUP alarm per reservation that needs review and has a notification date. Each alarm
 * comes back here through AlarmReceiver and shows a review prompt, either inside MainActivity or
 * as a notification. The receiver's wake lock is released at the end of onHandleIntent, except
 * when a reservation GCM message starts an asynchronous fetch. In that case the intent is kept in
 * gcmIntent and the lock is not released here.
 */
package com.ixlelix.receiver;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.ixlelix.api.ApiCallbacks;
import com.ixlelix.api.AsyncTaskRunner;
import com.ixlelix.common.AppConfig;
import com.ixlelix.common.UserSession;
import com.ixlelix.datamodel.Reservation;
import com.ixlelix.ixlelix.MainActivity;
import com.ixlelix.ixlelix.R;
import com.ixlelix.ixlelix.IxleLixApplication;

import java.util.List;

/**
 * Handles various background events, such as GCM messages, device boot and review prompt alarms
 * that have fired.
 */
public class WakefulIntentService extends IntentService {
    /**
     * Holds the latest reservation GCM intent whose wake lock was left held. Each new reservation
     * message overwrites it.
     */
    Intent gcmIntent;
    /**
     * One callback instance, created with this service, is reused for every reservation fetch.
     */
    private final ApiCallbacks.ApiCallback gcmCallback = new ReviewSyncCallback(this);

    public WakefulIntentService() {
        // IntentService uses this name for its worker thread.
        super("WakefulIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Becomes false only when handleGcmIntent starts a fetch. Every other path releases the
        // wake lock below.
        boolean completed = true; // Set to false when the wake lock must not be released here
        switch (intent.getAction()) {
            case "com.google.android.c2dm.intent.RECEIVE":
                completed = handleGcmIntent(intent);
                break;
            case Intent.ACTION_BOOT_COMPLETED:
                scheduleReviewAlarms();
                break;
            case "com.ixlelix.ixlelix.ALARM":
                showReviewPrompt(intent);
                break;
            // Unknown actions need no work, so their wake lock is released here.
            default:
                completed = true;
                break;
        }

        // Release the wakelock given us by the WakefulBroadcastReceiver
        if (completed) {
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * Returns false only for data messages whose type is new_reservation or updated_reservation.
     * Every other message returns true, so its wake lock is released at once.
     */
    private boolean handleGcmIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        // Only plain data messages with non-empty extras are examined. Any other message type goes
        // straight to the final return true.
        if (!extras.isEmpty() && GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            String type = (String) extras.get("type");
            if (type != null) {
                switch (type) {
                    case "new_reservation":
                    case "updated_reservation":
                        gcmIntent = intent;
                        AsyncTaskRunner.fetchReservations(gcmCallback);
                        return false;
                    default:
                        break;
                }
            }
        }
        return true;
    }

    private void scheduleReviewAlarms() {
        // Gets the reservations of the current session user that still need review. Reservations
        // with no reviewNotificationDate are skipped in the loop.
        List<Reservation> needsReview = Reservation.getAllNeedsReview(UserSession.getUser(), getApplicationContext());
        if (needsReview.size() > 0) {
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            for (Reservation reservation : needsReview) {
                if (reservation.reviewNotificationDate != null) {
                    Intent alarmIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
                    alarmIntent.setAction("com.ixlelix.ixlelix.ALARM");
                    alarmIntent.putExtra("reservation_id", reservation.rentalId);
                    // Using the rental id as the request code gives each reservation its own
                    // PendingIntent. Scheduling the same reservation again, for example on a
                    // second boot, matches the existing PendingIntent, so AlarmManager.set
                    // replaces the earlier alarm instead of adding one.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), reservation.rentalId.intValue(), alarmIntent, 0);
                    // RTC_WAKEUP fires at this wall-clock time in milliseconds and wakes the
                    // device if it is asleep.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, reservation.reviewNotificationDate.getTime(), pendingIntent);
                }
            }
        }
    }

    private void showReviewPrompt(Intent intent) {
        // A missing extra yields 0, and that id is then looked up like any other.
        long reservationId = intent.getExtras().getLong("reservation_id", 0);
        Reservation reservation = Reservation.getByReservationId(reservationId, getApplicationContext());
        // Reservations that are unknown, refunded or cancelled get no prompt.
        if (reservation == null || "refund".equals(reservation.status)
                || "cancelled".equals(reservation.status)) {
            return;
        }
        // If the main activity is the current one, show the review there; otherwise post a notification.
        if (IxleLixApplication.currentActivity != null
                && IxleLixApplication.currentActivity instanceof MainActivity) {
            ((MainActivity) IxleLixApplication.currentActivity).showReview(reservationId);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            // Carries the reservation id, so opening MainActivity from the notification refers to
            // the same reservation.
            mainIntent.putExtra("reservation_id", reservationId);
            postReviewNotification("IxleLix Parking Review", AppConfig.getReviewText(), mainIntent);
        }
    }

    private void postReviewNotification(String title, String details, Intent intent) {

        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setLargeIcon(BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_launcher))
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(details))
                .setContentText(details)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        // Auto-cancel removes the notification when it is tapped. The fixed id 1 passed to notify
        // means a newer review notification replaces the one already shown.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
    }

}
