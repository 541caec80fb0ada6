// Stands in for the magazine's servers (feeds, API, comments, reporter, quote, sign-in), which cannot be had.
package com.melmeno.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server on loopback that answers the app's requests from the JSON files of a data
 * folder (stubs/data by default). The app sends its requests here when the system property
 * "melmeno.backend" holds {@link #getBaseUrl()}. Posted comments, reporter uploads and sign-ups
 * are kept in memory while it runs.
 */
public class BackendServer {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final HttpServer mServer;
    private final File mDataDir;
    private final Map<String, List<JsonObject>> mComments = new HashMap<>();
    private final List<Map<String, byte[]>> mReporterUploads = new CopyOnWriteArrayList<>();
    private final JsonArray mUsers;

    private BackendServer(int port, File dataDir) throws IOException {
        mDataDir = dataDir;
        mUsers = read("users.json").getAsJsonArray();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, new File("stubs/data"));
    }

    /**
     * Starts on the port (0 for a free one) with the data files of that folder.
     */
    public static BackendServer start(int port, File dataDir) throws IOException {
        return new BackendServer(port, dataDir);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + server.getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * Each upload of the reporter form: its fields, and its pictures' bytes under their part name.
     */
    public List<Map<String, byte[]>> getReporterUploads() {
        return mReporterUploads;
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(mDataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String[] segments = path.substring(1).split("/");
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (path.startsWith("/feed/list/")) {
                reply(exchange, 200, feed(segments, String.valueOf(exchange.getRequestHeaders().getFirst("Accept"))));
            } else if (path.equals("/pictures")) {
                Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
                reply(exchange, 200, list("list", filter(read("picturesets.json"), "title", query.get("search")), 0,
                        Integer.parseInt(query.getOrDefault("max_result", "50"))));
            } else if (segments.length == 2 && segments[0].matches("videos|videoreviews|picturesets")) {
                single(exchange, segments[0], segments[1]);
            } else if (segments[0].equals("quizs")) {
                reply(exchange, 200, list("quizs", read("quizs.json").getAsJsonArray(), keyValues(segments).getOrDefault("(offset)", 0), 50));
            } else if (path.equals("/magazine/sections/v2/index.json")) {
                reply(exchange, 200, list("list", read("sections.json").getAsJsonArray(), 0, Integer.MAX_VALUE));
            } else if (path.equals("/magazine/gam.json")) {
                reply(exchange, 200, read("gam.json"));
            } else if (path.startsWith("/cote-occasion/api-gateway/(licenseplate)/")) {
                JsonElement vehicule = read("cotes.json").getAsJsonObject().get(segments[segments.length - 1]);
                reply(exchange, vehicule == null ? 404 : 200, vehicule == null ? error("unknown_plate", "Plaque inconnue") : vehicule);
            } else if (path.startsWith("/commentapi/getcomments/")) {
                reply(exchange, 200, list("comments", comments(segments[2]), 0, Integer.MAX_VALUE));
            } else if (post && path.startsWith("/commentapi/addcomment/")) {
                addComment(exchange, segments[2], form(new String(body, StandardCharsets.UTF_8)));
            } else if (post && path.equals("/reporter/android")) {
                mReporterUploads.add(multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body));
                reply(exchange, 200, JsonParser.parseString("{\"res\": true}"));
            } else if (post && path.equals("/oauth/token")) {
                token(exchange, form(new String(body, StandardCharsets.UTF_8)));
            } else if (post && path.startsWith("/users/")) {
                account(exchange, segments[1], JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            } else {
                reply(exchange, 404, error("not_found", path));
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, error("server_error", String.valueOf(e)));
        }
    }

    /**
     * /feed/list/app-mobile-NAME/(key)/value/...: NAME picks the items, (make), (s) and (id) filter
     * them, (offset) and (limit) page them.
     */
    private JsonElement feed(String[] segments, String accept) throws IOException {
        String name = segments[2].replaceFirst("^app-mobile-", "");
        Map<String, String> params = new HashMap<>();
        for (int i = 3; i + 1 < segments.length; i += 2) {
            params.put(segments[i], URLDecoder.decode(segments[i + 1], StandardCharsets.UTF_8));
        }
        JsonArray items;
        if (name.matches("home|content-by-make|article")) {
            items = read("articles.json").getAsJsonArray();
        } else if (name.matches("essais|reviews-by-make")) {
            items = read("essais.json").getAsJsonArray();
        } else if (name.startsWith("diaporamas")) {
            items = read("picturesets.json").getAsJsonArray();
        } else if (name.equals("jt")) {
            items = read("videos.json").getAsJsonArray();
        } else if (name.equals("makes")) {
            items = read("makes.json").getAsJsonArray();
        } else if (name.equals("recherche")) {
            // the type named in the Accept header ("vnd.<app>.TYPE-api-v1.1+json") picks the items
            items = read(accept.contains(".videoreviews-") ? "essais.json" : accept.contains(".video-") ? "videos.json" : "articles.json").getAsJsonArray();
        } else {
            // a section: the articles that list it in their "feeds"
            items = new JsonArray();
            for (JsonElement item : read("articles.json").getAsJsonArray()) {
                if (item.getAsJsonObject().getAsJsonArray("feeds").contains(new JsonPrimitive(name))) {
                    items.add(item);
                }
            }
        }
        items = filter(filter(filter(items, "make", params.get("(make)")), "title", params.get("(s)")), "id", params.get("(id)"));
        return list("list", items, Integer.parseInt(params.getOrDefault("(offset)", "0")),
                Integer.parseInt(params.getOrDefault("(limit)", "50")));
    }

    /**
     * The items whose key holds the value, ignoring case (the "id" must equal it); all of them when
     * the value is null.
     */
    private static JsonArray filter(JsonElement items, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items.getAsJsonArray()) {
            JsonElement field = item.getAsJsonObject().get(key);
            String text = field == null || field.isJsonNull() ? "" : field.getAsString().toLowerCase();
            if (value == null || (key.equals("id") ? text.equals(value.toLowerCase()) : text.contains(value.toLowerCase()))) {
                result.add(item);
            }
        }
        return result;
    }

    private static JsonObject list(String key, JsonArray items, int offset, int limit) {
        JsonArray page = new JsonArray();
        for (int i = offset; i < items.size() && i < (long) offset + limit; i++) {
            page.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.add(key, page);
        return result;
    }

    private static Map<String, Integer> keyValues(String[] segments) {
        Map<String, Integer> values = new HashMap<>();
        for (int i = 1; i + 1 < segments.length; i += 2) {
            values.put(segments[i], Integer.parseInt(segments[i + 1]));
        }
        return values;
    }

    /**
     * A video ({"videolist": [...]}), a test drive (the object itself) or a picture set
     * ({"picturesets": [...]}) by id.
     */
    private void single(HttpExchange exchange, String type, String id) throws IOException {
        String file = type.equals("videos") ? "videos.json" : type.equals("videoreviews") ? "essais.json" : "picturesets.json";
        JsonArray found = filter(read(file), "id", id);
        if (found.size() == 0) {
            reply(exchange, 404, error("not_found", id));
        } else if (type.equals("videoreviews")) {
            reply(exchange, 200, found.get(0));
        } else {
            reply(exchange, 200, list(type.equals("videos") ? "videolist" : "picturesets", found, 0, 1));
        }
    }

    private synchronized JsonArray comments(String nodeId) {
        JsonArray array = new JsonArray();
        for (JsonObject comment : mComments.getOrDefault(nodeId, new ArrayList<>())) {
            array.add(comment);
        }
        return array;
    }

    private synchronized void addComment(HttpExchange exchange, String nodeId, Map<String, String> params) throws IOException {
        String author = params.get("CommentAuthor");
        String content = params.get("CommentContent");
        if (author == null || author.isEmpty() || content == null || content.isEmpty()) {
            // a rejected comment is told by the "res" flag of an ordinary reply
            reply(exchange, 200, JsonParser.parseString("{\"res\": false}"));
            return;
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("author", author);
        comment.addProperty("content", content);
        comment.addProperty("date", System.currentTimeMillis() / 1000);
        mComments.computeIfAbsent(nodeId, k -> new ArrayList<>()).add(comment);
        reply(exchange, 200, JsonParser.parseString("{\"res\": true}"));
    }

    /**
     * OAuth token: a password grant checks the user's e-mail and password, a client_credentials
     * grant gives an anonymous token. No token is kept.
     */
    private void token(HttpExchange exchange, Map<String, String> params) throws IOException {
        String grant = params.getOrDefault("grant_type", "");
        if (grant.equals("password") && user(params.get("username"), params.get("password")) == null) {
            reply(exchange, 400, error("invalid_grant", "The user credentials were incorrect."));
        } else if (grant.equals("password") || grant.equals("client_credentials")) {
            JsonObject token = new JsonObject();
            token.addProperty("token_type", "Bearer");
            token.addProperty("expires_in", 3600);
            token.addProperty("access_token", UUID.randomUUID().toString());
            if (grant.equals("password")) {
                token.addProperty("refresh_token", UUID.randomUUID().toString());
            }
            reply(exchange, 200, token);
        } else {
            reply(exchange, 400, error("unsupported_grant_type", grant));
        }
    }

    /**
     * Sign-up adds the user unless the e-mail has an account; forgot-password answers for a known
     * e-mail. Success comes as {"success": text}, a refusal as {"message": text}.
     */
    private synchronized void account(HttpExchange exchange, String action, JsonObject params) throws IOException {
        String email = params.has("email") ? params.get("email").getAsString() : "";
        JsonObject known = user(email, null);
        JsonObject answer = new JsonObject();
        if (action.equals("signup") && known == null) {
            mUsers.add(params);
            answer.addProperty("success", "Votre compte est créé");
        } else if (action.equals("signup")) {
            answer.addProperty("message", "Un compte existe déjà pour cet e-mail");
        } else if (known != null) {
            answer.addProperty("success", "Un e-mail vous a été envoyé");
        } else {
            answer.addProperty("message", "Aucun compte pour cet e-mail");
        }
        reply(exchange, 200, answer);
    }

    /**
     * The user with that e-mail (and password, unless null), or null.
     */
    private synchronized JsonObject user(String email, String password) {
        for (JsonElement element : mUsers) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("email").getAsString().equalsIgnoreCase(email)
                    && (password == null || user.get("password").getAsString().equals(password))) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part.substring(0, Math.max(headerEnd, 0)));
            if (headerEnd >= 0 && name.find()) {
                parts.put(name.group(1), part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static JsonObject error(String code, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("error_description", description);
        return error;
    }

    private static void reply(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
