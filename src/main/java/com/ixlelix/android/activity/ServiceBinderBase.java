/*
 * Abstract ComponentActivity subclass whose only content is an empty abstract Binder subclass,
 * BinderImpl.
 */
package com.ixlelix.android.activity;

import android.os.Binder;
import android.os.IBinder;

import androidx.activity.ComponentActivity;

public abstract class ServiceBinderBase extends ComponentActivity {

    public abstract static class BinderImpl extends Binder implements IBinder {

    }
}
