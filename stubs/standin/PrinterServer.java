// Stand-in for the printer (not part of the app): the device's web API on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;

/**
 * The printer's web API: an HTTP server on 127.0.0.1 (ephemeral port) answering every resource the
 * REST client library calls from the state of a {@link Printer}. {@link #start()} sets the system
 * property {@code printer.url} to its address.
 *
 * <p>Routes: {@link #route(String, String, Handler)}. A route matches a request of its method
 * whose path equals its path, or, when the route's path ends in "/", whose path starts with it
 * (e.g. "/rws/service/copy/jobs/" for every job id); the longest matching route wins; registering
 * the same method and path again replaces the earlier handler. A failure set with {@link Printer#setFailure} answers before any
 * route. Every answer carries the header X-SmartSDK-Version (Printer.sdkVersion).
 */
public class PrinterServer {

    public static final String URL_PROPERTY = "printer.url";

    private static final String COPY = "/rws/service/copy";

    /** Answers one request. */
    public interface Handler {
        Reply handle(Exchange x) throws IOException;
    }

    private final Printer mPrinter;
    private final List<Route> mRoutes = new ArrayList<Route>();
    private HttpServer mServer;
    private ExecutorService mExecutor;

    public PrinterServer(Printer printer) {
        mPrinter = printer;
        registerRoutes();
    }

    public Printer getPrinter() {
        return mPrinter;
    }

    public synchronized void route(String method, String pathPrefix, Handler handler) {
        for (int i = 0; i < mRoutes.size(); i++) {
            Route r = mRoutes.get(i);
            if (r.method.equals(method) && r.prefix.equals(pathPrefix)) {
                mRoutes.set(i, new Route(method, pathPrefix, handler));
                return;
            }
        }
        mRoutes.add(new Route(method, pathPrefix, handler));
    }

    /** Starts listening and points {@code printer.url} here. @return the base URL */
    public synchronized String start() throws IOException {
        if (mServer == null) {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            mExecutor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "printer-http");
                t.setDaemon(true);
                return t;
            });
            mServer.setExecutor(mExecutor);
            mServer.createContext("/", this::serve);
            mServer.start();
        }
        String url = getUrl();
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    public synchronized String getUrl() {
        return (mServer == null) ? null : "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mExecutor.shutdownNow();
            mServer = null;
        }
    }

    private synchronized Route find(String method, String path) {
        Route best = null;
        for (Route r : mRoutes) {
            boolean match = r.method.equals(method) && (path.equals(r.prefix)
                    || (r.prefix.endsWith("/") && path.startsWith(r.prefix)));
            if (match && (best == null || r.prefix.length() > best.prefix.length())) {
                best = r;
            }
        }
        return best;
    }

    private void serve(HttpExchange he) throws IOException {
        Reply reply;
        try {
            Exchange x = new Exchange(he);
            Integer failure = mPrinter.getFailure(x.method, x.path);
            Route r = find(x.method, x.path);
            if (failure != null) {
                reply = Reply.error(failure, null);
            } else if (r == null) {
                reply = Reply.error(404, "error.not_found");
            } else {
                reply = r.handler.handle(x);
            }
        } catch (IOException | RuntimeException e) {
            reply = Reply.error(500, "error.internal_error");
        }
        byte[] bytes = new byte[0];
        if (reply.json != null) {
            try {
                synchronized (mPrinter) {
                    bytes = JsonUtils.getEncoder().encode(reply.json).getBytes(StandardCharsets.UTF_8);
                }
                he.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } catch (EncodedException e) {
                reply = Reply.error(500, "error.internal_error");
                bytes = new byte[0];
            }
        }
        for (Map.Entry<String, String> e : reply.headers.entrySet()) {
            he.getResponseHeaders().set(e.getKey(), e.getValue());
        }
        he.getResponseHeaders().set("X-SmartSDK-Version", mPrinter.sdkVersion);
        he.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = he.getResponseBody();
            out.write(bytes);
            out.close();
        }
        he.close();
    }

    // ---- the resources of the copy service, the device properties, the trays and auth ----

    private void registerRoutes() {
        final Printer p = mPrinter;
        route("GET", COPY + "/status", x -> Reply.ok(p.copyStatus));
        route("GET", COPY + "/capability", x -> Reply.ok(one("jobSettingCapability", p.capability)));
        route("GET", COPY + "/authRestriction", x -> Reply.ok(p.authRestrictionFor(
                x.query("printColor"), x.header("X-Authorization-UserCode"))));
        route("GET", COPY + "/configuration", x -> Reply.ok(p.configuration));
        route("GET", COPY + "/jobs", x -> Reply.ok(one("jobList", p.jobList())));
        route("GET", COPY + "/startUpInfo", x -> {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            synchronized (p) {
                m.put("capability", one("jobSettingCapability", p.capability));
                m.put("copyStatus", p.copyStatus);
                m.put("configuration", p.configuration);
                m.put("conflictingSettings", p.conflictingSettings);
                m.put("authRestriction", p.authRestrictionFor(x.query("printColor"),
                        x.header("X-Authorization-UserCode")));
            }
            return Reply.ok(m);
        });
        route("POST", COPY + "/panelUserSettingInfo", x -> {
            synchronized (p) {
                p.panelUserSettingInfo = new LinkedHashMap<String, Object>(x.query);
            }
            return Reply.accepted();
        });
        route("DELETE", COPY + "/panelUserSettingInfo", x -> {
            synchronized (p) {
                if (p.panelUserSettingInfo == null) {
                    return Reply.error(404, "error.not_found");
                }
                p.panelUserSettingInfo = null;
            }
            return Reply.accepted();
        });
        route("POST", COPY + "/printPreparation", x -> {
            synchronized (p) {
                p.printPreparation = x.body;
            }
            return Reply.accepted();
        });
        route("POST", COPY + "/dispInfo", x -> {
            synchronized (p) {
                p.dispInfo = x.body;
            }
            return Reply.accepted();
        });
        route("GET", "/rws/property/startUpInfo", x -> {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("deviceRoot", p.deviceInfo);
            m.put("trayRoot", one("inputTrays", p.trays));
            return Reply.ok(m);
        });
        route("GET", "/rws/status/trays", x -> Reply.ok(one("inputTrays", p.trays)));
        route("POST", "/rws/system/auth/restrictionPanelInfo", x -> {
            Object id = x.body.get("restrictionPanelId");
            String device;
            synchronized (p) {
                device = p.restrictionPanelInfo.get(String.valueOf(id));
            }
            if (device == null) {
                return Reply.error(400, "error.invalid_parameter");
            }
            return Reply.ok(one("restrictionPanelInfo", device));
        });
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put(key, value);
        return m;
    }

    private static final class Route {
        final String method;
        final String prefix;
        final Handler handler;

        Route(String method, String prefix, Handler handler) {
            this.method = method;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    /** One request as the handlers see it. */
    public static final class Exchange {
        public final String method;
        /** decoded path, without the query */
        public final String path;
        /** decoded query parameters */
        public final Map<String, String> query;
        /** header fields (names case-insensitive, first value) */
        public final Map<String, String> headers;
        /** the request body as sent */
        public final String rawBody;
        /** the body decoded as a JSON object (empty when there is none or it is not an object) */
        public final Map<String, Object> body;

        Exchange(HttpExchange he) throws IOException {
            method = he.getRequestMethod();
            path = he.getRequestURI().getPath();
            query = parseQuery(he.getRequestURI().getRawQuery());
            Map<String, String> h = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> e : he.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) {
                    h.put(e.getKey(), e.getValue().get(0));
                }
            }
            headers = Collections.unmodifiableMap(h);
            rawBody = readAll(he.getRequestBody());
            body = GenericJsonDecoder.decodeToMap(rawBody);
        }

        public String header(String name) {
            return headers.get(name);
        }

        public String query(String name) {
            return query.get(name);
        }

        /** @return the rest of the path after prefix, e.g. the job id of "/.../jobs/{id}" */
        public String pathAfter(String prefix) {
            String rest = path.startsWith(prefix) ? path.substring(prefix.length()) : path;
            return rest.startsWith("/") ? rest.substring(1) : rest;
        }

        private static Map<String, String> parseQuery(String raw) {
            Map<String, String> m = new LinkedHashMap<String, String>();
            if (raw != null && !raw.isEmpty()) {
                for (String part : raw.split("&")) {
                    int eq = part.indexOf('=');
                    String k = (eq < 0) ? part : part.substring(0, eq);
                    String v = (eq < 0) ? "" : part.substring(eq + 1);
                    m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
            return m;
        }

        private static String readAll(InputStream in) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** An answer: status, JSON value (null for no body) and extra header fields. */
    public static final class Reply {
        public final int status;
        public final Object json;
        public final Map<String, String> headers = new LinkedHashMap<String, String>();

        public Reply(int status, Object json) {
            this.status = status;
            this.json = json;
        }

        /** 200 with a JSON body. */
        public static Reply ok(Object json) {
            return new Reply(200, json);
        }

        /** 202 without a body. */
        public static Reply accepted() {
            return new Reply(202, null);
        }

        /**
         * An error answer with the body the client library reads as ErrorResponseBody:
         * {"errors":[{"messageId":"...","message":"..."}]}.
         *
         * @param messageId null for the usual one of the status
         */
        public static Reply error(int status, String messageId) {
            return error(status, messageId, null);
        }

        /** As {@link #error(int, String)}, plus "messageDetails" when details is not null. */
        public static Reply error(int status, String messageId, List<?> details) {
            Map<String, Object> err = new LinkedHashMap<String, Object>();
            err.put("messageId", (messageId != null) ? messageId : messageIdOf(status));
            err.put("message", reasonOf(status));
            List<Object> errors = new ArrayList<Object>();
            errors.add(err);
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("errors", errors);
            if (details != null) {
                body.put("messageDetails", details);
            }
            return new Reply(status, body);
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        private static String messageIdOf(int status) {
            switch (status) {
            case 400:
                return "error.invalid_request";
            case 401:
                return "error.unauthorized";
            case 403:
                return "error.permission_denied";
            case 404:
                return "error.not_found";
            case 409:
                return "error.conflict";
            case 503:
                return "error.service_unavailable";
            default:
                return "error.internal_error";
            }
        }

        private static String reasonOf(int status) {
            switch (status) {
            case 400:
                return "Bad Request";
            case 401:
                return "Unauthorized";
            case 403:
                return "Forbidden";
            case 404:
                return "Not Found";
            case 409:
                return "Conflict";
            case 503:
                return "Service Unavailable";
            default:
                return "Internal Server Error";
            }
        }
    }
}
