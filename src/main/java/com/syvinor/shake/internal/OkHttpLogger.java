/*
 * Writes every message it receives to Android's debug log under the tag "OkHttp".
 */
package com.syvinor.shake.internal;

import android.util.Log;

public class OkHttpLogger implements b20.a_2.c_2 {

    @Override
    public void log(String message) {
        Log.d("OkHttp", message);
    }
}
