package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the two outside servers of the app update check, on the JDK's HttpServer bound to
 * 127.0.0.1:
 * <ul>
 * <li>the policy server (JSON): {@code POST /policy/v1/service?country=..} with the headers
 * {@code Content-Type: application/json} and {@code x-sc-app-id}; it replies with the poll period,
 * the ForceUpdateVersion details (service, library, ypc), the TargetPackage list and, when the
 * catalogue has any, the PreviewFeatures. It serves no test-mode password hashes and no preview
 * expiry date: those open access gates that stay closed.</li>
 * <li>the store server (XML): {@code GET /stub/stubUpdateCheck.as?appId=..&versionCode=..&..}; it
 * looks the app up in its catalogue and answers resultCode 2 (a newer version is in the store), 1
 * (the caller has the latest) or 0 (not in the store), with the store's version.</li>
 * </ul>
 * Either server can be switched to answer with an HTTP error instead (400 with a JSON error body on
 * the policy server, otherwise an empty body). The last request of each is recorded.
 */
public final class AppUpdateStubServer implements AutoCloseable {

    /** One app in the store catalogue. */
    public static final class StoreApp {
        public final String appId;
        public final long versionCode;
        public final String versionName;
        public final String productId;
        public final String productName;
        public final long contentSize;

        public StoreApp(String appId, long versionCode, String versionName, String productId,
                        String productName, long contentSize) {
            this.appId = appId;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.productId = productId;
            this.productName = productName;
            this.contentSize = contentSize;
        }
    }

    /** A request as it arrived. Header names are lower case. */
    public static final class RecordedRequest {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        RecordedRequest(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, StoreApp> storeApps = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String> forceUpdateVersions = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Boolean> targetPackages = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String> previewFeatures = Collections.synchronizedMap(new LinkedHashMap<>());
    private volatile int pollPeriod = 12;
    private volatile int policyError;
    private volatile int storeError;
    private volatile RecordedRequest lastPolicyRequest;
    private volatile RecordedRequest lastStoreRequest;

    private AppUpdateStubServer(HttpServer server) {
        this.server = server;
        server.createContext("/policy/v1/service", this::handlePolicy);
        server.createContext("/stub/stubUpdateCheck.as", this::handleStore);
    }

    /** Starts both servers on 127.0.0.1; port 0 takes a free port. */
    public static AppUpdateStubServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AppUpdateStubServer stubServer = new AppUpdateStubServer(httpServer);
        httpServer.start();
        return stubServer;
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    // ---- catalogue ----

    public void putStoreApp(StoreApp app) {
        storeApps.put(app.appId, app);
    }

    public void setPollPeriod(int hours) {
        pollPeriod = hours;
    }

    /** name is "service", "library" or "ypc"; the value a four-part version such as 1.2.3.4 */
    public void setForceUpdateVersion(String name, String version) {
        forceUpdateVersions.put(name, version);
    }

    public void putTargetPackage(String packageName, boolean enabled) {
        targetPackages.put(packageName, enabled);
    }

    /** models is the comma-separated model list of the feature */
    public void putPreviewFeature(String feature, String models) {
        previewFeatures.put(feature, models);
    }

    /** 0 answers normally; 400, 404 or 500 makes the policy server answer with that error. */
    public void setPolicyError(int httpCode) {
        policyError = httpCode;
    }

    /** 0 answers normally; any HTTP error code makes the store server answer with it. */
    public void setStoreError(int httpCode) {
        storeError = httpCode;
    }

    public RecordedRequest getLastPolicyRequest() {
        return lastPolicyRequest;
    }

    public RecordedRequest getLastStoreRequest() {
        return lastStoreRequest;
    }

    // ---- policy server ----

    private void handlePolicy(HttpExchange exchange) throws IOException {
        RecordedRequest request = record(exchange);
        lastPolicyRequest = request;
        if (!"POST".equals(request.method)) {
            send(exchange, 405, null, "");
            return;
        }
        if (policyError != 0) {
            send(exchange, policyError, policyError == 400 ? "application/json" : null,
                    policyError == 400 ? errorJson(4000500012L, "INVALID APP ID") : "");
            return;
        }
        String appId = request.headers.get("x-sc-app-id");
        String contentType = request.headers.get("content-type");
        if (appId == null || appId.isEmpty()) {
            send(exchange, 400, "application/json", errorJson(4000500012L, "INVALID APP ID"));
            return;
        }
        if (contentType == null || !contentType.startsWith("application/json")) {
            send(exchange, 400, "application/json", errorJson(4000500002L, "INVALID CONTENT TYPE"));
            return;
        }
        String country = request.query.get("country");
        if (country == null || country.isEmpty()) {
            send(exchange, 400, "application/json", errorJson(4000500001L, "INVALID COUNTRY"));
            return;
        }
        StringBuilder json = new StringBuilder("{\"svc\":[");
        int code = 1;
        json.append(service(code++, "ForceUpdateVersion", snapshot(forceUpdateVersions)));
        Map<String, String> targets = new LinkedHashMap<>();
        synchronized (targetPackages) {
            targetPackages.forEach((pkg, enabled) -> targets.put(pkg, enabled ? "1" : "0"));
        }
        json.append(',').append(service(code++, "TargetPackage", targets));
        Map<String, String> features = snapshot(previewFeatures);
        if (!features.isEmpty()) {
            json.append(',').append(service(code, "PreviewFeatures", features));
        }
        json.append("],\"app\":{\"app_name\":").append(quote(appId))
                .append(",\"app_version_type\":1,\"poll_period\":").append(pollPeriod).append("}}");
        send(exchange, 200, "application/json", json.toString());
    }

    private static String service(int code, String name, Map<String, String> policies) {
        StringBuilder json = new StringBuilder("{\"svc_cd\":").append(code)
                .append(",\"svc_nm\":").append(quote(name)).append(",\"policy\":[");
        boolean first = true;
        for (Map.Entry<String, String> e : policies.entrySet()) {
            if (!first) json.append(',');
            first = false;
            json.append("{\"plc_nm\":").append(quote(e.getKey()))
                    .append(",\"plc_val\":").append(quote(e.getValue())).append('}');
        }
        return json.append("]}").toString();
    }

    private static String errorJson(long rcode, String rmsg) {
        return "{\"rcode\":" + rcode + ",\"rmsg\":" + quote(rmsg) + "}";
    }

    // ---- store server ----

    private void handleStore(HttpExchange exchange) throws IOException {
        RecordedRequest request = record(exchange);
        lastStoreRequest = request;
        if (!"GET".equals(request.method)) {
            send(exchange, 405, null, "");
            return;
        }
        if (storeError != 0) {
            send(exchange, storeError, null, "");
            return;
        }
        String appId = request.query.get("appId");
        StoreApp app = appId == null ? null : storeApps.get(appId);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>");
        element(xml, "appId", appId == null ? "" : appId);
        if (app == null) {
            element(xml, "resultCode", "0");
            element(xml, "resultMsg", "application is not in the store");
        } else {
            boolean newer = app.versionCode > parseVersionCode(request.query.get("versionCode"));
            element(xml, "resultCode", newer ? "2" : "1");
            element(xml, "resultMsg", newer ? "update is available" : "installed version is the latest");
            element(xml, "versionCode", Long.toString(app.versionCode));
            element(xml, "versionName", app.versionName);
            element(xml, "contentSize", Long.toString(app.contentSize));
            element(xml, "productId", app.productId);
            element(xml, "productName", app.productName);
        }
        xml.append("</result>");
        send(exchange, 200, "text/xml; charset=utf-8", xml.toString());
    }

    /** A missing or unreadable installed version ("null" when the app is not installed) reads as 0. */
    private static long parseVersionCode(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void element(StringBuilder xml, String name, String value) {
        xml.append('<').append(name).append('>')
                .append(value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }

    // ---- plumbing ----

    private static Map<String, String> snapshot(Map<String, String> map) {
        synchronized (map) {
            return new LinkedHashMap<>(map);
        }
    }

    private static RecordedRequest record(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.putIfAbsent(key, value);
            }
        }
        Map<String, String> headers = new TreeMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> {
            if (!values.isEmpty()) headers.put(name.toLowerCase(java.util.Locale.ROOT), values.get(0));
        });
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return new RecordedRequest(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                Collections.unmodifiableMap(query), Collections.unmodifiableMap(headers), body);
    }

    private static void send(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static String quote(String value) {
        if (value == null) return "null";
        StringBuilder sb = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
