package app.checkout.event;

import ui.UiEvent;

/**
 * Marker interface for screen events.
 */
public interface ScreenEvent extends UiEvent {
}
