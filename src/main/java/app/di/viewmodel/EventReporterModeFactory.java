/*
 * Supplies an EventReporter.Mode from ViewModelModule.INSTANCE, with no inputs, through one shared
 * factory instance. A null mode from the module raises an exception.
 */
package app.di.viewmodel;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventReporterModeFactory implements Factory<EventReporter.Mode> {
  @Override
  public EventReporter.Mode get() {
    return provideReporterMode();
  }

  public static EventReporterModeFactory instance() {
    return EventReporterModeFactory.InstanceHolder.INSTANCE;
  }

  public static EventReporter.Mode provideReporterMode() {
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideReporterMode());
  }

  /**
   * This holder class creates INSTANCE when instance() first touches it, and JVM class
   * initialisation makes it a single shared object.
   */
  private abstract static class InstanceHolder {
    static final EventReporterModeFactory INSTANCE = new EventReporterModeFactory();
  }
}
