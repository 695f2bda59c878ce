/*
 * Marshals OwService calls into binder transactions. Each method fills a parcel from obtainParcel
 * with the request, the extras Bundle and the callbacks object, in that order, then sends it with
 * a fixed transaction code through transact.
 */
package wallet;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelHelper;

import walletdata.CheckPaymentRequest;
import walletdata.LoadWalletItemsRequest;
import walletdata.UpdateAddressRequest;

public final class OwServiceProxy extends BaseProxy implements OwService {

    OwServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.wallet.internal.IOwService");
    }

    @Override
    public final void checkPayment(CheckPaymentRequest request, Bundle extras, WalletCallbacks callbacks)
            throws RemoteException
    {
        Parcel parcel = obtainParcel();
        // Field order must match what the service reads for code 19: request, extras, then
        // callbacks; swapping two writes would misalign the remote read.
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeParcelable(parcel, extras);
        ParcelHelper.writeStrongInterface(parcel, callbacks);
        transact(19, parcel);
    }

    @Override
    public final void loadWalletItems(LoadWalletItemsRequest loadWalletItemsRequest, Bundle extras, WalletCallbacks callbacks)
            throws RemoteException
    {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, loadWalletItemsRequest);
        ParcelHelper.writeParcelable(parcel, extras);
        ParcelHelper.writeStrongInterface(parcel, callbacks);
        // Code 24 selects loadWalletItems on the remote side; the same three-field layout is used.
        transact(24, parcel);
    }

    @Override
    public final void updateAddress(UpdateAddressRequest updateAddressRequest, Bundle extras, WalletCallbacks callbacks)
            throws RemoteException
    {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, updateAddressRequest);
        ParcelHelper.writeParcelable(parcel, extras);
        ParcelHelper.writeStrongInterface(parcel, callbacks);
        transact(14, parcel);
    }


}
