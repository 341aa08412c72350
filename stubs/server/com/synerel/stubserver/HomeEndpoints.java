/*
 * Stand-in for the shop servers' home-tab endpoints (collocations, stylists, comments, hot
 * products, articles), not the vendor's code: answers from the seed's "collocations", "users",
 * "goods", "brands", "articles" and keeps likes, follows and comments in memory.
 */
package com.synerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class HomeEndpoints {
    private final ShopServer server;

    HomeEndpoints(ShopServer server) {
        this.server = server;
        server.route("/zd/collocation_group_list/get/v2", this::collocationList);
    }

    // ---- collocations ----

    /** One page (offset, limit) of the collocations that match the filter tags, newest first. */
    private Object collocationList(Map<String, String> p) {
        int offset = number(p.get("offset"), 0);
        int limit = number(p.get("limit"), 10);
        JsonArray page = new JsonArray();
        int index = 0;
        for (JsonElement e : server.seedArray("collocations")) {
            JsonObject c = e.getAsJsonObject();
            if (!matches(c, p.get("tags"))) {
                continue;
            }
            if (index >= offset && page.size() < limit) {
                page.add(listItem(c));
            }
            index++;
        }
        JsonObject data = new JsonObject();
        data.add("article_list", page);
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    /** tags is "kind:a,b;kind:c;": for each kind the collocation must carry one of the values. */
    private static boolean matches(JsonObject c, String tags) {
        if (tags == null || tags.length() == 0) {
            return true;
        }
        JsonObject filters = c.has("filters") ? c.getAsJsonObject("filters") : new JsonObject();
        for (String part : tags.split(";")) {
            int colon = part.indexOf(':');
            if (colon < 0) {
                continue;
            }
            JsonArray have = filters.has(part.substring(0, colon)) ? filters.getAsJsonArray(part.substring(0, colon))
                    : new JsonArray();
            boolean any = false;
            for (String value : part.substring(colon + 1).split(",")) {
                for (JsonElement h : have) {
                    any |= h.getAsString().equals(value);
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /** The list form of a collocation (CollectionGroupModel), its author as userInfo. */
    private JsonObject listItem(JsonObject c) {
        JsonObject item = server.absolute(c);
        item.remove("filters");
        item.remove("goods");
        JsonObject user = server.find("users", "userId", c.get("userId").getAsString());
        if (user != null) {
            JsonObject info = new JsonObject();
            info.add("userId", user.get("userId"));
            info.add("userName", user.get("nickName"));
            info.add("userEname", user.get("nickName"));
            info.addProperty("userIcon", server.absolute(user).get("avatar").getAsString());
            item.add("userInfo", info);
        }
        return item;
    }

    // ---- plumbing ----

    private static int number(String value, int otherwise) {
        try {
            return value == null || value.length() == 0 ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
