/*
 * Stand-in for the app's servers: one HTTP server on 127.0.0.1 that every app host points at.
 * Endpoints are told apart by path; the answers come from Handlers and its in-memory state.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    public static final int PORT = 18730;
    public static final String BASE = "http://127.0.0.1:" + PORT;

    /** One request as the server saw it, with form, query and "params" JSON fields merged. */
    public static final class Recorded {
        public final String method, path;
        public final Map<String, String> params;

        Recorded(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    /** Answers one path: a Map/List (sent as JSON), a String or byte[] (sent as is), or null (404). */
    interface Route {
        Object answer(Recorded r);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final List<Recorded> LOG = Collections.synchronizedList(new ArrayList<Recorded>());
    private static final Map<String, Integer> FAILS = new HashMap<>();
    static volatile boolean vip;
    private static HttpServer server;
    private static ExecutorService pool;

    static {
        Handlers.register(ROUTES);
    }

    private StandInServer() {
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            pool = Executors.newFixedThreadPool(4);
            s.setExecutor(pool);
            s.createContext("/", StandInServer::serve);
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server cannot bind " + PORT, e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
        pool = null;
    }

    public static void reset() {
        LOG.clear();
        synchronized (FAILS) {
            FAILS.clear();
        }
        vip = false;
        Handlers.reset();
    }

    public static List<Recorded> requests() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    public static String lastSmsCode(String phone) {
        return Handlers.smsCodes.get(phone);
    }

    public static void setVip(boolean on) {
        vip = on;
    }

    /** The ad networks the cloud ad config names in every slot, best paid first (default toutiaosdk, gdtsdk). */
    public static void setAdPlatforms(String... platforms) {
        Handlers.adPlatforms.clear();
        Handlers.adPlatforms.addAll(java.util.Arrays.asList(platforms));
    }

    /** Adds an ad slot (page type) to the cloud ad config; pages (ad type, page type, ...) make it a multiple-load slot. */
    public static void addAdSlot(String pgtype, String... pages) {
        Handlers.adSlots.add(pgtype);
        if (pages.length > 0) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i + 1 < pages.length; i += 2) m.put(pages[i], pages[i + 1]);
            Handlers.adPages.put(pgtype, m);
        }
    }

    /** Makes a slot's plan items templates (istemplate 1) and gives the slot an advType ("8" video). */
    public static void setAdSlotKind(String pgtype, boolean template, String advType) {
        Handlers.adSlotKinds.put(pgtype, new String[]{template ? "1" : "0", advType});
    }

    /** The daily reward video cap the cloud ad config gives (adv_tries_limit); -1 none. */
    public static void setAdTriesLimit(int limit) {
        Handlers.adTriesLimit = limit;
    }

    /** A frequency limit (interval in s, hourlimit, daylimit) the cloud ad config puts in every plan item. */
    public static void setAdPlanLimit(String key, int value) {
        Handlers.adPlanLimits.put(key, value);
    }

    /** Ad reports batched: size per request and the quiet time (ms) before a partial batch goes; 0 sends each report alone. */
    public static void setAdReportBatch(int size, long delayMs) {
        Handlers.adReportBatch = size;
        Handlers.adReportDelay = delayMs;
    }

    /** The next request to path answers httpStatus with no JSON. */
    public static void failNext(String path, int httpStatus) {
        synchronized (FAILS) {
            FAILS.put(path, httpStatus);
        }
    }

    /** Moves the gold mall orders the server holds to status ("0" under review .. "6" failed), as its operator would. */
    public static void setOrderStatus(String status) {
        Handlers.setOrderStatus(status);
    }

    /** Puts the account accid in the cooling-off period after a deletion request: its WeChat or QQ login answers 911. */
    public static void setCoolingOff(String accid) {
        synchronized (Handlers.accounts) {
            for (Handlers.Account a : Handlers.accounts) if (a.accid.equals(accid)) a.coolingOff = "1";
        }
    }

    /** Offers an update of updateType (1..4) to version, its APK served at /apk/app.apk; 0 offers none. */
    public static void setUpdate(int updateType, String version) {
        Handlers.updateType = updateType;
        Handlers.updateVersion = version;
    }

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equals(ex.getRequestMethod())) {
                String body = readBody(ex);
                if (body.trim().startsWith("{")) params.put("params", body); // a JSON body: its fields, as "e_p" sends them
                else parseForm(body, params);
            }
            mergeParamsJson(params);
            Recorded r = new Recorded(ex.getRequestMethod(), path, params);
            LOG.add(r);
            Integer fail;
            synchronized (FAILS) {
                fail = FAILS.remove(path);
            }
            Route route = ROUTES.getOrDefault(path, ROUTES.get(path.replaceFirst("^(/[^/]+/)[^/]+(/[^/]+)$", "$1*$2")));
            Object out = fail != null ? null : route == null ? null : route.answer(r);
            int status = fail != null ? fail : out == null ? 404 : 200;
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (out instanceof byte[]) {
                body = (byte[]) out;
                type = "application/vnd.android.package-archive";
            } else if (out instanceof String) {
                body = ((String) out).getBytes(StandardCharsets.UTF_8);
                if (path.endsWith(".html")) type = "text/html; charset=utf-8";
            } else if (out != null) {
                body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            } else {
                body = ("status " + status).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static String readBody(HttpExchange ex) throws java.io.IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new java.util.zip.GZIPInputStream(in);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Map<String, String> into) throws java.io.IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** The "e_p" encoding sends the whole map as one JSON object in the field "params". */
    private static void mergeParamsJson(Map<String, String> params) {
        String p = params.get("params");
        if (p == null || !p.trim().startsWith("{")) return;
        try {
            JsonObject o = JsonParser.parseString(p).getAsJsonObject();
            params.remove("params");
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException ignored) {
        }
    }
}
