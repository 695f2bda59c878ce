/*
 * Base for typed binder handles: it stores the binder and its interface descriptor at construction
 * and hands the binder back unchanged from asBinder.
 */
package auth2;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BinderProxy implements IInterface {
    private final String descriptor;
    private final IBinder binder;

    protected BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
