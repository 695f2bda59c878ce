package core;

/**
 * What the application's components have in common; AppComponent declares its own members.
 */
public interface BaseComponent {
}
