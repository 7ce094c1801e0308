package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the shop's server, for runs and tests on this machine: one request as a handler
 * sees it. The path has no leading "/"; the query is decoded; the body is parsed as JSON when it
 * holds any (the app sends JSON bodies from request beans or string maps), except a multipart
 * form (the OCR host's upload), which handlers read from raw.
 */
final class Req {

    final String method;
    final String path;
    final Map<String, String> params;
    final Map<String, String> query = new HashMap<>();
    final JsonElement body;
    /** The body as sent. */
    final byte[] raw;
    private final HttpExchange exchange;

    Req(HttpExchange exchange, String path, Map<String, String> params) throws IOException, ApiError {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.params = params;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(decode(k), decode(v));
            }
        }
        this.raw = readAll(exchange.getRequestBody());
        String text = new String(this.raw, StandardCharsets.UTF_8).trim();
        JsonElement parsed = null;
        if (!text.isEmpty() && !header("Content-Type").startsWith("multipart/")) {
            try {
                parsed = new JsonParser().parse(text);
            } catch (RuntimeException e) {
                throw ApiError.bad("请求内容不是JSON");
            }
        }
        this.body = parsed;
    }

    /** A request header, or "" when absent. */
    String header(String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** A query value, or "" when absent. */
    String q(String name) {
        String v = query.get(name);
        return v == null ? "" : v;
    }

    /** A "{name}" path segment. */
    String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The body as a JSON object (empty when there is no body or it is not an object). */
    JsonObject obj() {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** A body field as text, trimmed; "" when absent or null. */
    String str(String field) {
        JsonElement e = obj().get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** True when the body names this field (even with an empty value). */
    boolean has(String field) {
        JsonElement e = obj().get(field);
        return e != null && !e.isJsonNull();
    }

    /** The root URL this request came in by, ending with "/", e.g. "http://127.0.0.1:8090/". */
    String baseUrl() {
        String host = header("Host");
        if (host.isEmpty()) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return (exchange instanceof HttpsExchange ? "https://" : "http://") + host + "/";
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
