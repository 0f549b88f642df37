// Stand-in for the news feed API, which cannot be had here: the older Java screens' URLs
// (api_host + api_version "feeds/v1/legacy/" + path) and their JSON shapes (commons.model.*),
// converted from the same data set.
package feedserver;

import static feedserver.Feed.array;
import static feedserver.Feed.flag;
import static feedserver.Feed.objects;
import static feedserver.Feed.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Legacy {
    private final Feed feed;
    private final List<JsonObject> contactMessages = new ArrayList<>();

    Legacy(Feed feed) {
        this.feed = feed;
    }

    /** s: the path segments after "feeds/v1/legacy/". */
    JsonElement route(String[] s, Map<String, String> query) {
        if (s.length == 0) throw new HttpError(404, "no such legacy route");
        String rest = String.join("/", List.of(s).subList(1, s.length));
        switch (s[0]) {
            case "sections": // path_sections + "/" + app_code
                if (s.length != 2) break;
                JsonArray out = new JsonArray();
                for (JsonElement e : feed.navigation) out.add(section(e.getAsJsonObject(), 1));
                return out;
            case "articles": // a section's endpoint: flat Article[] or, for grouped sections, Articles[]
                return articles(feed.sections.get("/" + rest));
            case "episodes": // a program's endpoint
                return array(feed.find(Feed.inSection(str(feed.programByPath("/" + rest), "path"), true))
                        .stream().map(this::article).collect(Collectors.toList()));
            case "programs": // programs_endpoint, also the endpoint of the "programs" section
                if (s.length != 1) break;
                JsonArray programs = new JsonArray();
                for (JsonElement e : feed.programs) programs.add(program(e.getAsJsonObject()));
                return programs;
            case "breaking": // path_breaking_news
                if (s.length != 1) break;
                JsonArray breaking = new JsonArray();
                for (JsonObject b : feed.breakingNewest()) {
                    JsonObject fields = new JsonObject();
                    fields.addProperty("title", str(b, "text"));
                    fields.addProperty("body", str(b, "text"));
                    fields.addProperty("pubDate", str(b, "date"));
                    JsonObject o = new JsonObject();
                    o.addProperty("uuid", str(b, "uuid"));
                    o.add("fields", fields);
                    breaking.add(o);
                }
                return breaking;
            case "streams": // path_streaming, or path_streaming + "/" + app_lang
                if (s.length > 2) break;
                return feed.streams;
            case "comments": // comments?uuid=<article uuid>&p=<page from 1>
                if (s.length != 1) break;
                return comments(query.getOrDefault("uuid", ""), query.getOrDefault("p", "1"));
            default:
        }
        throw new HttpError(404, "no such legacy route");
    }

    private JsonObject section(JsonObject s, int sectionType) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"title", "endpoint", "screenName", "gaSection", "gaSubSection", "color", "category", "contentType"})
            o.addProperty(k, str(s, k));
        o.addProperty("sectionType", sectionType); // 1 = header (top level), 2 = child
        o.addProperty("grouped", flag(s, "grouped"));
        o.addProperty("toggled", false);
        o.add("widgets", new JsonArray());
        o.add("articles", array(feed.find(Feed.inSection(str(s, "path"), true)).stream().limit(10)
                .map(this::article).collect(Collectors.toList())));
        JsonArray children = new JsonArray();
        for (JsonObject c : objects(s, "sections")) children.add(section(c, 2));
        o.add("sections", children);
        return o;
    }

    private JsonElement articles(JsonObject section) {
        if (section == null || str(section, "layout").startsWith("car")) throw new HttpError(404, "no such section");
        if (!flag(section, "grouped")) return array(list(section));
        JsonArray groups = new JsonArray(); // the section itself first, then each sub-section
        groups.add(group(section));
        for (JsonObject sub : objects(section, "sections")) groups.add(group(sub));
        return groups;
    }

    private List<JsonObject> list(JsonObject section) {
        return feed.find(Feed.inSection(str(section, "path"), true)).stream().map(this::article).collect(Collectors.toList());
    }

    private JsonObject group(JsonObject section) {
        JsonObject g = new JsonObject();
        g.addProperty("title", str(section, "title"));
        g.add("articles", array(list(section)));
        return g;
    }

    /** commons.model.Article */
    JsonObject article(JsonObject a) {
        JsonObject image = objects(a, "images").stream().findFirst().orElse(null);
        JsonObject o = new JsonObject();
        o.addProperty("mgnlId", str(a, "uuid"));
        o.addProperty("title", str(a, "title"));
        o.addProperty("subtitle", str(a, "subtitle"));
        o.addProperty("body", html(a));
        o.addProperty("author", objects(a, "sources").stream().map(x -> str(x, "name")).findFirst().orElse(""));
        o.addProperty("video", a.has("video") ? str(a.getAsJsonObject("video"), "url") : "");
        o.addProperty("image", ratio(image, "16x9"));
        o.addProperty("thumb", ratio(image, "1x1"));
        o.addProperty("pubDate", str(a, "publishedDate"));
        o.addProperty("upDate", str(a, "updatedDate"));
        o.addProperty("updatedDate", str(a, "updatedDate"));
        o.addProperty("araShortURl", str(a, "shortUrl"));
        o.addProperty("screenName", str(a, "screenName"));
        o.addProperty("gaSection", str(a, "gaSection"));
        o.addProperty("gaSubSection", str(a, "gaSubSection"));
        o.add("images", images(image));
        return o;
    }

    /** commons.model.Program */
    private JsonObject program(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"title", "endpoint", "screenName", "gaSection", "gaSubSection"}) o.addProperty(k, str(p, k));
        o.addProperty("body", "<p>" + esc(str(p, "description")) + "</p>");
        o.add("images", images(p.getAsJsonObject("image")));
        return o;
    }

    /** commons.model.Images; sizes are commons.model.Size {small, medium, large}. */
    private static JsonObject images(JsonObject image) {
        JsonObject o = new JsonObject();
        for (String r : new String[] {"16x9", "4x3", "3x4", "5x2"}) {
            JsonObject size = new JsonObject();
            for (String k : new String[] {"small", "medium", "large"}) size.addProperty(k, ratio(image, r));
            o.add("img" + r, size);
        }
        o.addProperty("image", ratio(image, "16x9"));
        o.addProperty("promoImage", ratio(image, "16x9"));
        o.addProperty("promoTVImage", ratio(image, "5x2"));
        o.addProperty("promoTVImage2", ratio(image, "5x2"));
        o.addProperty("image16x9small", ratio(image, "16x9"));
        o.addProperty("image16x9medium", ratio(image, "16x9"));
        o.addProperty("iphoneBanner", ratio(image, "5x2"));
        o.addProperty("androidTVImage", ratio(image, "16x9"));
        return o;
    }

    /** The image's URL for a ratio, else the placeholder file of that ratio. */
    private static String ratio(JsonObject image, String ratio) {
        for (JsonObject d : objects(image, "imageUrls")) if (str(d, "ratio").equals(ratio)) return str(d, "url");
        return "{base}media/img/" + ratio + ".png";
    }

    /** The body components as simple HTML. */
    private static String html(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject c : objects(a, "body")) {
            switch (str(c, "type")) {
                case "text": sb.append("<p>").append(esc(str(c, "text"))).append("</p>"); break;
                case "title": sb.append("<h2>").append(esc(str(c, "text"))).append("</h2>"); break;
                case "hyperlink": sb.append("<p><a href=\"").append(esc(str(c, "url"))).append("\">").append(esc(str(c, "text"))).append("</a></p>"); break;
                case "quote": sb.append("<blockquote>").append(esc(str(c, "text"))).append("</blockquote>"); break;
                case "html": sb.append(str(c, "htmlText")); break;
                case "bullet_points":
                case "link_list":
                    sb.append("<ul>");
                    for (JsonObject li : objects(c, "list")) sb.append("<li>").append(esc(str(li, "text"))).append("</li>");
                    sb.append("</ul>");
                    break;
                default:
            }
        }
        return sb.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The contact form (url_contact_us): from_name, from_email and message, each required; the
     * messages are kept in memory for the life of the server. Answers with the message's number.
     */
    synchronized JsonObject contact(Map<String, String> form) {
        for (String k : new String[] {"from_name", "from_email", "message"})
            if (form.getOrDefault(k, "").isBlank()) throw new HttpError(400, "missing " + k);
        if (!form.get("from_email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new HttpError(400, "bad from_email");
        JsonObject m = new JsonObject();
        for (String k : new String[] {"from_name", "from_email", "message"}) m.addProperty(k, form.get(k));
        contactMessages.add(m);
        JsonObject o = new JsonObject();
        o.addProperty("status", "received");
        o.addProperty("id", contactMessages.size());
        return o;
    }

    /** commons.model.Comments: {"stats": CommentsStats, "comments": [Comment]}, 10 per page. */
    private JsonObject comments(String uuid, String p) {
        if (!feed.byUuid.containsKey(uuid)) throw new HttpError(404, "no article " + uuid);
        int page;
        try {
            page = Integer.parseInt(p);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "bad page " + p);
        }
        List<JsonObject> all = objects(feed.comments, uuid);
        JsonObject stats = new JsonObject();
        stats.addProperty("itemsPerPage", 10);
        stats.addProperty("pages", (all.size() + 9) / 10);
        stats.addProperty("comments", all.size());
        JsonObject o = new JsonObject();
        o.add("stats", stats);
        o.add("comments", array(Feed.slice(all, page - 1, 10)));
        return o;
    }
}
