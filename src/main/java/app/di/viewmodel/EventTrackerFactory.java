/*
 * Supplies a Tracker from ViewModelModule.INSTANCE and takes no dependencies. instance() hands out
 * one lazily created factory, and a null tracker raises an exception.
 */
package app.di.viewmodel;

import app.util.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventTrackerFactory implements Factory<Tracker> {
  @Override
  public Tracker get() {
    return provideEventTracker();
  }

  public static EventTrackerFactory instance() {
    return EventTrackerFactory.InstanceHolder.INSTANCE;
  }

  public static Tracker provideEventTracker() {
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideEventTracker());
  }

  private abstract static class InstanceHolder {
    static final EventTrackerFactory INSTANCE = new EventTrackerFactory();
  }
}
