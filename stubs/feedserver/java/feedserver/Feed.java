// Stand-in for the news feed API, which cannot be had here: the data set (JSON files from
// ../../data, read from the class path or a directory) and the queries the server answers with.
package feedserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Feed {
    final Path dir; // null: read from the class path
    final List<JsonObject> articles = new ArrayList<>(); // newest first
    final Map<String, JsonObject> byUuid = new LinkedHashMap<>();
    final Map<String, JsonObject> sections = new LinkedHashMap<>(); // every level, by path
    final JsonArray navigation, carNavigation, programs, streams, otherLives, breaking, appsInfo;
    final JsonObject layouts, schedules, scripts, curated, comments;

    Feed(Path dir) {
        this.dir = dir;
        navigation = json("sections.json").getAsJsonArray();
        carNavigation = json("sections-car.json").getAsJsonArray();
        index(navigation);
        index(carNavigation);
        for (JsonElement e : json("articles.json").getAsJsonObject().getAsJsonArray("items")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject main = a.getAsJsonObject("mainSection");
            a.addProperty("path", str(main, "path"));
            JsonObject top = top(str(main, "path"));
            if (top != null && top.has("themes")) main.add("themes", top.get("themes").deepCopy());
            articles.add(a);
            byUuid.put(str(a, "uuid"), a);
        }
        articles.sort(NEWEST);
        programs = json("programs.json").getAsJsonArray();
        streams = json("streams.json").getAsJsonArray();
        otherLives = json("otherLives.json").getAsJsonArray();
        breaking = json("breaking.json").getAsJsonArray();
        appsInfo = json("appsinfo.json").getAsJsonArray();
        layouts = json("layouts.json").getAsJsonObject();
        schedules = json("schedules.json").getAsJsonObject();
        scripts = json("scripts.json").getAsJsonObject();
        curated = json("curated.json").getAsJsonObject();
        comments = json("comments.json").getAsJsonObject();
    }

    /** Raw bytes of a data file (e.g. "media/clip.wav"), or null when absent. */
    byte[] bytes(String name) {
        try {
            if (dir != null) {
                Path p = dir.resolve(name).normalize();
                return p.startsWith(dir.normalize()) && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
            }
            try (InputStream in = Feed.class.getClassLoader().getResourceAsStream(name)) {
                return in == null ? null : in.readAllBytes();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    private JsonElement json(String name) {
        byte[] b = bytes(name);
        if (b == null) throw new IllegalStateException("data file missing: " + name);
        return JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
    }

    private void index(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject s = e.getAsJsonObject();
            sections.put(str(s, "path"), s);
            if (s.has("sections")) index(s.getAsJsonArray("sections"));
        }
    }

    /** The top-level section above path (or path itself). */
    JsonObject top(String path) {
        JsonObject s = sections.get(path);
        while (s != null && !str(s, "parentSectionId").isEmpty()) s = sections.get(str(s, "parentSectionId"));
        return s;
    }

    // ---- small JSON helpers

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean flag(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    static List<JsonObject> objects(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? list(e.getAsJsonArray()) : new ArrayList<>();
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement x : a) out.add(x.getAsJsonObject());
        return out;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    // ---- article queries

    static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject a) -> str(a, "publishedDate")).reversed();
    static final Comparator<JsonObject> MOST_VIEWED = Comparator.comparingInt((JsonObject a) -> a.get("viewCount").getAsInt()).reversed();

    List<JsonObject> find(Predicate<JsonObject> p) {
        return articles.stream().filter(p).collect(Collectors.toList());
    }

    /** An Articles object: {"items": [...], "total", "pageNumber", "itemsPerPage"}; pages start at 0. */
    static JsonObject page(List<JsonObject> list, int page, int perPage) {
        JsonObject o = new JsonObject();
        o.add("items", array(slice(list, page, perPage)));
        o.addProperty("total", list.size());
        o.addProperty("pageNumber", page);
        o.addProperty("itemsPerPage", perPage);
        return o;
    }

    static List<JsonObject> slice(List<JsonObject> list, int page, int perPage) {
        if (page < 0 || perPage < 1 || perPage > 100) throw new HttpError(400, "bad page or itemsPerPage");
        long from = (long) page * perPage;
        return from >= list.size() ? List.of() : list.subList((int) from, (int) Math.min(list.size(), from + perPage));
    }

    static Predicate<JsonObject> inSection(String path, boolean withSubSections) {
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return a -> strings(a, "sections").stream().anyMatch(s -> s.equals(p) || withSubSections && s.startsWith(p + "/"));
    }

    static Predicate<JsonObject> ofType(String type) {
        return a -> type.equals("all") || type.equals(str(a, "type"));
    }

    static Predicate<JsonObject> hasTag(String tag) {
        return a -> strings(a, "tags").stream().anyMatch(t -> norm(t).equals(norm(tag)));
    }

    static Predicate<JsonObject> atLocation(String location) {
        return a -> objects(a, "locations").stream().anyMatch(l -> norm(str(l, "name")).equals(norm(location))
                || norm(str(l, "label")).equals(norm(location)));
    }

    static Predicate<JsonObject> withKicker(String kicker) {
        return a -> norm(str(a, "kicker")).equals(norm(kicker));
    }

    static Predicate<JsonObject> byAuthor(String idOrName) {
        String key = norm(idOrName.replace('-', ' '));
        return a -> objects(a, "sources").stream().anyMatch(s -> str(s, "uuid").equals(idOrName)
                || norm(str(s, "name").replace('-', ' ')).equals(key));
    }

    /** Every whitespace-separated term must occur in the title, subtitle, kicker or body text. */
    static Predicate<JsonObject> matches(String query) {
        String[] terms = norm(query).trim().split("\\s+");
        return a -> {
            StringBuilder sb = new StringBuilder(str(a, "title")).append(' ').append(str(a, "subtitle"))
                    .append(' ').append(str(a, "kicker"));
            for (JsonObject c : objects(a, "body")) sb.append(' ').append(str(c, "title")).append(' ').append(str(c, "text"));
            String text = norm(sb.toString());
            for (String t : terms) if (!t.isEmpty() && !text.contains(t)) return false;
            return true;
        };
    }

    /** Lower case, Arabic diacritics and tatweel removed, alef/yeh/teh marbuta forms unified. */
    static String norm(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[\u064B-\u065F\u0670\u0640]", "")
                .replaceAll("[\u0622\u0623\u0625\u0671]", "\u0627").replace('\u0649', '\u064A').replace('\u0629', '\u0647');
    }

    /** Same main section or shared tags, best match first, without the article itself. */
    List<JsonObject> related(JsonObject article) {
        String main = str(article, "path");
        List<String> tags = strings(article, "tags");
        Map<JsonObject, Integer> score = new LinkedHashMap<>();
        for (JsonObject a : articles) {
            if (a == article) continue;
            int s = (str(a, "path").equals(main) ? 1 : 0) + 2 * (int) strings(a, "tags").stream().filter(tags::contains).count();
            if (s > 0) score.put(a, s);
        }
        return score.entrySet().stream().sorted(Map.Entry.<JsonObject, Integer>comparingByValue().reversed())
                .limit(6).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    List<JsonObject> uuids(List<String> ids) {
        return ids.stream().map(byUuid::get).filter(a -> a != null).collect(Collectors.toList());
    }

    static Instant instant(String s) {
        try {
            if (s.matches("\\d+")) {
                long n = Long.parseLong(s);
                return Instant.ofEpochMilli(n < 100_000_000_000L ? n * 1000 : n);
            }
            if (s.length() == 10) return LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant();
            return Instant.parse(s);
        } catch (RuntimeException e) {
            throw new HttpError(400, "bad date: " + s);
        }
    }

    // ---- section pages

    /**
     * The section with its components filled in, for a layout path like "renvivex/news/politics" (the section's
     * layout + its path). Components come from layouts.json under the section's path, else under "default".
     */
    JsonObject sectionPage(String layoutPath) {
        int slash = layoutPath.indexOf('/');
        if (slash < 0) throw new HttpError(404, "no such layout");
        String path = layoutPath.substring(slash);
        JsonObject section = sections.get(path);
        if (section == null || !str(section, "layout").equals(layoutPath.substring(0, slash))) throw new HttpError(404, "no such layout");
        JsonElement specs = layouts.has(path) ? layouts.get(path) : layouts.get("default");
        JsonObject page = section.deepCopy();
        JsonArray components = new JsonArray();
        int order = 0;
        for (JsonElement spec : specs.getAsJsonArray()) components.add(component(spec.getAsJsonObject(), section, null, order++));
        page.add("components", components);
        return page;
    }

    private JsonObject component(JsonObject spec, JsonObject section, String parent, int order) {
        String path = str(section, "path");
        String uuid = str(spec, "uuid").replace("$path", path.replace('/', '-'));
        JsonObject c = new JsonObject();
        c.addProperty("uuid", uuid);
        c.addProperty("sectionId", path);
        c.addProperty("sectionComponentId", parent);
        c.addProperty("path", spec.has("path") ? str(spec, "path") : path);
        c.addProperty("title", str(spec, "title"));
        c.addProperty("code", str(spec, "code"));
        c.addProperty("orderType", spec.has("fill") && str(spec.getAsJsonObject("fill"), "sort").equals("views") ? "views" : "date");
        c.addProperty("order", order);
        for (String k : new String[] {"adTypeMobileAndroid", "adTypeTabletAndroid", "adUnit", "imgUrl", "imgUrlT"})
            c.add(k, spec.has(k) ? spec.get(k) : JsonNull.INSTANCE);
        c.addProperty("gaSection", str(section, "gaSection"));
        c.addProperty("gaSubSection", str(section, "gaSubSection"));
        c.addProperty("screenName", str(section, "screenName"));
        JsonObject top = top(path);
        c.add("themes", spec.has("themes") ? spec.get("themes") : top != null && top.has("themes") ? top.get("themes") : JsonNull.INSTANCE);
        c.add("articles", array(spec.has("fill") ? placed(fill(spec.getAsJsonObject("fill"), path), uuid) : List.of()));
        c.add("programs", spec.has("programs") ? programs(str(spec, "programs")) : new JsonArray());
        JsonArray subs = new JsonArray();
        int i = 0;
        for (JsonObject sub : objects(spec, "subComponents")) subs.add(component(sub, section, uuid, i++));
        c.add("subComponents", subs);
        return c;
    }

    /**
     * Copies of a component's articles, each with an id of its own: the app keeps one row per id and
     * ties it to one component, so an article placed in two components is two feed items.
     */
    private static List<JsonObject> placed(List<JsonObject> articles, String componentUuid) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < articles.size(); i++) {
            JsonObject a = articles.get(i).deepCopy();
            a.addProperty("id", (componentUuid.hashCode() & 0x7fffffffL) * 1000 + i);
            out.add(a);
        }
        return out;
    }

    /**
     * Articles for a layout component (layouts.json). fill fields, all optional: "section" (a path, "$path" = the
     * page's section), "sub" (include sub-sections), "type", "editorsChoice", "trending", "uuids" (a fixed list),
     * "sort" ("views", else newest first), "offset" (0) and "limit" (10).
     */
    private List<JsonObject> fill(JsonObject f, String sectionPath) {
        Predicate<JsonObject> p = a -> true;
        if (f.has("section")) p = p.and(inSection(str(f, "section").replace("$path", sectionPath), flag(f, "sub")));
        if (f.has("type")) p = p.and(ofType(str(f, "type")));
        if (flag(f, "editorsChoice")) p = p.and(a -> flag(a, "isEditorsChoice"));
        if (flag(f, "trending")) p = p.and(a -> flag(a, "isTrending"));
        List<JsonObject> list = f.has("uuids") ? uuids(strings(f, "uuids")) : find(p);
        if (str(f, "sort").equals("views")) list.sort(MOST_VIEWED);
        int offset = f.has("offset") ? f.get("offset").getAsInt() : 0, limit = f.has("limit") ? f.get("limit").getAsInt() : 10;
        return list.stream().skip(offset).limit(limit).collect(Collectors.toList());
    }

    List<JsonObject> breakingNewest() {
        List<JsonObject> list = list(breaking);
        list.sort(Comparator.comparing((JsonObject b) -> str(b, "date")).reversed());
        return list;
    }

    // ---- programs, schedules

    /** Programs of a category (or "all"); an unknown category is not there. */
    JsonArray programs(String category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : programs) {
            JsonObject p = e.getAsJsonObject();
            if (category.equals("all") || category.equals(str(p, "category"))) out.add(p);
        }
        if (out.isEmpty()) throw new HttpError(404, "no programs in " + category);
        return out;
    }

    JsonObject programByPath(String path) {
        for (JsonElement e : programs) if (str(e.getAsJsonObject(), "path").equals(path)) return e.getAsJsonObject();
        throw new HttpError(404, "no program at " + path);
    }

    /** Today's schedule (UTC) of a channel's stream code, as Program objects with live set from the clock. */
    JsonArray schedule(String channel, String code) {
        JsonObject ch = schedules.has(channel) ? schedules.getAsJsonObject(channel) : null;
        if (ch == null || !ch.has(code)) throw new HttpError(404, "no schedule for " + channel + " / " + code);
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        Instant now = Instant.now();
        JsonArray out = new JsonArray();
        for (JsonObject slot : objects(ch, code)) {
            Instant start = at(today, str(slot, "start")), end = at(today, str(slot, "end"));
            JsonObject p = new JsonObject();
            p.add("id", slot.get("id"));
            p.addProperty("channel", channel);
            p.addProperty("title", str(slot, "title"));
            p.addProperty("description", str(slot, "description"));
            p.addProperty("screenName", "/ar/live/" + code);
            p.addProperty("startTime", start.toString());
            p.addProperty("endTime", end.toString());
            p.addProperty("timingName", str(slot, "timingName"));
            p.addProperty("live", !now.isBefore(start) && now.isBefore(end));
            p.addProperty("hasNewEpisodes", false);
            out.add(p);
        }
        return out;
    }

    private static Instant at(LocalDate day, String hhmm) {
        return hhmm.equals("24:00") ? day.plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant()
                : day.atTime(LocalTime.parse(hhmm)).toInstant(ZoneOffset.UTC);
    }
}
