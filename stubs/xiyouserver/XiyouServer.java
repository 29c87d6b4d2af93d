// Stands in for the app's HTTP server (the one api.AppConfig.BASE_URL names): a small in-memory server on
// 127.0.0.1 with a free port, built on com.sun.net.httpserver. It serves /api/<name> for the names of
// AppConfig.ApiUrls (name without the "Url" suffix) and /files/<name> for uploaded files. Form fields come from the
// GET query and from POST bodies (x-www-form-urlencoded or multipart, as loopj's RequestParams sends them). Each
// area of endpoints lives in its own class (AccountApi, WishApi, ...) with a static register(XiyouServer); all of
// them read and write one ServerState.
package xiyouserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class XiyouServer {

    /** Body the app's util.AuthErrorHandler takes as a login error (forced logout). */
    public static final String AUTH_ERROR = "MS101";

    /** One endpoint: computes the reply from the request and the shared state. */
    public interface Endpoint {
        /** String = raw body; anything else (Map, List, gson JsonElement ...) is sent as JSON. */
        Object answer(Request request) throws Exception;
    }

    /** Thrown by Request.requireUser() when EntryUser/EntrySecret name no live session; answered "MS101". */
    public static class AuthFailure extends RuntimeException {
        public AuthFailure() {
            super(AUTH_ERROR);
        }
    }

    private static XiyouServer shared;

    public final ServerState state = new ServerState();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<String, Endpoint>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;

    public XiyouServer() {
        AccountApi.register(this);
        WishApi.register(this);
        SupportApi.register(this);
        LiveApi.register(this);
        ProfileApi.register(this);
        TaskApi.register(this);
        WalletApi.register(this);
        SocialApi.register(this);
        CommentApi.register(this);
        FundApi.register(this);
        ChatApi.register(this);
        PublishApi.register(this);
        SquareApi.register(this);
        WeiboApi.register(this);
    }

    /**
     * The server of this process (of this Robolectric sandbox): started on first use, and the Java system property
     * xiyou.server pointed at it. Call it before the app's api.AppConfig loads (e.g. from a test's static init).
     */
    public static synchronized XiyouServer shared() {
        if (shared == null) {
            XiyouServer server = new XiyouServer();
            server.start();
            System.setProperty("xiyou.server", server.baseUrl());
            System.setProperty("xiyou.vod", server.baseUrl()); // the video cloud's VOD API (LiveApi serves it)
            System.setProperty("xiyou.weibo", server.baseUrl()); // the Weibo API (WeiboApi serves it)
            shared = server;
            try {
                Object base = Class.forName("api.AppConfig").getField("BASE_URL").get(null);
                if (!server.baseUrl().equals(base)) {
                    throw new IllegalStateException("api.AppConfig was loaded before the server stand-in started: "
                            + base + " (start it first: XiyouServer.shared())");
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    /** Adds (or replaces) an endpoint; the name may carry the ApiUrls "Url" suffix or not. */
    public void on(String name, Endpoint endpoint) {
        endpoints.put(name.endsWith("Url") ? name.substring(0, name.length() - 3) : name, endpoint);
    }

    public synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "xiyou-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:41234 (no trailing slash), the value for xiyou.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Gson gson() {
        return gson;
    }

    /** Builds a JSON object reply from name/value pairs: reply("state", 1, "code", "1234"). */
    public static Map<String, Object> reply(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            String type;
            int status = 200;
            if (path.startsWith("/files/")) {
                body = state.files.get(path.substring("/files/".length()));
                type = "application/octet-stream";
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
            } else {
                String name = path.startsWith("/api/") ? path.substring("/api/".length()) : path;
                Endpoint endpoint = endpoints.get(name);
                if (endpoint == null) {
                    System.err.println("xiyouserver: no endpoint " + path);
                    status = 404;
                    body = ("no endpoint " + name).getBytes(StandardCharsets.UTF_8);
                    type = "text/plain; charset=UTF-8";
                } else {
                    Request request = new Request(this, name, exchange);
                    Object answer;
                    synchronized (state) {
                        try {
                            answer = endpoint.answer(request);
                        } catch (AuthFailure e) {
                            answer = AUTH_ERROR;
                        }
                    }
                    if (Boolean.getBoolean("xiyou.server.log")) {
                        System.err.println("xiyouserver: " + name + " " + request.params + " -> " + answer);
                    }
                    if (answer instanceof String) {
                        body = ((String) answer).getBytes(StandardCharsets.UTF_8);
                        type = "text/plain; charset=UTF-8";
                    } else {
                        body = asciiJson(answer == null ? "{}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
                        type = "application/json; charset=UTF-8";
                    }
                }
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            // one call per connection: the app's client never reuses a connection the server has already closed
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** Non-ASCII as \\uXXXX, so the app reads the same text whatever its default charset. */
    private static String asciiJson(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c < 0x80) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /** One call: its form fields, uploaded files and the session user. */
    public static class Request {
        public final ServerState state;
        /** Endpoint name without "Url", e.g. "loginByMobile". */
        public final String endpoint;
        /** Form fields from the query and the body; a field sent twice keeps its last value. */
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        /** Multipart parts that came with a file name (loopj put(name, File/InputStream)). */
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

        Request(XiyouServer server, String endpoint, HttpExchange exchange) throws IOException {
            this.state = server.state;
            this.endpoint = endpoint;
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** A test or tool call without HTTP. */
        public Request(XiyouServer server, String endpoint, Map<String, String> params) {
            this.state = server.state;
            this.endpoint = endpoint;
            this.params.putAll(params);
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return (int) Double.parseDouble(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public long getLong(String name, long fallback) {
            try {
                return Long.parseLong(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public double getDouble(String name, double fallback) {
            try {
                return Double.parseDouble(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** The user whose session EntryUser + EntrySecret name (RequestParamsUtil's common fields), or null. */
        public Map<String, Object> user() {
            return state.sessionUser(params.get("EntryUser"), params.get("EntrySecret"));
        }

        /** As user(), but a call without a live session is answered "MS101" (AuthErrorHandler's login error). */
        public Map<String, Object> requireUser() {
            Map<String, Object> user = user();
            if (user == null) {
                throw new AuthFailure();
            }
            return user;
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int contentEnd = next - 2; // CRLF before the next delimiter
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, contentEnd));
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (name != null) {
                    if (fileName != null) {
                        files.put(name, content);
                    } else {
                        params.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String attribute(String headers, String attribute) {
            String key = " " + attribute + "=\"";
            int i = headers.indexOf(key);
            if (i < 0) {
                key = ";" + attribute + "=\"";
                i = headers.indexOf(key);
            }
            if (i < 0) {
                return null;
            }
            int start = i + key.length();
            return headers.substring(start, headers.indexOf('"', start));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
