package stubs.stripe;

import com.stripe.android.core.networking.ConnectionFactory;
import com.stripe.android.model.CardBrand;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;

/**
 * Stand-in (tests) for Stripe's API, which can't be reached here, not the real service: it
 * answers the Stripe SDK's calls in memory through the SDK's own connection hook
 * (ConnectionFactory.Default.connectionOpener). POST v1/payment_methods answers a card payment
 * method whose id carries the card number's digits (pm_4242…), so the backend stand-in derives
 * the last four and the brand from it; the brand is the SDK's own lookup of the number (CardBrand);
 * every other call (analytics, fraud signals) answers 200 {}.
 */
public final class StubStripe {

    private StubStripe() {
    }

    public static void install() {
        ConnectionFactory.Default.INSTANCE.setConnectionOpener((request, applyFields) -> {
            try {
                Connection connection = new Connection(new URL(request.getUrl()));
                applyFields.invoke(connection, request);
                return connection;
            } catch (java.net.MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static final class Connection extends HttpsURLConnection {
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();

        Connection(URL url) {
            super(url);
        }

        private String answer() {
            if (!url.getPath().endsWith("/v1/payment_methods")) return "{}";
            Map<String, String> form = new HashMap<>();
            for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String number = form.getOrDefault("card[number]", "");
            String last4 = number.length() >= 4 ? number.substring(number.length() - 4) : number;
            return "{\"id\":\"pm_" + number + "\",\"object\":\"payment_method\",\"created\":"
                    + System.currentTimeMillis() / 1000 + ",\"livemode\":false,\"type\":\"card\","
                    + "\"billing_details\":{\"name\":\"" + form.getOrDefault("billing_details[name]", "") + "\"},"
                    + "\"card\":{\"brand\":\"" + CardBrand.Companion.fromCardNumber(number).getCode() + "\",\"last4\":\"" + last4 + "\",\"exp_month\":"
                    + form.getOrDefault("card[exp_month]", "0") + ",\"exp_year\":"
                    + form.getOrDefault("card[exp_year]", "0") + "}}";
        }

        @Override
        public OutputStream getOutputStream() {
            return body;
        }

        @Override
        public int getResponseCode() {
            return 200;
        }

        @Override
        public InputStream getInputStream() {
            return new ByteArrayInputStream(answer().getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public InputStream getErrorStream() {
            return null;
        }

        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public String getCipherSuite() {
            return "";
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return null;
        }

        @Override
        public Certificate[] getServerCertificates() {
            return null;
        }
    }
}
