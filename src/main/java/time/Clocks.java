/*
 * Package-level factories that return a new clock object on each call.
 */
package time;

public abstract class Clocks {

  static Clock systemClock() {
    return new SystemTimeClock();
  }

  static Clock elapsedClock() {
    return new ElapsedRealtimeClock();
  }
}
