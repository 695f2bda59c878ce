/*
 * Callback contract the remote wallet service invokes with results. WalletCallbacksStub maps each
 * incoming transaction code to one of these methods, and WalletCallbacksAdapter gives every one an
 * empty default. Every method ends with an extras Bundle; some report a bare int code, others a
 * Status plus a typed payload.
 */
package wallet;

import android.os.Bundle;
import android.os.IInterface;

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

public interface WalletCallbacks extends IInterface {

    void onAddressResult(Status status, AddressResponse response, Bundle extras);

    /**
     * Reached by transaction code 3; MaskedWalletCallbackAdapter wraps requestCode into a Status
     * here.
     */
    void onBooleanResult(int requestCode, boolean enabled, Bundle extras);

    void onCodeResult(int responseCode, Bundle extras);

    void onErrorCode(int errorCode, Bundle extras);

    void onFullWalletCode(int responseCode, FullWallet wallet, Bundle extras);

    void onFullWalletResult(Status status, FullWalletResult wallet, Bundle extras);

    void onMaskedWalletCode(int responseCode, MaskedWallet wallet, Bundle extras);

    void onPaymentResult(Status status, PaymentResponse response, Bundle extras);

    /**
     * Reached by code 19; CreateWalletAdapter completes its task from it.
     */
    void onLoadWalletInfo(Status status, WalletInfoResponse walletResponse, Bundle extras);

    void onMaskedWalletStatus(Status status, MaskedWalletStatus response, Bundle extras);

    void onClearResult(Status status, Bundle extras);

    void onProvisionCardResult(Status status, ProvisionCardResponse response, Bundle extras);

    void onWalletIdResult(Status status, WalletIdResponse response, Bundle extras);

    void onWebPaymentResult(Status status, WebPaymentData data, Bundle extras);

    void onChangeStateResult(int code, boolean value, Bundle extras);

    void onStatusOnly(Status status, Bundle extras);

    /**
     * Reached by code 14; LoadWalletAdapter completes its task from it.
     */
    void onPayInfoResult(Status status, PayInfoResponse response, Bundle extras);

    void onShippingResult(Status status, ShippingResponse response, Bundle extras);

    void onSimpleStatus(Status status, Bundle extras);

    /**
     * Reached by code 9, the Status-carrying counterpart of onBooleanResult.
     */
    void onBoolStatus(Status status, boolean value, Bundle extras);

}
