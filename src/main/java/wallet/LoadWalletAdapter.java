/*
 * Completes a task from the pay-info callback: the Status and PayInfoResponse from callback code
 * 14 go to WalletResults.setResult with the held TaskSource. All other callbacks are ignored.
 */
package wallet;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;

import tasks.TaskSource;

import walletdata.PayInfoResponse;
import walletdata.WalletResults;

final class LoadWalletAdapter extends WalletCallbacksAdapter {

    private final TaskSource callback;

    public LoadWalletAdapter(TaskSource callback) {
        this.callback = callback;
    }

    @Override
    public final void onPayInfoResult(Status status, PayInfoResponse response, Bundle extras) {
        WalletResults.setResult(status, response, callback);
    }
}
