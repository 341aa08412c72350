/*
 * Stand-in shop server, discover area (not the vendor's code): topics ("subjects"), posts
 * ("feeds") with their likes, publishing a post with its picture, the tag search, and the comment
 * count of a post (comment type 4; HomeEndpoints serves the comments), on the seed's "subjects",
 * "feeds" and "comments".
 */
package com.synerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DiscoverEndpoints {
    /** The answer the post detail reads as "this post was deleted" (its message is the code). */
    static final int CODE_FEED_DELETED = 100000;
    /** A "#tag " in a post's text. */
    private static final Pattern TAG = Pattern.compile("#([^#\\s]+)\\s");

    private final ShopServer server;

    DiscoverEndpoints(ShopServer server) {
        this.server = server;
        server.route("/zd/subject/list/v1", this::subjects);
        server.route("/zd/feeds/tag/v1", this::feedsOfTag);
        server.route("/zd/user/feed/list/v1", p -> server.withUser(p, user -> ShopServer.envelope(ShopServer.CODE_OK,
                "ok", page(feeds(null, user.get("userId").getAsString(), userId(p)), p))));
        server.route("/zd/feed/detail/v1", this::detail);
        server.route("/zd/feed/like/v1", p -> server.withUser(p, user -> like(p, user, true)));
        server.route("/zd/feed/unlike/v1", p -> server.withUser(p, user -> like(p, user, false)));
        server.route("/zd/feed/delete/v1", p -> server.withUser(p, user -> delete(p, user)));
        server.route("/zd/feed/add/v1", p -> server.withUser(p, user -> add(p, user)));
        server.route("/zd/tags/get/v1", this::tags);
    }

    // ---- topics and feeds ----

    private Object subjects(Map<String, String> p) {
        List<JsonObject> sorted = new ArrayList<JsonObject>();
        for (JsonElement e : server.seedArray("subjects")) {
            JsonObject s = server.absolute(e.getAsJsonObject());
            s.addProperty("feedCount", feeds(s.get("tagName").getAsString(), null, null).size());
            sorted.add(s);
        }
        sorted.sort((a, b) -> a.get("order").getAsInt() - b.get("order").getAsInt());
        JsonArray all = new JsonArray();
        sorted.forEach(all::add);
        JsonObject data = new JsonObject();
        data.addProperty("subjectCount", all.size());
        data.add("subjects", page(all, p));
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    /** The newest posts, of one topic when tagName is given, with the topic's description. */
    private Object feedsOfTag(Map<String, String> p) {
        String tagName = p.get("tagName");
        JsonObject data = new JsonObject();
        data.add("feeds", page(feeds(tagName, null, userId(p)), p));
        JsonObject subject = tagName == null ? null : server.find("subjects", "tagName", tagName);
        if (subject != null) {
            JsonObject desc = server.absolute(subject);
            desc.addProperty("feedCount", String.valueOf(feeds(tagName, null, null).size()));
            data.add("subject", desc);
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    /** Posts (newest first) with tag and/or by author, as the lists show them to viewer. */
    private JsonArray feeds(String tag, String authorId, String viewer) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : server.seedArray("feeds")) {
            JsonObject f = e.getAsJsonObject();
            if ((tag == null || f.getAsJsonArray("tags").contains(new JsonPrimitive(tag)))
                    && (authorId == null || authorId.equals(f.get("userId").getAsString()))) {
                found.add(f);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject f : found) {
            JsonObject info = new JsonObject();
            info.add("feedId", f.get("feedId"));
            info.addProperty("imageURL", server.getBaseUrl() + f.get("imageURL").getAsString());
            info.add("author", author(f.get("userId").getAsString()));
            info.addProperty("likeCount", String.valueOf(f.getAsJsonArray("likes").size()));
            info.addProperty("commentCount", String.valueOf(commentsOf("4", f.get("feedId").getAsString()).size()));
            info.addProperty("isLike", likes(f, viewer) ? 1 : 0);
            info.add("pv", f.get("pv"));
            JsonArray tags = f.getAsJsonArray("tags");
            info.add("tagName", tags.size() > 0 ? tags.get(0) : JsonNull.INSTANCE);
            out.add(info);
        }
        return out;
    }

    private Object detail(Map<String, String> p) {
        JsonObject f = server.find("feeds", "feedId", p.get("feedId"));
        if (f == null) {
            return ShopServer.envelope(CODE_FEED_DELETED, "", null);
        }
        String viewer = userId(p);
        JsonObject d = new JsonObject();
        d.add("author", author(f.get("userId").getAsString()));
        d.addProperty("imageURL", server.getBaseUrl() + f.get("imageURL").getAsString());
        d.add("content", f.get("content"));
        d.addProperty("likeCount", String.valueOf(f.getAsJsonArray("likes").size()));
        d.addProperty("isLike", likes(f, viewer) ? "1" : "0");
        JsonArray likers = new JsonArray();
        for (JsonElement id : f.getAsJsonArray("likes")) {
            likers.add(author(id.getAsString()));
        }
        d.add("likes", likers);
        d.add("tags", f.get("tags"));
        d.addProperty("shareURL", server.getBaseUrl() + "/static/ad_101.html");
        d.addProperty("width", "640");
        d.addProperty("height", "640");
        d.addProperty("createTime", f.get("createTime").getAsString());
        d.add("pv", f.get("pv"));
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", d);
    }

    private Object like(Map<String, String> p, JsonObject user, boolean like) {
        JsonObject f = server.find("feeds", "feedId", p.get("feedId"));
        if (f == null) {
            return ShopServer.envelope(CODE_FEED_DELETED, "", null);
        }
        JsonPrimitive id = new JsonPrimitive(user.get("userId").getAsString());
        JsonArray likes = f.getAsJsonArray("likes");
        synchronized (likes) {
            if (like && !likes.contains(id)) {
                likes.add(id);
            } else if (!like) {
                likes.remove(id);
            }
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", null);
    }

    /** Only the author may delete a post. */
    private Object delete(Map<String, String> p, JsonObject user) {
        JsonObject f = server.find("feeds", "feedId", p.get("feedId"));
        if (f == null) {
            return ShopServer.envelope(CODE_FEED_DELETED, "", null);
        }
        if (!f.get("userId").getAsString().equals(user.get("userId").getAsString())) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "只能删除自己的发现", null);
        }
        server.seedArray("feeds").remove(f);
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", null);
    }

    /** A new post: its text, the "#tag " topics in it and its uploaded picture. */
    private Object add(Map<String, String> p, JsonObject user) {
        String image = p.get("imageData");
        if (image == null) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "imageData is required", null);
        }
        String content = p.containsKey("content") ? p.get("content") : "";
        JsonArray tags = new JsonArray();
        Set<String> seen = new LinkedHashSet<String>();
        Matcher m = TAG.matcher(content + " ");
        while (m.find()) {
            if (seen.add(m.group(1))) {
                tags.add(m.group(1));
            }
        }
        JsonArray feeds = server.seedArray("feeds");
        JsonObject f = new JsonObject();
        synchronized (feeds) {
            f.addProperty("feedId", String.valueOf(nextId(feeds, "feedId", 601)));
            f.add("userId", user.get("userId"));
            f.addProperty("imageURL", image);
            f.addProperty("content", content);
            f.add("tags", tags);
            f.add("likes", new JsonArray());
            f.addProperty("pv", "0");
            f.addProperty("createTime", System.currentTimeMillis());
            feeds.add(f);
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", f.get("feedId"));
    }

    /** Topic names containing tagName (all when none), those of the topics list first. */
    private Object tags(Map<String, String> p) {
        String part = p.containsKey("tagName") ? p.get("tagName") : "";
        Set<String> names = new LinkedHashSet<String>();
        for (JsonElement e : server.seedArray("subjects")) {
            names.add(e.getAsJsonObject().get("tagName").getAsString());
        }
        for (JsonElement e : server.seedArray("feeds")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tags")) {
                names.add(t.getAsString());
            }
        }
        JsonArray out = new JsonArray();
        for (String name : names) {
            if (name.contains(part)) {
                JsonObject subject = server.find("subjects", "tagName", name);
                JsonObject tag = new JsonObject();
                tag.addProperty("tagId", subject != null ? subject.get("tagId").getAsLong() : 0L);
                tag.addProperty("tagName", name);
                out.add(tag);
            }
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", page(out, p));
    }

    // ---- comments ----

    private List<JsonObject> commentsOf(String type, String targetId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : server.seedArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("type").getAsString().equals(type) && c.get("collocationGroupId").getAsString().equals(targetId)) {
                out.add(c);
            }
        }
        return out;
    }

    // ---- helpers ----

    /** The user as the lists show authors: userId, nickname, avatarUrl. */
    private JsonObject author(String userId) {
        JsonObject user = server.find("users", "userId", userId);
        JsonObject a = new JsonObject();
        a.addProperty("userId", userId);
        if (user != null) {
            a.add("nickname", user.get("nickName"));
            a.addProperty("avatarUrl", server.getBaseUrl() + user.get("avatar").getAsString());
        }
        return a;
    }

    /** The signed-in user of the request, or null (lists are open to everyone). */
    private String userId(Map<String, String> p) {
        Object id = p.get("userToken") == null ? null : server.withUser(p, user -> user.get("userId").getAsString());
        return id instanceof String ? (String) id : null;
    }

    private static boolean likes(JsonObject feed, String userId) {
        return userId != null && feed.getAsJsonArray("likes").contains(new JsonPrimitive(userId));
    }

    private static long nextId(JsonArray items, String field, long first) {
        long next = first;
        for (JsonElement e : items) {
            next = Math.max(next, e.getAsJsonObject().get(field).getAsLong() + 1);
        }
        return next;
    }

    /** The items from offset, at most limit of them. */
    private static JsonArray page(JsonArray items, Map<String, String> p) {
        int offset = ShopServer.number(p.get("offset"), 0);
        int limit = ShopServer.number(p.get("limit"), items.size());
        JsonArray out = new JsonArray();
        for (Iterator<JsonElement> it = items.iterator(); it.hasNext();) {
            JsonElement e = it.next();
            if (offset-- <= 0 && out.size() < limit) {
                out.add(e);
            }
        }
        return out;
    }
}
