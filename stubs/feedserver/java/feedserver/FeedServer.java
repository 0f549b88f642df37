// Stand-in for the news feed API, which cannot be had here: a small HTTP server on 127.0.0.1 that
// answers every endpoint of AaNewsService and the older Java screens' URLs from the JSON data set
// in ../../data (read from the class path, or from a directory given to main).
package feedserver;

import static feedserver.Feed.array;
import static feedserver.Feed.str;
import static feedserver.Feed.strings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class FeedServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Feed feed;
    private final Legacy legacy;
    private boolean log;

    private FeedServer(HttpServer http, ExecutorService pool, Feed feed) {
        this.http = http;
        this.pool = pool;
        this.feed = feed;
        this.legacy = new Legacy(feed);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port), reading the data set from the class path. */
    public static FeedServer start(int port) {
        return start(port, null);
    }

    /** As start(port), but reads the data set from dataDir when it is not null. */
    public static FeedServer start(int port, Path dataDir) {
        Feed feed = new Feed(dataDir);
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "feedserver");
                t.setDaemon(true);
                return t;
            });
            FeedServer server = new FeedServer(http, pool, feed);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Usage: FeedServer [port (default 18080)] [data directory (default: the class path)] */
    public static void main(String[] args) {
        FeedServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Path.of(args[1]) : null);
        server.log = true;
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath(); // percent-decoded
            String base = "http://" + host(ex) + "/";
            if (path.startsWith("/media/") && ex.getRequestMethod().equals("GET")) {
                media(ex, path.substring(1));
                return;
            }
            Headers h = ex.getRequestHeaders();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A form post (the older app's contact form) carries its key as the form field apik.
            Map<String, String> form = String.valueOf(h.getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")
                    ? form(body) : Map.of();
            if (!path.equals("/appsinfo.json") && blank(h.getFirst("x-api-key")) && blank(h.getFirst("apik")) && blank(form.get("apik")))
                throw new HttpError(401, "missing x-api-key or apik header");
            JsonElement out = route(ex.getRequestMethod(), path.substring(1).split("/", -1), query(ex.getRequestURI()), body, form);
            send(ex, 200, GSON.toJson(out).replace("{base}", base));
        } catch (HttpError e) {
            status = e.status;
            sendError(ex, e.status, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            sendError(ex, 500, String.valueOf(e));
        } finally {
            if (log) System.err.println(status + " " + ex.getRequestMethod() + " " + ex.getRequestURI());
            ex.close();
        }
    }

    private String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null && host.matches("[A-Za-z0-9.\\-\\[\\]:]+") ? host : "127.0.0.1:" + port();
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static Map<String, String> query(URI uri) {
        return uri.getRawQuery() == null ? new HashMap<>() : form(uri.getRawQuery());
    }

    /** Decodes name=value pairs joined by '&' (a query string or a form body). */
    private static Map<String, String> form(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "bad escape in query");
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("error", message);
        send(ex, status, GSON.toJson(o));
    }

    /** A file under data/media/, without the key check (downloadFile sends no key). */
    private void media(HttpExchange ex, String name) throws IOException {
        byte[] b = name.contains("..") ? null : feed.bytes(name);
        if (b == null) throw new HttpError(404, "no such file");
        String type = name.endsWith(".wav") ? "audio/wav" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(ex, 200, type, b);
    }

    // ---- routes (s: the path segments)

    private JsonElement route(String method, String[] s, Map<String, String> q, String body, Map<String, String> form) {
        boolean post = method.equals("POST");
        if (!post && !method.equals("GET")) throw new HttpError(405, "method not allowed");
        if (s.length == 1 && s[0].equals("appsinfo.json") && !post) return feed.appsInfo;
        if (s.length == 2 && s[0].equals("v2") && !post) return feed.programs(s[1]);
        if (s.length == 6 && String.join("/", s).matches("feeds/data/be-presenter/[^/]+/v1/be-presenter\\.json") && !post)
            return feed.scripts;
        if (s.length < 3 || !s[0].equals("feeds") || !s[1].equals("v1")) throw notFound();
        String[] r = Arrays.copyOfRange(s, 2, s.length);
        if (post) {
            if (r[0].equals("search") && r.length >= 5) return advancedSearch(r, q, body);
            if (r.length == 2 && r[0].equals("legacy") && r[1].equals("contact")) return legacy.contact(form);
            throw new HttpError(405, "method not allowed");
        }
        switch (r[0]) {
            case "legacy":
                return legacy.route(Arrays.copyOfRange(r, 1, r.length), q);
            case "navarticle": // navarticle/mob/alhadath/{site}
                if (r.length == 4 && r[1].equals("mob") && r[2].equals("alhadath")) return navArticles();
                break;
            case "breaking": // breaking/list/{site}
                if (r.length == 3 && r[1].equals("list")) return array(feed.breakingNewest());
                break;
            case "navigation": // navigation[/{platform}]/{appType}/{site}/{variation}
                if (r.length == 4) return feed.navigation;
                if (r.length == 5) return r[1].equals("car") ? feed.carNavigation : feed.navigation;
                break;
            case "articles":
                return articles(r);
            case "article":
                return article(r, q);
            case "search":
                return search(r, q);
            case "section": // section/layout/{layoutPath}
                if (r.length >= 3 && r[1].equals("layout")) return feed.sectionPage(join(r, 2));
                break;
            case "video":
                return video(r, q);
            default:
        }
        throw notFound();
    }

    private JsonElement navArticles() {
        List<JsonObject> nav = feed.find(a -> Feed.flag(a, "showInNavigation"));
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < nav.size(); i++) {
            JsonObject n = new JsonObject();
            n.addProperty("order", i);
            n.add("article", nav.get(i));
            out.add(n);
        }
        return array(out);
    }

    private JsonElement articles(String[] r) {
        String kind = r.length > 1 ? r[1] : "";
        switch (kind) {
            case "beforeYouGo": // articles/beforeYouGo/{site}
                if (r.length == 3) return array(feed.uuids(strings(feed.curated, "beforeYouGo")));
                break;
            case "latest": // articles/latest/{site}/{lastUpdatedTime}: the newest article updated after the time
                if (r.length != 4) break;
                Instant since = Feed.instant(r[3]);
                return feed.articles.stream().filter(a -> Instant.parse(str(a, "updatedDate")).isAfter(since))
                        .max((a, b) -> str(a, "updatedDate").compareTo(str(b, "updatedDate")))
                        .orElseThrow(() -> new HttpError(404, "nothing updated since " + since));
            case "bySection": // bySection/position/all/{page}/{per}{path} or bySection/ordered/{type}/{page}/{per}{path}
                if (r.length < 7 || !r[2].equals("position") && !r[2].equals("ordered")) break;
                String type = r[2].equals("position") ? "all" : r[3];
                return Feed.page(feed.find(Feed.inSection("/" + join(r, 6), false).and(Feed.ofType(type))), num(r[4]), num(r[5]));
            case "related": // related/{site}/{uuid}
                if (r.length == 4) return array(feed.related(byUuid(r[3])));
                break;
            case "editorsChoice": // editorsChoice/{site}
                if (r.length == 3) return array(feed.find(a -> Feed.flag(a, "isEditorsChoice")));
                break;
            case "byRef": // byRef/{site}/{uuid,uuid,...}
                if (r.length != 4) break;
                List<JsonObject> found = feed.uuids(Arrays.stream(r[3].split(",")).map(String::trim).collect(Collectors.toList()));
                if (found.isEmpty()) throw new HttpError(404, "none of these articles exist");
                return array(found);
            case "byAuthorId": // byAuthorId/{site}/{authUuid}/{page}/{per}
                if (r.length != 6) break;
                List<JsonObject> byId = feed.find(a -> Feed.objects(a, "sources").stream().anyMatch(x -> str(x, "uuid").equals(r[3])));
                if (byId.isEmpty()) throw new HttpError(404, "no author " + r[3]);
                return Feed.page(byId, num(r[4]), num(r[5]));
            case "byAuthorURL": // byAuthorURL/{site}/{page}/{per}{path}, path ending in the author's name or uuid
                if (r.length < 6) break;
                List<JsonObject> byUrl = feed.find(Feed.byAuthor(r[r.length - 1].isEmpty() ? r[r.length - 2] : r[r.length - 1]));
                if (byUrl.isEmpty()) throw new HttpError(404, "no author at " + join(r, 5));
                return array(Feed.slice(byUrl, num(r[3]), num(r[4])));
            default: // articles/{site}/{page}/{per}
                if (r.length == 4) return Feed.page(feed.articles, num(r[2]), num(r[3]));
        }
        throw notFound();
    }

    private JsonElement article(String[] r, Map<String, String> q) {
        if (r.length == 3 && r[1].equals("byUrl")) { // article/byUrl/{site}?url=
            String url = q.get("url");
            if (blank(url)) throw new HttpError(400, "url query parameter missing");
            return feed.articles.stream().filter(a -> sameUrl(url, str(a, "canonicalUrl")) || sameUrl(url, str(a, "shortUrl")))
                    .findFirst().orElseThrow(() -> new HttpError(404, "no article at " + url));
        }
        if (r.length == 4 && r[1].equals("paragraph")) { // article/paragraph/{page}/{uuid}: timeline entries, 10 a page
            byUuid(r[3]);
            JsonObject timelines = feed.curated.getAsJsonObject("timelines");
            if (!timelines.has(r[3])) throw new HttpError(404, "article " + r[3] + " has no timeline");
            return array(Feed.slice(feed.uuids(strings(timelines, r[3])), num(r[2]), 10));
        }
        if (r.length == 3) return byUuid(r[2]); // article/{site}/{uuid}
        throw notFound();
    }

    /** Equal URLs, or equal paths when the hosts differ (the data's URLs are not served here). */
    private static boolean sameUrl(String a, String b) {
        return a.equals(b) || urlPath(a).equals(urlPath(b)) && !urlPath(a).isEmpty();
    }

    private static String urlPath(String url) {
        String p = url.replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceFirst("[?#].*$", "");
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private JsonElement search(String[] r, Map<String, String> q) {
        if (r.length >= 7 && r[1].equals("section") && r[2].equals("ordered")) // search/section/ordered/{type}/{page}/{per}{path}
            return Feed.page(feed.find(Feed.inSection("/" + join(r, 6), "true".equals(q.get("includeSubSections")))
                    .and(Feed.ofType(r[3]))), num(r[4]), num(r[5]));
        if (r.length >= 6 && List.of("tag", "location", "kicker").contains(r[1]) && isNum(r[3]) && isNum(r[4])) {
            String v = join(r, 5); // search/{tag|location|kicker}/{site}/{page}/{per}/{value}
            Predicate<JsonObject> p = r[1].equals("tag") ? Feed.hasTag(v) : r[1].equals("location") ? Feed.atLocation(v) : Feed.withKicker(v);
            return Feed.page(feed.find(p), num(r[3]), num(r[4]));
        }
        if (r.length >= 5) return Feed.page(feed.find(Feed.matches(join(r, 4))), num(r[2]), num(r[3])); // search/{site}/{page}/{per}/{query}
        throw notFound();
    }

    /**
     * POST search/{site}/{page}/{per}/{query}?sortColumn=publishedDate|updatedDate|viewCount|title with a SearchFilter
     * body: {"sections": [path], "includeSubSections": bool, "tags": [], "authors": [uuid], "locations": [name],
     * "kickers": [], "types": [], "dateFrom": iso, "dateTo": iso}; every field optional, lists match any entry.
     */
    private JsonElement advancedSearch(String[] r, Map<String, String> q, String body) {
        JsonObject f;
        try {
            f = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HttpError(400, "body is not a SearchFilter object");
        }
        Predicate<JsonObject> p = Feed.matches(join(r, 4));
        boolean sub = Feed.flag(f, "includeSubSections");
        p = p.and(any(strings(f, "sections"), v -> Feed.inSection(v, sub)));
        p = p.and(any(strings(f, "tags"), Feed::hasTag));
        p = p.and(any(strings(f, "authors"), Feed::byAuthor));
        p = p.and(any(strings(f, "locations"), Feed::atLocation));
        p = p.and(any(strings(f, "kickers"), Feed::withKicker));
        p = p.and(any(strings(f, "types"), Feed::ofType));
        if (!blank(str(f, "dateFrom"))) {
            Instant from = Feed.instant(str(f, "dateFrom"));
            p = p.and(a -> !Instant.parse(str(a, "publishedDate")).isBefore(from));
        }
        if (!blank(str(f, "dateTo"))) {
            String to = str(f, "dateTo");
            Instant end = to.length() == 10 ? Feed.instant(to).plusSeconds(86400) : Feed.instant(to).plusMillis(1);
            p = p.and(a -> Instant.parse(str(a, "publishedDate")).isBefore(end));
        }
        List<JsonObject> list = feed.find(p);
        String sort = q.getOrDefault("sortColumn", "publishedDate");
        switch (sort) {
            case "publishedDate": break;
            case "updatedDate": list.sort((a, b) -> str(b, "updatedDate").compareTo(str(a, "updatedDate"))); break;
            case "viewCount": list.sort(Feed.MOST_VIEWED); break;
            case "title": list.sort((a, b) -> str(a, "title").compareTo(str(b, "title"))); break;
            default: throw new HttpError(400, "unknown sortColumn " + sort);
        }
        return Feed.page(list, num(r[2]), num(r[3]));
    }

    private static Predicate<JsonObject> any(List<String> values, Function<String, Predicate<JsonObject>> f) {
        return values.isEmpty() ? a -> true : values.stream().map(f).reduce(Predicate::or).get();
    }

    private JsonElement video(String[] r, Map<String, String> q) {
        if (r.length >= 3 && r.length <= 4 && r[1].equals("liveStream")) { // video/liveStream/{site}[/{platform}]; car: audio only
            if (r.length == 4 && r[3].equals("car"))
                return array(Feed.list(feed.streams).stream().filter(x -> str(x, "eventCategory").startsWith("audio-")).collect(Collectors.toList()));
            return feed.streams;
        }
        if (r.length == 3 && r[1].equals("otherLives") && r[2].equals("alhadath")) return feed.otherLives;
        if (r.length == 4 && r[1].equals("schedule")) { // video/schedule/{site}/{channel}?code=
            if (blank(q.get("code"))) throw new HttpError(400, "code query parameter missing");
            return feed.schedule(r[3], q.get("code"));
        }
        throw notFound();
    }

    // ---- helpers

    private JsonObject byUuid(String uuid) {
        JsonObject a = feed.byUuid.get(uuid);
        if (a == null) throw new HttpError(404, "no article " + uuid);
        return a;
    }

    private static String join(String[] r, int from) {
        return String.join("/", Arrays.copyOfRange(r, from, r.length));
    }

    private static boolean isNum(String s) {
        return s.matches("\\d{1,9}");
    }

    private static int num(String s) {
        if (!isNum(s)) throw new HttpError(400, "not a number: " + s);
        return Integer.parseInt(s);
    }

    private static HttpError notFound() {
        return new HttpError(404, "no such route");
    }
}

