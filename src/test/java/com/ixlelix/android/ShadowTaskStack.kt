package com.ixlelix.android

import android.app.ActivityManager
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Test stand-in for the system's activity task manager, which Robolectric answers with an empty proxy: a task stack
 * (TaskStackBuilder.startActivities, as the router opens the password reset and the add card screens) reaches the
 * instrumentation's execStartActivitiesAsUser, which Robolectric's shadow does not record. This records the stack's
 * activities as started, bottom first, each checked against the manifest as a single start is (so the top one is the
 * next started). Enable: @Config(shadows = [ShadowTaskStack::class]).
 */
@Implements(Instrumentation::class)
class ShadowTaskStack : ShadowInstrumentation() {
    @Implementation
    protected fun execStartActivitiesAsUser(who: Context, contextThread: IBinder?, token: IBinder?, target: android.app.Activity?,
                                            intents: Array<Intent>, options: Bundle?, userId: Int): Int {
        execStartActivities(who, contextThread, token, target, intents, options)
        return ActivityManager.START_SUCCESS
    }
}
