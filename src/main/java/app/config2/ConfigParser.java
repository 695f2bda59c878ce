package app.config2;

import java.util.List;

/**
 * Serializes a list to a string.
 */
public interface ConfigParser {
    /**
     * Takes a raw List, so element types are not checked at compile time.
     */
    String serialize(List config);
}
