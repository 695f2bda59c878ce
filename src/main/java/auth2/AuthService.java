/*
 * Typed handle for the remote authentication interface, tying a binder to its fixed descriptor
 * string.
 */
package auth2;

import android.os.IBinder;
import android.os.IInterface;

public final class AuthService extends BinderProxy implements IInterface {

    AuthService(IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.internal.IAuthService");
    }

}
