package com.ixlelix.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives messages from Google Cloud Messaging and sends them to the WakefulIntentService.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    /**
     * Every message is forwarded unfiltered; the service decides by action which ones it handles.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Forward the work to the WakefulIntentService
        intent.setComponent(new ComponentName(context.getPackageName(), WakefulIntentService.class.getName()));
        // The wake lock taken here is released by the service, sometimes only after an
        // asynchronous fetch finishes.
        startWakefulService(context, intent);
        setResultCode(Activity.RESULT_OK);

    }

}
