/*
 * Stand-in for the app's REST backend (the server behind RetrifitInterface/GetDataService) and for the
 * Google web services the app calls through Retrofit (/maps/api/...). A small HTTP server on this machine
 * (the JDK's com.sun.net.httpserver) that keeps everything in memory and answers each route with the app's
 * own response models, serialized with Gson. The routes of each area live in the *Routes classes beside it.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One route: reads the request, returns the response model (serialized as JSON). */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A route for a signed-in user: the user whose session token the request carries. */
    public interface UserRoute {
        Object handle(Request request, Store.User user) throws Exception;
    }

    /** A parsed request: query and form fields, multipart text fields and file parts. */
    public static class Request {
        public final String path;
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        /** A field's value, or "" when it was not sent. */
        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        /** The file parts sent under one name, in order (a repeated name, e.g. "imgs[]", is kept as name, name#2, ...). */
        public java.util.List<byte[]> filesNamed(String name) {
            java.util.List<byte[]> list = new java.util.ArrayList<>();
            for (int i = 1; files.containsKey(i == 1 ? name : name + "#" + i); i++) {
                list.add(files.get(i == 1 ? name : name + "#" + i));
            }
            return list;
        }
    }

    public final Store store = new Store();
    /** The areas; each keeps its own data and registers its routes, and may call the others. */
    public final PostRoutes posts = new PostRoutes(this);
    public final ProfileRoutes profiles = new ProfileRoutes(this);
    public final GroupRoutes groups = new GroupRoutes(this);
    public final NotificationRoutes notifications = new NotificationRoutes(this);
    public final CommunityRoutes communities = new CommunityRoutes(this);
    public final SettingRoutes settings = new SettingRoutes(this);
    public final MessageRoutes messages = new MessageRoutes(this);
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    private ExecutorService executor;
    /** This server's address, e.g. http://127.0.0.1:8089/ (set by start). */
    public String baseUrl = "";
    /**
     * The live Android version code while a forced update is out, "" when none: every app route (POST) then answers
     * code -7 with it, and the app sends the user to the store.
     */
    public volatile String forcedUpdateVersion = "";

    public BackendServer() {
        AccountRoutes.register(this);
        GoogleRoutes.register(this);
        posts.register();
        profiles.register();
        groups.register();
        notifications.register();
        communities.register();
        settings.register();
        messages.register();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route that needs a signed-in user; without a valid session token it answers code 7. */
    public void route(String path, UserRoute route) {
        routes.put(path, r -> {
            Store.User user = store.userFor(r);
            return user == null ? invalidSession() : route.handle(r, user);
        });
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one); returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdown();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/uploads/")) {
            byte[] file;
            synchronized (store) {
                file = store.uploads.get(path.substring(9));
            }
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                if (file != null) {
                    os.write(file);
                }
            }
            return;
        }
        Request request = new Request(path);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parseForm(exchange.getRequestURI().getRawQuery(), request.fields);
        byte[] body = readAll(exchange.getRequestBody());
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.fields);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (body.length > 0) {
            request.fields.put("body", new String(body, StandardCharsets.UTF_8));
        }
        String name = path.startsWith("/maps/api/") || path.equals("/fcm/send") ? path : path.substring(path.lastIndexOf('/') + 1);
        Route route = routes.get(name);
        int status = 200;
        boolean html = false;
        String json;
        try {
            if (route == null) {
                status = 404;
                json = "{\"error\":\"no route " + name + "\"}";
            } else {
                Object answer;
                synchronized (store) {
                    answer = forcedUpdateVersion.isEmpty() || !exchange.getRequestMethod().equals("POST") || name.startsWith("/")
                            ? route.handle(request) : forcedUpdate();
                }
                // A route answering a page (a String starting with "<") is sent as HTML.
                html = answer instanceof String && ((String) answer).startsWith("<");
                json = html ? (String) answer : gson.toJson(answer);
            }
        } catch (Exception e) {
            status = 500;
            json = "{\"error\":" + gson.toJson(String.valueOf(e)) + "}";
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", html ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body on its boundary; a part with a filename is a file, the others text fields. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                String key = name;
                for (int i = 2; request.files.containsKey(key); i++) {
                    key = name + "#" + i;
                }
                request.files.put(key, bytes);
            } else {
                request.fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Builds one of the app's response models by its Java field names, so that the JSON the app reads
     * carries exactly the keys its @SerializedName annotations give.
     */
    public static <T> T model(Class<T> type, Object... namesAndValues) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (int i = 0; i < namesAndValues.length; i += 2) {
                Field field = findField(type, (String) namesAndValues[i]);
                field.setAccessible(true);
                Object value = namesAndValues[i + 1];
                if (field.getType() == String.class && value != null && !(value instanceof String)) {
                    value = String.valueOf(value);
                } else if (value instanceof Number && (field.getType() == Long.class || field.getType() == long.class)) {
                    value = ((Number) value).longValue();
                } else if (value instanceof Number && (field.getType() == Integer.class || field.getType() == int.class)) {
                    value = ((Number) value).intValue();
                }
                field.set(object, value);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + ": " + e, e);
        }
    }

    static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Starts the server on the port of the app's base URL setting and keeps it running. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        System.out.println("backend stand-in at " + new BackendServer().start(port));
    }

    /** The envelope every app route answers with: ResponseCode, ResponseMsg, Result and any more keys. */
    public static Map<String, Object> reply(long code, String message, boolean result, Object... more) {
        Map<String, Object> map = map("ResponseCode", code, "ResponseMsg", message, "Result", result ? "True" : "False");
        map.putAll(map(more));
        return map;
    }

    /** Code -7: the app must be updated to the live version first. */
    private Map<String, Object> forcedUpdate() {
        return reply(-7, "A new version of the app is available. Please update to continue.", false,
                "app_update", map("android_version", forcedUpdateVersion, "android_update", "1"));
    }

    /** Code 7: the request carries no valid session token, so the app signs out. */
    public static Map<String, Object> invalidSession() {
        return reply(7, "Your session has expired. Please sign in again.", false);
    }

    /** Keeps an uploaded file and returns the URL the app loads it from ("" when nothing was sent). */
    public String upload(byte[] bytes, String extension) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        String name = store.nextId() + "-" + System.nanoTime() + "." + extension;
        store.uploads.put(name, bytes);
        return baseUrl + "uploads/" + name;
    }

    static Map<String, Object> map(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }
}
