/*
 * Supplies the main scheduler as a factory: get calls the static provideMainScheduler, which reads
 * getMainScheduler from the stored SchedulerSource, passes it through gx.i_2.e and casts the
 * result to i_2. create and the constructor only store the source.
 */
package app.provider;

import dagger.internal.Factory;

import rz.i_2;

public final class MainSchedulerFactory implements Factory {
    private final SchedulerSource source;

    public MainSchedulerFactory(final SchedulerSource source) {
        super();
        this.source = source;
    }

    public static final MainSchedulerFactory create(final SchedulerSource source) {
        return new MainSchedulerFactory(source);
    }

    public static final i_2 provideMainScheduler(final SchedulerSource source) {
        return (i_2) gx.i_2.e(source.getMainScheduler());
    }

    @Override
    public i_2 get() {
        return provideMainScheduler(this.source);
    }
}
