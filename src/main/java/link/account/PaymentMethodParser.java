/*
 * Turns JSON text into an r_2 using PaymentMethodJsonParser, yielding null instead of throwing
 * when the text or its contents cannot be parsed.
 */
package link.account;

import com.stripe.android.model.r_2;

import nz.Result2;
import nz.ResultKt;

import org.json.JSONObject;

import vt.PaymentMethodJsonParser;

public abstract class PaymentMethodParser {
    public static final r_2 parse(String json) {
        return parseOrNull(json);
    }

    /** Parses the JSON text, returning null when it cannot be parsed. */
    private static final r_2 parseOrNull(String json) {
        Object result;
        // Any Throwable, whether from the JSONObject constructor or from the parser, is caught and
        // wrapped as a failure, which becomes the null return below.
        try {
            Result2.Companion companion = Result2.Companion;
            JSONObject object = new JSONObject(json);
            result = Result2.constructorImpl(new PaymentMethodJsonParser().parse(object));
        } catch (Throwable e) {
            Result2.Companion companion2 = Result2.Companion;
            result = Result2.constructorImpl(ResultKt.createFailure(e));
        }
        return (r_2) (Result2.isFailure(result) ? null : result);
    }
}
