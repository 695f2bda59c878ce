/*
 * Supplies wall-clock clocks through the Factory interface. The shared provider lives in a nested
 * holder class, so it is built on the first getInstance call, and each get returns a fresh
 * SystemTimeClock.
 */
package time;

import inject.Checks;
import inject.Factory;

public final class SystemClockProvider implements Factory {

    public static SystemClockProvider getInstance() {
        return Holder.instance;
    }

    public static Clock getSystemClock() {
        return (Clock) Checks.checkNotNull(Clocks.systemClock());
    }

    @Override
    public Clock get() {
        return getSystemClock();
    }

    private static abstract class Holder {
        private static final SystemClockProvider instance = new SystemClockProvider();
    }
}
