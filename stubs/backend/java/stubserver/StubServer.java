/*
 * Stand-in for the app's PHP backend at Constant.ServerInformation: JSON POSTs to
 * BASE_URL/wallpaper2u_home.php, each naming its "functionality", and GET
 * BASE_URL/admin_panel/pictures/<name>. It binds 127.0.0.1 on the port of the system property
 * bts.base_url (default http://127.0.0.1:18089) and keeps its state in memory, seeded from
 * stubserver/catalogue.json and stubserver/pictures/ beside it on the class path.
 * Started in-process by the tests with StubServer.start() (StubServer.reset() re-seeds it), or on its
 * own with: java -Dbts.base_url=http://127.0.0.1:18089 -cp <test classes>:<gson jar> stubserver.StubServer
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    static final String OK = "202", ERROR = "206";
    private static final String PICTURES = "/admin_panel/pictures/", RESET = "/stubserver/reset";
    private static final Gson gson = new Gson();
    private static HttpServer server;
    private static Catalogue state = load();

    // Category, Comment and User carry the wire names, so Gson writes them as they are.
    static class Category { String id, title, image; }
    static class Comment { String id, user_id, article_id, comment, date; }
    static class User { Integer id; String first_name, last_name, email, password, phone, picture, status; }
    static class Favourite { String id, user_id, article_id; }
    // "downloads" goes out as "tagline"; "premium" is never sent.
    static class Wallpaper { String id, title, categoryType, tags, wallpaper, date; int downloads, likes, dislikes; boolean premium; }
    static class Catalogue {
        List<Category> categories;
        List<Wallpaper> wallpapers;
        List<Comment> comments;
        JsonObject updated;
        List<User> users = new ArrayList<>();
        List<Favourite> favourites = new ArrayList<>();
        int lastFavouriteId;
    }

    public static void main(String[] args) {
        start();
        System.out.println(server != null ? "StubServer serving " + baseUrl() : "Port in use: " + baseUrl());
    }

    /** Binds once; leaves the port to another copy of this class (another class loader) that holds it. */
    public static synchronized void start() {
        if (server != null)
            return;
        URI uri = URI.create(baseUrl());
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        } catch (BindException e) {
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", StubServer::handle);
        server.start();
    }

    /** Back to the catalogue's state; when another copy serves the port, that copy is reset too. */
    public static synchronized void reset() {
        state = load();
        if (server == null)
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + RESET).openConnection();
                connection.setRequestMethod("POST");
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException ignored) {
                // nobody serves the port
            }
    }

    private static String baseUrl() {
        return System.getProperty("bts.base_url", "http://127.0.0.1:18089");
    }

    private static Catalogue load() {
        try (Reader reader = new InputStreamReader(StubServer.class.getResourceAsStream("catalogue.json"), UTF_8)) {
            return gson.fromJson(reader, Catalogue.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] body;
        if (path.endsWith("/wallpaper2u_home.php")) {
            body = api(new String(read(exchange.getRequestBody()), UTF_8)).getBytes(UTF_8);
        } else if (path.equals(RESET)) {
            reset();
            body = gson.toJson(reply(OK, "Reset")).getBytes(UTF_8);
        } else {
            String name = path.startsWith(PICTURES) ? path.substring(PICTURES.length()) : "";
            InputStream in = name.matches("[\\w-]+\\.\\w+") ? StubServer.class.getResourceAsStream("pictures/" + name) : null;
            if (in != null) {
                body = read(in);
                type = name.endsWith(".gif") ? "image/gif" : "image/png";
            } else {
                status = 404;
                body = "Not found".getBytes(UTF_8);
                type = "text/plain";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request body in, one reply out; bad JSON or an unknown functionality is an error reply. */
    static synchronized String api(String body) {
        JsonObject reply;
        try {
            JsonObject request = gson.fromJson(body, JsonObject.class);
            switch (text(request, "functionality")) {
                case "register": reply = register(request); break;
                case "user": reply = user(request); break;
                case "all_categories": reply = allCategories(); break;
                case "home": reply = home(); break;
                case "category": reply = category(request); break;
                case "search": reply = search(request); break;
                case "favourites": reply = favourites(request); break;
                case "add_favourites": reply = addFavourites(request); break;
                case "delete_favourites": reply = deleteFavourites(request); break;
                case "comment": reply = comment(request); break;
                case "wallpaper_comment": reply = wallpaperComment(request); break;
                case "counter": reply = counter(request); break;
                default: reply = reply(ERROR, "Unknown functionality");
            }
        } catch (RuntimeException e) {
            reply = reply(ERROR, "Bad request");
        }
        return gson.toJson(reply);
    }

    private static JsonObject register(JsonObject request) {
        User user = gson.fromJson(request, User.class);
        if (text(request, "email").isEmpty())
            return reply(ERROR, "Email is required");
        for (User known : state.users)
            if (user.email.equalsIgnoreCase(known.email))
                return reply(ERROR, "Email already registered");
        user.id = state.users.size() + 1;
        state.users.add(user);
        return with(reply(OK, "Registered"), "user", Collections.singletonList(user));
    }

    private static JsonObject user(JsonObject request) {
        for (User known : state.users)
            if (text(request, "email").equalsIgnoreCase(known.email) && text(request, "password").equals(known.password))
                return with(reply(OK, "Logged in"), "user", Collections.singletonList(known));
        return reply(ERROR, "Wrong email or password");
    }

    private static JsonObject allCategories() {
        return with(reply(OK, state.categories.size() + " categories"), "categories", state.categories);
    }

    private static JsonObject home() {
        JsonArray feature = new JsonArray();
        for (Category category : state.categories) {
            JsonObject item = new JsonObject();
            item.addProperty("id", category.id);
            item.addProperty("title", category.title);
            item.addProperty("cover_image", category.image);
            feature.add(item);
        }
        List<Wallpaper> byDownloads = new ArrayList<>(state.wallpapers);
        byDownloads.sort((a, b) -> b.downloads - a.downloads);
        JsonObject reply = reply(OK, "Home");
        reply.add("feature", feature);
        reply.add("premium", wallpapers(state.wallpapers, w -> w.premium));
        reply.add("trending", wallpapers(byDownloads, w -> true));
        reply.add("updated", state.updated);
        return reply;
    }

    private static JsonObject category(JsonObject request) {
        String title = text(request, "wallpaper_title");
        return found("wallpaper", wallpapers(state.wallpapers, w -> w.categoryType.equalsIgnoreCase(title)), "No wallpapers in " + title);
    }

    private static JsonObject search(JsonObject request) {
        String word = text(request, "search").toLowerCase(Locale.ROOT);
        return found("wallpaper", wallpapers(state.wallpapers, w -> !word.isEmpty()
                && (w.title.toLowerCase(Locale.ROOT).contains(word) || w.tags.toLowerCase(Locale.ROOT).contains(word))), "No wallpapers for " + word);
    }

    private static JsonObject favourites(JsonObject request) {
        JsonArray list = new JsonArray();
        for (Favourite favourite : state.favourites)
            if (favourite.user_id.equals(text(request, "user_id"))) {
                JsonObject item = wire(wallpaper(favourite.article_id));
                item.addProperty("id", favourite.id);
                item.addProperty("article_id", favourite.article_id);
                list.add(item);
            }
        return found("favourites", list, "No favourites");
    }

    private static JsonObject addFavourites(JsonObject request) {
        Favourite favourite = new Favourite();
        favourite.user_id = text(request, "user_id");
        favourite.article_id = text(request, "article_id");
        if (wallpaper(favourite.article_id) == null)
            return reply(ERROR, "No such wallpaper");
        for (Favourite known : state.favourites)
            if (known.user_id.equals(favourite.user_id) && known.article_id.equals(favourite.article_id))
                return reply(ERROR, "Already in favourites");
        favourite.id = String.valueOf(++state.lastFavouriteId);
        state.favourites.add(favourite);
        return reply(OK, "Added to favourites");
    }

    private static JsonObject deleteFavourites(JsonObject request) {
        String id = text(request, "favourite_id");
        return state.favourites.removeIf(f -> f.id.equals(id)) ? reply(OK, "Removed from favourites") : reply(ERROR, "No such favourite");
    }

    private static JsonObject comment(JsonObject request) {
        JsonArray list = new JsonArray();
        for (Comment comment : state.comments)
            if (comment.article_id.equals(text(request, "article_id")))
                list.add(gson.toJsonTree(comment));
        return found("comment", list, "No comments");
    }

    private static JsonObject wallpaperComment(JsonObject request) {
        Comment comment = gson.fromJson(request, Comment.class);
        if (wallpaper(comment.article_id) == null)
            return reply(ERROR, "No such wallpaper");
        comment.id = String.valueOf(state.comments.size() + 1);
        if (comment.date == null)
            comment.date = new SimpleDateFormat("dd/MM/yyyy hh:mm", Locale.US).format(new Date());
        state.comments.add(comment);
        return reply(OK, "Comment added");
    }

    private static JsonObject counter(JsonObject request) {
        Wallpaper wallpaper = wallpaper(text(request, "article_id"));
        if (wallpaper == null)
            return reply(ERROR, "No such wallpaper");
        switch (text(request, "required")) {
            case "likes": wallpaper.likes++; break;
            case "dislikes": wallpaper.dislikes++; break;
            case "download": wallpaper.downloads++; break;
            default: return reply(ERROR, "Unknown counter");
        }
        return reply(OK, "Counted");
    }

    /** A wallpaper in Premium's shape; "comments" counts the stored comments. */
    private static JsonObject wire(Wallpaper wallpaper) {
        int comments = 0;
        for (Comment comment : state.comments)
            if (comment.article_id.equals(wallpaper.id))
                comments++;
        JsonObject item = new JsonObject();
        item.addProperty("id", wallpaper.id);
        item.addProperty("title", wallpaper.title);
        item.addProperty("categoryType", wallpaper.categoryType);
        item.addProperty("tags", wallpaper.tags);
        item.addProperty("tagline", String.valueOf(wallpaper.downloads));
        item.addProperty("comments", comments);
        item.addProperty("wallpaper", wallpaper.wallpaper);
        item.addProperty("date", wallpaper.date);
        item.addProperty("likes", String.valueOf(wallpaper.likes));
        item.addProperty("dislikes", String.valueOf(wallpaper.dislikes));
        return item;
    }

    private static JsonArray wallpapers(List<Wallpaper> from, Predicate<Wallpaper> filter) {
        JsonArray list = new JsonArray();
        for (Wallpaper wallpaper : from)
            if (filter.test(wallpaper))
                list.add(wire(wallpaper));
        return list;
    }

    private static Wallpaper wallpaper(String id) {
        for (Wallpaper wallpaper : state.wallpapers)
            if (wallpaper.id.equals(id))
                return wallpaper;
        return null;
    }

    private static JsonObject found(String field, JsonArray list, String none) {
        if (list.size() == 0)
            return reply(ERROR, none);
        JsonObject reply = reply(OK, list.size() + " found");
        reply.add(field, list);
        return reply;
    }

    private static JsonObject with(JsonObject reply, String field, Object list) {
        reply.add(field, gson.toJsonTree(list));
        return reply;
    }

    private static JsonObject reply(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    /** The request's value as text ("" when missing); numbers come as their digits. */
    private static String text(JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : "";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; )
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
