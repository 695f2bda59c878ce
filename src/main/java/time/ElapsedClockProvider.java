/*
 * Supplies boot-relative clocks through the Factory interface. The shared provider lives in a
 * nested holder class, so it is built on the first getInstance call, and each get returns a fresh
 * ElapsedRealtimeClock.
 */
package time;

import inject.Checks;
import inject.Factory;

public final class ElapsedClockProvider implements Factory {

    public static ElapsedClockProvider getInstance() {
        return Holder.instance;
    }

    public static Clock getElapsedClock() {
        return (Clock) Checks.checkNotNull(Clocks.elapsedClock());
    }

    @Override
    public Clock get() {
        return getElapsedClock();
    }

    private static abstract class Holder {
        private static final ElapsedClockProvider instance = new ElapsedClockProvider();
    }
}
