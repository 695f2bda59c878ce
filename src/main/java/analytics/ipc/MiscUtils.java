/*
 * Small helpers: resolving the google_app_id string resource for a package, copying an object
 * through Java serialization, and looking up a value in parallel key and value arrays.
 * getGoogleAppId relies on ResourceUtils for both the package fallback and the resource read.
 */
package analytics.ipc;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class MiscUtils {
    public static String getGoogleAppId(Context context, String str, String packageName) {
        ke.r_2.m(context);
        String key = "google_app_id";
        Resources resources = context.getResources();
        // A null or empty packageName falls back to ResourceUtils.getAppPackageName, so callers
        // may pass either.
        if (TextUtils.isEmpty(packageName)) {
            packageName = ResourceUtils.getAppPackageName(context);
        }
        return ResourceUtils.readGoogleAppId(key, resources, packageName);
    }

    // Copies the object by serializing and deserializing it; returns null on I/O or class errors.
    public static Object deepCopy(Object obj) {
        if (obj == null) {
            return null;
        }
        ObjectOutputStream objectOutputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            Object copy;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(obj);
                objectOutputStream.flush();
                objectInputStream = new ObjectInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
                copy = objectInputStream.readObject();
            } catch (Throwable th) {
                // A failure inside writeObject leaves objectInputStream null, so each close is
                // guarded before the throwable is rethrown.
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
                // A rethrown IOException or ClassNotFoundException becomes null in the outer
                // catch, and other throwables propagate. A non-Serializable object fails with
                // NotSerializableException, which is an IOException, so it yields null.
                throw th;
            }
            objectOutputStream.close();
            objectInputStream.close();
            return copy;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static String findMatchingValue(String key, String[] keys, String[] values) {
        String candidate;
        ke.r_2.m(keys);
        ke.r_2.m(values);
        // Only the first min pairs are compared. Keys {"a","b"} with values {"1"} give min 1, so
        // key "b" returns null.
        int min = Math.min(keys.length, values.length);
        for (int i = 0; i < min; i++) {
            candidate = keys[i];
            // A null key matches a null entry, and with duplicate keys the first match wins.
            if ((key == null && candidate == null) || (key != null && key.equals(candidate))) {
                return values[i];
            }
        }
        return null;
    }
}
