/*
 * Sets up the app's services when the process starts, then handles the GCM registration id if
 * Google Play services report SUCCESS. It loads a stored id from default shared preferences and
 * starts a GcmRegistrationThread only when no usable id is found. syncGcmRegId sends the stored id
 * through AsyncTaskRunner only when it differs from the id last recorded for the signed-in user.
 * The gcmSyncing flag stops repeat sends while it is set.
 */
package com.ixlelix.ixlelix;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.newrelic.agent.android.NewRelic;
import com.ixlelix.api.AsyncTaskRunner;
import com.ixlelix.api.ConnectionListener;
import com.ixlelix.common.AppConfig;
import com.ixlelix.common.AppInitializer;
import com.ixlelix.common.LoginHelper;
import com.ixlelix.common.ServicesInitializer;
import com.ixlelix.common.UserSession;
import com.ixlelix.datamodel.User;

/**
 * Main IxleLix application class. Sets up the app's services on start and obtains the gcm
 * registration id in a background thread when none is stored.
 */
public class IxleLixApplication extends Application {
    /**
     * Read by WakefulIntentService.showReviewPrompt: when it holds a MainActivity, the review is
     * shown there instead of as a notification.
     */
    public static Activity currentActivity;

    /**
     * Set in onCreate only when Play services are available; otherwise it stays null.
     */
    GoogleCloudMessaging gcmClient;
    /**
     * Null when nothing usable is stored, including an id saved under a different app_version.
     */
    String gcmRegId;
    /**
     * Once true, syncGcmRegId does nothing on later calls.
     */
    boolean gcmSyncing;

    private final BroadcastReceiver loginReceiver = new LoginCompletedReceiver(this);
    private final ConnectionListener connectionListener = new ConnectionStateListener(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first, because the New Relic token on the next statement is read from
        // AppConfig.
        AppConfig.init(getApplicationContext());

        // Setting up New Relic
        NewRelic.withApplicationToken(AppConfig.getNewRelicToken())
                .withCrashReportingEnabled(false)
                .start(this);

        //Setup the AsyncTaskRunner
        AsyncTaskRunner.initialize(this, connectionListener);

        UserSession.initialize(this);

        //Adds a login listener
        User user = UserSession.getUser();
        // The receiver is registered only for a signed-in user whose login type is not OAuth and
        // who has stored credentials.
        if (user != null
                && LoginHelper.getLoginType(user.getEmail(), this) != LoginHelper.LoginType.LOGIN_TYPE_OAUTH
                && LoginHelper.getCredentials(user.getEmail(), this) != null) {
            LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, new IntentFilter("login_completed"));
        }

        AppInitializer.initialize(getApplicationContext());

        ServicesInitializer.initialize(this);

        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            gcmClient = GoogleCloudMessaging.getInstance(this);
            gcmRegId = loadGcmRegId();
            if (TextUtils.isEmpty(gcmRegId)) {
                new GcmRegistrationThread(this).start();
            }
        }
    }

    private String loadGcmRegId() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String registrationId = preferences.getString("gcm_reg_id", "");
        if (TextUtils.isEmpty(registrationId)) {
            return null;
        }
        // A registration ID stored by another app version is not used.
        int registeredVersion = preferences.getInt("app_version", Integer.MIN_VALUE);
        // The default Integer.MIN_VALUE can never equal 88, so a missing app_version key also
        // rejects the stored id.
        if (registeredVersion != 88) {
            return null;
        }
        return registrationId;
    }

    public void syncGcmRegId() {
        if (!gcmSyncing) {
            gcmSyncing = true;
            User user = UserSession.getUser();
            if (user != null) {
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                String registrationId = preferences.getString("gcm_reg_id", "");
                // The key is built from the email's hashCode, so each account keeps its own synced
                // id. When neither key is stored, both values are "" and nothing is sent.
                String syncedId = preferences.getString("synced_gcm_" + user.getEmail().hashCode(), "");
                if (!syncedId.equals(registrationId)) {
                    AsyncTaskRunner.sendGcmRegId(registrationId, new GcmSyncCallback(this, registrationId));
                }
            }
        }
    }

}
