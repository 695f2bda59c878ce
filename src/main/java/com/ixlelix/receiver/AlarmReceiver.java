package com.ixlelix.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Listens for review prompt alarms and hands them to the WakefulIntentService.
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Other actions are ignored without starting the service, so no wake lock is taken for
        // them.
        if (!"com.ixlelix.ixlelix.ALARM".equals(intent.getAction())) {
            return;
        }

        // Forward the work to the WakefulIntentService
        intent.setComponent(new ComponentName(context.getPackageName(), WakefulIntentService.class.getName()));
        // Holds a wake lock until the service calls completeWakefulIntent for this intent.
        startWakefulService(context, intent);
        setResultCode(Activity.RESULT_OK);
    }
}
