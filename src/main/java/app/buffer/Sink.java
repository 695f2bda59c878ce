/*
 * Minimal output contract: move byteCount bytes from a Buffer, flush, close and report a Timeout.
 */
package app.buffer;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    void write(Buffer source, long byteCount);

    @Override
    void flush();

    Timeout timeout();

    @Override
    void close();
}
