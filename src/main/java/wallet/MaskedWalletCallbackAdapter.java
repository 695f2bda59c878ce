/*
 * Completes a task from either boolean-result callback. Callback code 3 carries a bare int, which
 * is wrapped into a Status first, while code 9 already carries a Status; both then go to
 * TaskResultHelper.setResult with the held TaskSource.
 */
package wallet;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;

import common.TaskResultHelper;

import tasks.TaskSource;

final class MaskedWalletCallbackAdapter extends WalletCallbacksAdapter {
    private final TaskSource callback;

    MaskedWalletCallbackAdapter(TaskSource callback) {
        this.callback = callback;
    }

    @Override
    public final void onBooleanResult(int code, boolean value, Bundle extras) {
        Status status = new Status(code);
        TaskResultHelper.setResult(status, value, callback);
    }

    @Override
    public final void onBoolStatus(Status status, boolean value, Bundle extras) {
        TaskResultHelper.setResult(status, value, callback);
    }
}
