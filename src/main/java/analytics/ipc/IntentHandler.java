/*
 * Receiver-style contract: implementers handle an Intent delivered together with its Context.
 */
package analytics.ipc;

import android.content.Context;
import android.content.Intent;

public interface IntentHandler {
    void onReceive(Context context, Intent intent);
}
