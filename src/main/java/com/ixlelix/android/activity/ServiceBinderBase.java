package com.ixlelix.android.activity;

import android.os.Binder;
import android.os.IBinder;

import androidx.activity.v_2;

/**
 * Abstract base with an empty Binder subclass for subclasses to extend.
 */
public abstract class ServiceBinderBase extends v_2 {

    public abstract static class BinderImpl extends Binder implements IBinder {

    }
}
