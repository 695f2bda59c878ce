/*
 * Reads milliseconds since boot, including deep sleep, unaffected by wall-clock changes.
 */
package time;

import android.os.SystemClock;

public class ElapsedRealtimeClock implements Clock {

    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
