/*
 * Empty default bodies for every WalletCallbacks method, so subclasses override only the results
 * they need. A callback with no override is still read off the wire by WalletCallbacksStub and
 * then dropped.
 */
package wallet;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.WebPaymentData;

import address.AddressResponse;

import walletdata.PayInfoResponse;
import walletdata.ShippingResponse;
import walletdata.WalletInfoResponse;

import walletid.WalletIdResponse;

import walletresult.FullWalletResult;
import walletresult.MaskedWalletStatus;
import walletresult.PaymentResponse;
import walletresult.ProvisionCardResponse;

public abstract class WalletCallbacksAdapter extends WalletCallbacksStub {


    @Override
    public void onProvisionCardResult(Status status, ProvisionCardResponse response, Bundle extras) {

    }

    /**
     * Final, like onAddressResult, onStatusOnly and onWalletIdResult: no subclass can handle codes
     * 6, 20, 13 or 15, so those results are always discarded.
     */
    @Override
    public final void onChangeStateResult(int code, boolean value, Bundle extras) {

    }

    @Override
    public final void onAddressResult(Status status, AddressResponse response, Bundle extras) {

    }

    @Override
    public void onClearResult(Status status, Bundle extras) {

    }

    @Override
    public void onMaskedWalletStatus(Status status, MaskedWalletStatus response, Bundle extras) {

    }

    @Override
    public void onErrorCode(int errorCode, Bundle extras) {

    }

    /**
     * Overridden by MaskedWalletCallbackAdapter to complete a task from code 3.
     */
    @Override
    public void onBooleanResult(int requestCode, boolean enabled, Bundle extras) {

    }

    @Override
    public void onPaymentResult(Status status, PaymentResponse response, Bundle extras) { }

    @Override
    public void onCodeResult(int responseCode, Bundle extras) {

    }

    /**
     * Overridden by CreateWalletAdapter; code 19 lands here.
     */
    @Override
    public void onLoadWalletInfo(Status status, WalletInfoResponse walletResponse, Bundle extras) { }

    @Override
    public void onShippingResult(Status status, ShippingResponse response, Bundle extras) {

    }

    @Override
    public void onFullWalletResult(Status status, FullWalletResult wallet, Bundle extras){}

    @Override
    public final void onStatusOnly(Status status, Bundle extras){}

    @Override
    public void onSimpleStatus(Status status, Bundle extras) { }

    @Override
    public void onFullWalletCode(int responseCode, FullWallet wallet, Bundle extras) { }

    @Override
    public void onMaskedWalletCode(int responseCode, MaskedWallet wallet, Bundle extras) { }

    @Override
    public final void onWalletIdResult(Status status, WalletIdResponse response, Bundle extras) { }

    /**
     * Overridden by MaskedWalletCallbackAdapter alongside onBooleanResult.
     */
    @Override
    public void onBoolStatus(Status status, boolean value, Bundle extras) { }

    @Override
    public void onWebPaymentResult(Status status, WebPaymentData data, Bundle extras) { }

    /**
     * Overridden by LoadWalletAdapter; code 14 lands here.
     */
    @Override
    public void onPayInfoResult(Status status, PayInfoResponse response, Bundle extras) { }

}
