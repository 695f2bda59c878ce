/*
 * Reads wall-clock milliseconds since the Unix epoch, which can jump when the device time is
 * changed.
 */
package time;

public class SystemTimeClock implements Clock {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
