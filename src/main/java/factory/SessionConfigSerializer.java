/*
 * Stores DrawableRes values as JSON for an androidx DataStore. writeTo encodes the value to a JSON
 * string and writes its UTF-8 bytes. readFrom reads the whole stream back and decodes it, and
 * getDefaultValue supplies the value used when nothing has been stored. The single shared instance
 * keeps no mutable state of its own.
 */
package factory;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import bytes.ByteStreams;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.text.StringsKt;

import kotlin.Unit;

public final class SessionConfigSerializer implements Serializer<DrawableRes> {

    public static final SessionConfigSerializer INSTANCE = new SessionConfigSerializer();

    private final static DrawableRes defaultValue = new DrawableRes(null,
            null, null, null, null);

    private SessionConfigSerializer() {}

    @Override
    public Object writeTo(DrawableRes t, OutputStream outputStream, Continuation continuation) throws IOException {
        // Writes without flushing or closing the stream, which stays owned by the caller.
        outputStream.write(StringsKt.encodeToByteArray(Json.Default.encodeToString(DrawableRes.Companion.serializer(),
                t)));
        return Unit.INSTANCE;
    }

    @Override
    public Object readFrom(InputStream inputStream, Continuation continuation) throws CorruptionException {
        // Any exception from reading the stream or parsing the JSON surfaces as a
        // CorruptionException, with the original exception as its cause.
        try {
            Json json = Json.Default;
            String text = StringsKt.decodeToString(ByteStreams.readBytes(inputStream));
            // the module is fetched but its result is not used
            json.getModule();
            return (DrawableRes) json.decodeFromString(
                    DrawableRes.Companion.serializer(),
                    text);
        } catch (Exception exception) {
            throw new CorruptionException("Cannot parse session configs", exception);
        }
    }

    @Override
    public DrawableRes getDefaultValue() {
        // Returns one shared instance built with all five constructor arguments null.
        return this.defaultValue;
    }

}
