/*
 * Pairs one Sink and one Source with a cancel call.
 */
package app.buffer;

public interface SocketStreams {
    Sink getSink();

    Source getSource();

    void cancel();
}
