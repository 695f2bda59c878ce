/*
 * Returns the main scheduler from e1_2.c and the I/O scheduler from e1_2.b.
 */
package app.provider;

import o00.e1_2;

import rz.i_2;

public final class SchedulerSource {

    public final i_2 getMainScheduler() {
        return e1_2.c();
    }

    public final i_2 getIoScheduler() {
        return e1_2.b();
    }
}
