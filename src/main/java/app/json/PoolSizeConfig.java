/*
 * Reads the pool size once, when the class loads, and exposes it through getPoolSize.
 */
package app.json;

import lang.Result2;
import lang.ResultKt;

public abstract class PoolSizeConfig {
    private static final int poolSize;

    static {
        Object result;
        Integer num = null;
        try {
            Result2.Companion companion = Result2.Companion;
            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            // toIntOrNull gives null for non-numeric text, so "64" yields 64, while "abc" or an
            // absent property falls back to 2097152.
            result = Result2.create(property != null ? kotlin.text.StringsKt.toIntOrNull(property) : null);
        } catch (Throwable e) {
            Result2.Companion companion2 = Result2.Companion;
            result = Result2.create(ResultKt.createFailure(e));
        }
        if (!Result2.isFailure(result)) {
            num = (Integer) result;
        }
        Integer parsed = num;
        poolSize = parsed != null ? parsed.intValue() : 2097152;
    }

    public static final int getPoolSize() {
        return poolSize;
    }
}
