/*
 * Binds to a remote authentication service through BaseClient, supplying the descriptor, start
 * action, extras and settings checks the base class asks for, and turning the connected binder
 * into an AuthService handle. The same interface descriptor string appears in
 * getServiceDescriptor, createServiceInterface and the AuthService constructor, so all three must
 * change together.
 */
package auth2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import authapi.AuthApis;
import authapi.AuthOptions;

import client.connection.BaseClient;
import client.connection.ClientSettings;

import common.ConnectionFailureListener;
import common.ConnectionListener;

public final class AuthClient extends BaseClient {
    /**
     * Created once per client and returned as-is by getExtras, so anything a caller puts into it
     * stays there for later calls.
     */
    private final Bundle extras = new Bundle();

    public AuthClient(Context context, Looper looper, ClientSettings clientSettings, AuthOptions authOptions, ConnectionListener connectionListener, ConnectionFailureListener connectionFailureListener) {
        super(context, looper, 16, clientSettings, connectionListener, connectionFailureListener);
    }

    @Override
    protected final Bundle getExtras() {
        return extras;
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final boolean requiresSignIn() {
        return true;
    }

    @Override
    public final boolean hasRequiredSettings() {
        ClientSettings clientSettings = getClientSettings();
        // Needs both a non-empty account name (TextUtils treats null as empty) and at least one
        // scope registered for AuthApis.API; if either is missing the result is false.
        return !TextUtils.isEmpty(clientSettings.getAccountName()) && !clientSettings.getScopesFor(AuthApis.API).isEmpty();
    }


    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }


    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Returns the local object when the binder lives in this process; otherwise a new
        // AuthService wraps the remote binder.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");

        if (iInterface instanceof AuthService) {
            return (AuthService) iInterface;
        } else {
            return new AuthService(binder);
        }
    }
}
