package com.syvinor.shake.internal;

import com.google.gson.Gson;

import java.io.EOFException;

import okio.Buffer;

/**
 * Guesses whether data is readable text by looking only at its first code points.
 */
public abstract class PlainTextUtil {

    public static boolean isPlainText(String text) {
        // Uses the platform default charset, while the check below decodes the bytes as UTF-8.
        byte[] bytes = text.getBytes();

        Buffer buffer = new Buffer();
        buffer.write(bytes);

        return isPlainTextBuffer(buffer);
    }

    public static boolean isPlainTextBuffer(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // At most 64 bytes are copied, and the original buffer is left unread.
            long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0L, byteCount);

            // Look for the first 16 codepoints in the buffer.
            for (int i = 0; i < 16; i++) {
                // End of data at fewer than 16 codepoints? That's plain text.
                if (prefix.exhausted()) return true;

                // A control character that isn't whitespace? Not plain text.
                int codePoint = prefix.readUtf8CodePoint();
                // Tabs and newlines pass as whitespace; other control characters such as NUL mark
                // the data as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }

            // 16 consecutive printable code points? Plain text!
            return true;
        } catch (EOFException e) {
            // Also reached when a multi-byte sequence is cut off at the 64-byte prefix boundary.
            return false; // Misformed UTF-8.
        }
    }

    /**
     * Size in bytes of the Gson JSON form under the default charset, not of the object in memory.
     */
    public static long getJsonSize(Object data) {
        final Gson gson = new Gson();
        final String json = gson.toJson(data);

        return json.getBytes().length;
    }
}
