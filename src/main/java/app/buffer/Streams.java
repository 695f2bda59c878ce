/*
 * Static facade over stream factories. Every method passes its arguments to JvmStreams for file,
 * stream and socket endpoints, or to CreditCardRepository for the blackhole sink and the buffering
 * wrappers, and returns the result unchanged. To get typed reads and writes, a caller wraps a raw
 * Sink or Source from the first group with bufferSink or bufferSource from the second.
 */
package app.buffer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class Streams {
    /**
     * Unlike fileSink, this one declares FileNotFoundException, so callers must handle a file that
     * cannot be opened.
     */
    public static final Sink openFileSink(File file) throws FileNotFoundException {
        return JvmStreams.openFileSink(file);
    }

    public static final Sink blackholeSink() {
        return CreditCardRepository.blackholeSink();
    }

    public static final BufferSink bufferSink(Sink sink) {
        return CreditCardRepository.bufferSink(sink);
    }

    public static final BufferSource bufferSource(Source source) {
        return CreditCardRepository.bufferSource(source);
    }

    public static final Sink fileSink(File file) {
        return JvmStreams.fileSink(file);
    }

    public static final Sink appendingSink(File file, boolean append) {
        return JvmStreams.appendingSink(file, append);
    }

    public static final Sink outputStreamSink(OutputStream outputStream) {
        return JvmStreams.outputStreamSink(outputStream);
    }

    public static final Sink socketSink(Socket socket) throws IOException {
        return JvmStreams.socketSink(socket);
    }

    /**
     * The append, mask and Object arguments pass through unchanged, so JvmStreams.fileSinkDefault
     * alone decides what they do.
     */
    public static Sink fileSinkDefault(File file, boolean append, int mask, Object unused) {
        return JvmStreams.fileSinkDefault(file, append, mask, unused);
    }

    public static final SocketStreams socketStreams(Socket socket) throws IOException {
        return JvmStreams.socketStreams(socket);
    }

    public static final Source fileSource(File file) {
        return JvmStreams.fileSource(file);
    }

    public static final Source inputStreamSource(InputStream inputStream) {
        return JvmStreams.inputStreamSource(inputStream);
    }

    public static final Source socketSource(Socket socket) throws IOException {
        return JvmStreams.socketSource(socket);
    }
}
