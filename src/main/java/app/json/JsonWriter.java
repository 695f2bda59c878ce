/*
 * Character, name, escaped-string and long output operations for JSON writing.
 */
package app.json;

public interface JsonWriter {
    void writeChar(char ch);

    void writeName(String name);

    void writeEscaped(String value);

    void writeLong(long value);
}
