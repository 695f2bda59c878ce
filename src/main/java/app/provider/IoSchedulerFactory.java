/*
 * Supplies the I/O scheduler as a factory: get calls the static provideIoScheduler, which reads
 * getIoScheduler from the stored SchedulerSource, passes it through gx.i_2.e and casts the result
 * to i_2. create and the constructor only store the source.
 */
package app.provider;

import dagger.internal.Factory;

import rz.i_2;

public final class IoSchedulerFactory implements Factory {
    private final SchedulerSource source;

    public IoSchedulerFactory(final SchedulerSource source) {
        super();
        this.source = source;
    }

    public static final IoSchedulerFactory create(final SchedulerSource source) {
        return new IoSchedulerFactory(source);
    }

    public static final i_2 provideIoScheduler(final SchedulerSource source) {
        return (i_2) gx.i_2.e(source.getIoScheduler());
    }

    @Override
    public i_2 get() {
        return provideIoScheduler(this.source);
    }
}
