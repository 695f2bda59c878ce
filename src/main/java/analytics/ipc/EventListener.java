/*
 * Callback that receives an event's origin, name, parameter Bundle and timestamp together.
 */
package analytics.ipc;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
