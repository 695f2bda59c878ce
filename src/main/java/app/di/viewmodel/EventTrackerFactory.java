package app.di.viewmodel;

import app.util.Tracker;

import gx.e_2;
import gx.i_2;

public final class EventTrackerFactory implements e_2<Tracker> {
  @Override
  public Tracker get() {
    return provideEventTracker();
  }

  public static EventTrackerFactory instance() {
    return EventTrackerFactory.InstanceHolder.INSTANCE;
  }

  public static Tracker provideEventTracker() {
    return i_2.e(ViewModelModule.INSTANCE.provideEventTracker());
  }

  /**
   * Created lazily on the first instance() call. The factory holds no state, so one shared
   * instance serves every caller.
   */
  private abstract static class InstanceHolder {
    static final EventTrackerFactory INSTANCE = new EventTrackerFactory();
  }
}
