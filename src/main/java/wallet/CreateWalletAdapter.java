/*
 * Completes a task from the wallet-info callback: the Status and WalletInfoResponse from callback
 * code 19 go to WalletResults.setResult with the held TaskSource. Every other callback falls to
 * the inherited empty handlers.
 */
package wallet;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;

import tasks.TaskSource;

import walletdata.WalletInfoResponse;
import walletdata.WalletResults;

final class CreateWalletAdapter extends WalletCallbacksAdapter {
    private final TaskSource callback;

    public CreateWalletAdapter(TaskSource callback) {
        this.callback = callback;
    }

    @Override
    public final void onLoadWalletInfo(Status status, WalletInfoResponse walletResponse, Bundle extras) {
        WalletResults.setResult(status, walletResponse, callback);
    }

}
