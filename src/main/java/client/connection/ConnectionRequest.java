/*
 * Parcelable request sent when asking a service for a connection, carrying the service id, calling
 * package, scopes, extras, account and feature lists. The constructor replaces null arrays and
 * extras with empty ones, so code reading a request never sees null there. Writing to a parcel is
 * delegated to ConnectionRequestCreator, which also serves as CREATOR for reading.
 */
package client.connection;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import common.Feature;
import safeparcel.AbstractParcelable;

public class ConnectionRequest extends AbstractParcelable {
   public static final Parcelable.Creator<ConnectionRequest> CREATOR = new ConnectionRequestCreator();
   static final Scope[] EMPTY_SCOPES = new Scope[0];
   static final Feature[] EMPTY_FEATURES = new Feature[0];
   final int versionCode;
   final int protocolVersion;
   final int serviceId;
   /**
    * These fields are not final, unlike the ids, so code in this package can fill them in after
    * the request is built.
    */
   String packageName;
   IBinder serviceBinder;
   Scope[] scopes;
   Bundle extras;
   Account account;
   Feature[] requiredFeatures;
   Feature[] availableFeatures;
   final boolean forceResolve;
   private final String callingPackage;
   final int sdkVersion;
   boolean deferredFlag;

   ConnectionRequest(int versionCode, int protocolVersion, int serviceId, String packageName, IBinder serviceBinder, Scope[] scopes, Bundle extras, Account account, Feature[] requiredFeatures, Feature[] availableFeatures, boolean forceResolve, int sdkVersion, boolean deferredFlag, String callingPackage) {
      scopes = null == scopes ? EMPTY_SCOPES : scopes;
      extras = null == extras ? new Bundle() : extras;
      requiredFeatures = null == requiredFeatures ? EMPTY_FEATURES : requiredFeatures;
      availableFeatures = null == availableFeatures ? EMPTY_FEATURES : availableFeatures;
      this.versionCode = versionCode;
      this.protocolVersion = protocolVersion;
      this.serviceId = serviceId;
      if ("com.google.android.gms".equals(packageName)) {
         this.packageName = "com.google.android.gms";
      } else {
         this.packageName = packageName;
      }

      // Below versionCode 2 the binder is read as an account source: the account is fetched
      // through it and serviceBinder stays null. From version 2 on, both are kept as passed. For
      // example, version 1 with a binder and an account argument ignores that argument.
      if (versionCode < 2) {
         if (serviceBinder != null) {
            this.account = FormComponentHolder.getAccount(AccountAccessor.Stub.asInterface(serviceBinder));
         } else {
            this.account = null;
         }
      } else {
         this.serviceBinder = serviceBinder;
         this.account = account;
      }

      this.scopes = scopes;
      this.extras = extras;
      this.requiredFeatures = requiredFeatures;
      this.availableFeatures = availableFeatures;
      this.forceResolve = forceResolve;
      this.sdkVersion = sdkVersion;
      this.deferredFlag = deferredFlag;
      this.callingPackage = callingPackage;
   }

   public String getCallingPackage() {
      return this.callingPackage;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      ConnectionRequestCreator.write(this, parcel, flags);
   }
}
