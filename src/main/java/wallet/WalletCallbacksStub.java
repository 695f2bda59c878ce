/*
 * Receives incoming binder transactions for the wallet callbacks interface and turns each one into
 * a WalletCallbacks method call. dispatchTransaction switches on the transaction code, reads that
 * code's fields from the incoming parcel in a fixed order, calls ParcelHelper.finishReading, and
 * only then invokes the matching callback. Codes 1 to 4 and 6 to 21 are handled and return true;
 * code 5 and any other value return false without reading anything.
 */
package wallet;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.WebPaymentData;

import address.AddressResponse;

import binder.BaseStub;
import binder.ParcelHelper;

import walletdata.PayInfoResponse;
import walletdata.ShippingResponse;
import walletdata.WalletInfoResponse;

import walletid.WalletIdResponse;

import walletresult.FullWalletResult;
import walletresult.MaskedWalletStatus;
import walletresult.PaymentResponse;
import walletresult.ProvisionCardResponse;

public abstract class WalletCallbacksStub extends BaseStub implements WalletCallbacks {

    public WalletCallbacksStub() {
        // Passed to BaseStub as the interface descriptor for this callbacks interface.
        super("com.google.android.gms.wallet.internal.IWalletServiceCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel incoming, Parcel outgoing, int flags) {
        // status and bundle are shared across cases; each case assigns them before use.
        Status status;
        Bundle bundle;
        switch (code) {
            // Code 1: int code, MaskedWallet, Bundle, in that order, to onMaskedWalletCode.
            // Reading fields in any order other than the one the sender wrote them in would
            // misinterpret the parcel.
            case 1:
                int maskedCode = incoming.readInt();
                MaskedWallet maskedWallet = (MaskedWallet) ParcelHelper.readParcelable(incoming, MaskedWallet.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                // Each case calls this right after its final field and before dispatching; a new
                // case should keep that order.
                ParcelHelper.finishReading(incoming);
                onMaskedWalletCode(maskedCode, maskedWallet, bundle);
                break;
            // Code 2 mirrors code 1 with a FullWallet payload, delivered to onFullWalletCode.
            case 2:
                int fullCode = incoming.readInt();
                FullWallet fullWallet = (FullWallet) ParcelHelper.readParcelable(incoming, FullWallet.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onFullWalletCode(fullCode, fullWallet, bundle);
                break;
            // Code 3: int, boolean, Bundle. In a MaskedWalletCallbackAdapter the int becomes a
            // Status and completes the task; for example, 0 and true give new Status(0) with the
            // value true.
            case 3:
                int resultCode = incoming.readInt();
                boolean enabled = ParcelHelper.readBoolean(incoming);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onBooleanResult(resultCode, enabled, bundle);
                break;
            // Code 4 carries only an int and a Bundle, with no Status object.
            case 4:
                int errorCode = incoming.readInt();
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onErrorCode(errorCode, bundle);
                break;
            // Code 6 has the same int, boolean, Bundle layout as code 3 but goes to
            // onChangeStateResult, which WalletCallbacksAdapter makes final and empty, so adapter
            // subclasses never see it.
            case 6:
                int requestCode = incoming.readInt();
                boolean success = ParcelHelper.readBoolean(incoming);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onChangeStateResult(requestCode, success, bundle);
                break;
            // Codes 7 through 17 and 19 through 21 all begin with a Status, then any payload, then
            // the Bundle.
            case 7:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                ProvisionCardResponse response7 = (ProvisionCardResponse) ParcelHelper.readParcelable(incoming, ProvisionCardResponse.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onProvisionCardResult(status, response7, bundle);
                break;
            // Codes 8, 11 and 13 share the same Status, Bundle layout and differ only in the
            // callback chosen: onSimpleStatus, onClearResult and onStatusOnly.
            case 8:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onSimpleStatus(status, bundle);
                break;
            // Code 9: Status, boolean, Bundle, the Status-carrying counterpart of code 3;
            // MaskedWalletCallbackAdapter passes both straight to TaskResultHelper.
            case 9:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                boolean value = ParcelHelper.readBoolean(incoming);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onBoolStatus(status, value, bundle);
                break;
            case 10:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                MaskedWalletStatus response10 = (MaskedWalletStatus) ParcelHelper.readParcelable(incoming, MaskedWalletStatus.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onMaskedWalletStatus(status, response10, bundle);
                break;
            case 11:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onClearResult(status, bundle);
                break;
            case 12:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                WebPaymentData data12 = (WebPaymentData) ParcelHelper.readParcelable(incoming, WebPaymentData.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onWebPaymentResult(status, data12, bundle);
                break;
            // Code 13 goes to onStatusOnly, which is final and empty in WalletCallbacksAdapter.
            case 13:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onStatusOnly(status, bundle);
                break;
            // Code 14: PayInfoResponse; LoadWalletAdapter hands it with the Status to
            // WalletResults.setResult.
            case 14:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                PayInfoResponse response14 = (PayInfoResponse) ParcelHelper.readParcelable(incoming, PayInfoResponse.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onPayInfoResult(status, response14, bundle);
                break;
            // Code 15 goes to onWalletIdResult, which WalletCallbacksAdapter makes final and
            // empty.
            case 15:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                WalletIdResponse response15 = (WalletIdResponse) ParcelHelper.readParcelable(incoming, WalletIdResponse.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onWalletIdResult(status, response15, bundle);
                break;
            case 16:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                FullWalletResult wallet16 = (FullWalletResult) ParcelHelper.readParcelable(incoming, FullWalletResult.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onFullWalletResult(status, wallet16, bundle);
                break;
            case 17:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                PaymentResponse response17 = (PaymentResponse) ParcelHelper.readParcelable(incoming, PaymentResponse.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onPaymentResult(status, response17, bundle);
                break;
            // Code 18 is the only int-first code after 6; it carries no payload beyond the Bundle.
            case 18:
                int responseCode = incoming.readInt();
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onCodeResult(responseCode, bundle);
                break;
            // Code 19: WalletInfoResponse; CreateWalletAdapter completes its task with it and the
            // Status.
            case 19:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                WalletInfoResponse walletResponse = (WalletInfoResponse) ParcelHelper.readParcelable(incoming, WalletInfoResponse.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onLoadWalletInfo(status, walletResponse, bundle);
                break;
            // Code 20 goes to onAddressResult, which is also final and empty in
            // WalletCallbacksAdapter.
            case 20:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                AddressResponse response20 = (AddressResponse) ParcelHelper.readParcelable(incoming, AddressResponse.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onAddressResult(status, response20, bundle);
                break;
            // Code 21, the highest handled code, delivers a ShippingResponse to onShippingResult.
            case 21:
                status = (Status) ParcelHelper.readParcelable(incoming, Status.CREATOR);
                ShippingResponse value21 = (ShippingResponse) ParcelHelper.readParcelable(incoming, ShippingResponse.CREATOR);
                bundle = (Bundle) ParcelHelper.readParcelable(incoming, Bundle.CREATOR);
                ParcelHelper.finishReading(incoming);
                onShippingResult(status, value21, bundle);
                break;
            // Code 5 has no case and lands here along with any code outside 1 to 21; nothing is
            // read from incoming and false is returned.
            default:
                return false;
        }
        return true;
    }

}
