/*
 * Read side of the buffer API: a Source that is also an NIO ReadableByteChannel, with typed
 * readers, searches, selection against Options and an InputStream view.
 */
package app.buffer;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferSource extends Source, ReadableByteChannel {
    Buffer getBuffer();

    Buffer getBufferSnapshot();

    boolean exhausted();

    /**
     * request answers with a boolean, while require returns nothing and declares EOFException, so
     * each reports a short stream in a different way.
     */
    boolean request(long byteCount);

    void require(long byteCount) throws EOFException;

    byte readByte() throws EOFException;

    byte[] readByteArray();

    byte[] readByteArrayOf(long byteCount) throws EOFException;

    ByteString readByteString(long byteCount) throws EOFException;

    void readFully(byte[] sink) throws EOFException;

    void readFullyTo(Buffer sink, long byteCount) throws EOFException;

    long readAllTo(Sink sink);

    String readUtf8();

    String readUtf8Count(long byteCount) throws EOFException;

    /**
     * readUtf8Line takes a length limit and declares no checked exception, while
     * readUtf8LineStrict declares EOFException.
     */
    String readUtf8Line(long limit);

    String readUtf8LineStrict() throws EOFException;

    int readUtf8CodePoint() throws EOFException;

    String readString(Charset charset);

    int select(Options options);

    long readHexadecimalUnsignedLong() throws EOFException;

    long readDecimalLong() throws EOFException;

    int readInt() throws EOFException;

    int readIntLe() throws EOFException;

    short readShort() throws EOFException;

    short readShortLe() throws EOFException;

    long readLong() throws EOFException;

    long readLongLe() throws EOFException;

    BufferSource peek();

    void skip(long byteCount);

    /**
     * The index searches return long, matching the long offsets used by request, skip and
     * rangeEquals.
     */
    long indexOfByteRange(byte b, long fromIndex, long toIndex);

    long indexOfByteString(ByteString bytes);

    long indexOfAnyBytes(ByteString targetBytes);

    boolean rangeEquals(long offset, ByteString bytes);

    InputStream inputStream();

}
