/*
 * Client-side contract for the remote wallet service: each call takes a request, an extras Bundle
 * and a WalletCallbacks object for results, and any call may throw RemoteException if the binder
 * call fails.
 */
package wallet;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import walletdata.CheckPaymentRequest;
import walletdata.LoadWalletItemsRequest;
import walletdata.UpdateAddressRequest;

public interface OwService extends IInterface {
    void checkPayment(CheckPaymentRequest request, Bundle extras, WalletCallbacks callbacks) throws RemoteException;

    void loadWalletItems(LoadWalletItemsRequest loadWalletItemsRequest, Bundle extras, WalletCallbacks callbacks) throws RemoteException;

    void updateAddress(UpdateAddressRequest updateAddressRequest, Bundle extras, WalletCallbacks callbacks) throws RemoteException;
}
