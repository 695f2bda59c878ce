/*
 * Declares one data-free navigation event to the home screen, shared through INSTANCE. It equals
 * any instance of its class and returns a fixed hash, so receivers can compare it by value.
 */
package app.checkout.event;

import ui.UiEvent;

public interface NavigationEvent2 extends UiEvent {
  final class NavigateToHomeScreen implements NavigationEvent2 {
    public static final NavigateToHomeScreen INSTANCE = new NavigateToHomeScreen();
    private NavigateToHomeScreen() { }

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      return other instanceof NavigateToHomeScreen;
    }

    @Override
    public int hashCode() {
      return 972119442;
    }

    @Override
    public String toString() {
      return "NavigateToHomeScreen";
    }
  }
}
