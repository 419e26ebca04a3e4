// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;
import jp.co.velralio.ssdk.sample.wrapper.common.ErrorResponseBody;
import jp.co.velralio.ssdk.sample.wrapper.common.GenericJsonDecoder;
import jp.co.velralio.ssdk.sample.wrapper.common.InvalidResponseException;
import jp.co.velralio.ssdk.sample.wrapper.common.Request;
import jp.co.velralio.ssdk.sample.wrapper.common.Response;
import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;

/**
 * Where the device's web API is, and the HTTP exchange with it. The base URL is the system
 * property {@value #URL_PROPERTY} (default {@value #DEFAULT_URL}), read at every request. The
 * scheme given to the constructor does not change it: the device answers both on that URL.
 */
public class BasicRestContext {

    public static final String URL_PROPERTY = "printer.url";
    public static final String DEFAULT_URL = "http://127.0.0.1:8380";

    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int READ_TIMEOUT_MS = 30000;

    public BasicRestContext() {
    }

    /** @param scheme "http" or "https"; both reach the base URL */
    public BasicRestContext(String scheme) {
    }

    public String getBaseUrl() {
        String url = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Sends one request and decodes the answer.
     *
     * @param method  GET, POST, PUT or DELETE
     * @param path    resource path, e.g. "/rws/service/copy/status"
     * @param factory makes the body view from the decoded JSON object (an empty map for no body)
     * @throws IOException              when the device cannot be reached or answers no JSON
     * @throws InvalidResponseException when the status is not 2xx
     */
    public <T> Response<T> execute(String method, String path, Request request, Element.Factory<T> factory)
            throws IOException, InvalidResponseException {
        String url = getBaseUrl() + path;
        if (request != null && request.getQuery() != null) {
            String q = request.getQuery().toQueryString();
            if (!q.isEmpty()) {
                url += "?" + q;
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setUseCaches(false);
            conn.setRequestProperty("Accept", "application/json");
            if (request != null) {
                for (Map.Entry<String, String> e : request.getHeader().getValues().entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
            }
            String entity = (request == null) ? null : entity(request.getBody());
            if (entity != null || "POST".equals(method) || "PUT".equals(method)) {
                byte[] bytes = (entity == null ? "" : entity).getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }

            int status = conn.getResponseCode();
            Map<String, String> headers = new LinkedHashMap<String, String>();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(0));
                }
            }
            boolean success = status >= 200 && status < 300;
            String text = read(success ? conn.getInputStream() : conn.getErrorStream());
            Map<String, Object> json = decode(text, success);

            if (success) {
                return new Response<T>(status, headers, factory.create(json));
            }
            ErrorResponseBody errorBody = (json == null) ? null : new ErrorResponseBody(json);
            throw new InvalidResponseException(status,
                    new Response<ErrorResponseBody>(status, headers, errorBody), errorBody);
        } finally {
            conn.disconnect();
        }
    }

    /** Success bodies must be JSON objects (or empty); an unreadable error body counts as none. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> decode(String text, boolean success) throws IOException {
        if (text == null || text.trim().isEmpty()) {
            return success ? new LinkedHashMap<String, Object>() : null;
        }
        try {
            Object value = GenericJsonDecoder.decode(text);
            if (value instanceof Map) {
                return (Map<String, Object>) value;
            }
        } catch (IllegalArgumentException e) {
            if (success) {
                throw new IOException("response is not JSON: " + e.getMessage());
            }
            return null;
        }
        if (success) {
            throw new IOException("response is not a JSON object");
        }
        return null;
    }

    private static String entity(Object body) throws IOException {
        if (body == null) {
            return null;
        }
        if (body instanceof String) {
            return (String) body;
        }
        if (body instanceof Element) {
            return ((Element) body).toEntityString();
        }
        try {
            return JsonUtils.getEncoder().encode(body);
        } catch (EncodedException e) {
            throw new IOException("request body: " + e.getMessage());
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
