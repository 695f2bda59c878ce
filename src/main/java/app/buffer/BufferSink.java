/*
 * Write side of the buffer API: a Sink that is also an NIO WritableByteChannel and exposes its
 * Buffer and an OutputStream view. Each write method returns a BufferSink rather than void, so
 * calls such as writeUtf8 followed by writeInt can be chained before emit or flush.
 */
package app.buffer;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;

public interface BufferSink extends Sink, WritableByteChannel {
    Buffer getBuffer();

    Buffer getBufferSnapshot();

    OutputStream outputStream();

    BufferSink emit();

    BufferSink emitCompleteSegments();

    @Override
    void flush();

    long writeAll(Source source);

    BufferSink write(byte[] source);

    BufferSink write(byte[] source, int offset, int byteCount);

    BufferSink writeByte(int b);

    BufferSink writeUtf8(String string);

    BufferSink writeUtf8Range(String string, int beginIndex, int endIndex);

    BufferSink writeInt(int i);

    BufferSink writeDecimalLong(long v);

    BufferSink writeShort(int s);

    BufferSink writeByteString(ByteString byteString);

    BufferSink writeString(String string, Charset charset);

    BufferSink writeIntLe(int i);

    BufferSink writeLongLe(long v);
}
