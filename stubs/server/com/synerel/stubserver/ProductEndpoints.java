/*
 * Stand-in server endpoints (not the vendor's code) of the product area: product detail, stock and
 * brand, liked goods and collocations, the wish list, the message reminders and the followed
 * stylists, on the seed's "goods", "brands", "collocations", "messages", the users' own lists
 * ("likedGoods", "wishList") and the "likes" and "follows" that HomeEndpoints keeps.
 */
package com.synerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Map;

class ProductEndpoints {
    /** The detail answer's code for goods the server does not know (the app shows "none"). */
    static final String CODE_NO_GOODS = "200000";

    private final ShopServer server;

    ProductEndpoints(ShopServer server) {
        this.server = server;
        server.route("/zd/goods/detail/v1", this::detail);
        server.route("/neptune/goods/stock/v1", p -> {
            JsonObject goods = server.find("goods", "gid", p.get("gid"));
            if (goods == null) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "no such goods", null);
            }
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", goods.get("sizeTable").deepCopy());
        });
        server.route("/neptune/brand/detail_with_super_script_list/v1", p -> {
            JsonArray out = new JsonArray();
            for (String id : String.valueOf(p.get("brandIdList")).split(",")) {
                JsonObject brand = server.find("brands", "brandId", id.trim());
                if (brand != null) {
                    out.add(urls(brand));
                }
            }
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", out);
        });
        server.route("/zd/favorite_goods_check/get", p -> server.withUser(p, user -> {
            JsonObject data = new JsonObject();
            data.addProperty("favorites_goods", contains(list(user, "likedGoods"), p.get("gId")) ? "1" : "0");
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
        }));
        server.route("/zd/like_goods/post", p -> server.withUser(p, user -> likeGoods(user, p)));
        server.route("/zd/goods/get_related_collocations", this::relatedCollocations);
        server.route("/zd/like_dapei_list/get", p -> server.withUser(p, user -> likedCollocations(user, p)));
        server.route("/zd/like_goods_list/get", p -> server.withUser(p, user -> likedGoods(user, p)));
        server.route("/zd/user/wish_list/list", p -> server.withUser(p, user -> wishList(user, p)));
        server.route("/zd/user/wish_list/people_like/list", this::wishPeople);
        server.route("/zd/user/wish_list/add", p -> server.withUser(p, user -> addWish(user, p)));
        server.route("/zd/user/wish_list/cancel", p -> server.withUser(p, user -> {
            if (removeWish(user, p.get("wishGoodsSn")) == null) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "不在心愿单中", null);
            }
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", null);
        }));
        server.route("/zd/user/wish_list/exist", p -> server.withUser(p, user -> {
            JsonObject data = new JsonObject();
            String sn = String.valueOf(p.get("wishGoodsSn"));
            data.addProperty(sn, findWish(user, sn) != null ? "1" : "0");
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
        }));
        server.route("/zd/user/wish_list/random", p -> server.withUser(p, this::randomWish));
        server.route("/zd/user/wish_list/goods_status", p -> server.withUser(p, this::wishTips));
        server.route("/zd/remind/unreadCount", p -> server.withUser(p, this::unreadCount));
        server.route("/zd/remind/msgList", p -> server.withUser(p, user -> messages(user, p)));
        server.route("/zd/remind/delete", p -> server.withUser(p, user -> deleteMessage(user, p)));
        server.route("/zd/user/follow/list", p -> server.withUser(p, user -> follows(user, p)));
    }

    // ---- goods ----

    private Object detail(Map<String, String> p) {
        JsonObject goods = server.find("goods", "gid", p.get("mid"));
        JsonObject data = new JsonObject();
        if (goods == null) {
            data.addProperty("code", CODE_NO_GOODS);
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
        }
        data.add("type", goods.get("type"));
        data.add("goodsInfo", goodsInfo(goods));
        if (goods.has("wish")) {
            data.add("wishGoodsExt", wishGoodsExt(goods));
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    /** The goods with its brand's names and logo, URLs made absolute. */
    private JsonObject goodsInfo(JsonObject goods) {
        JsonObject info = goods.deepCopy();
        info.remove("wish");
        info.remove("type");
        if (goods.has("smallImage") && !goods.get("smallImage").isJsonArray()) {
            // the cart's goods carry one small image; the detail's goods a list of them
            JsonArray small = new JsonArray();
            small.add(goods.get("smallImage"));
            info.add("smallImage", small);
        }
        JsonObject brand = server.find("brands", "brandId", goods.get("brandId").getAsString());
        if (brand != null) {
            for (String key : new String[] {"brandName", "brandStoreName", "brandStoreSn", "brandStoreSnLogo"}) {
                info.add(key, brand.get(key));
            }
        }
        return urls(info);
    }

    private JsonObject wishGoodsExt(JsonObject goods) {
        JsonObject ext = goods.getAsJsonObject("wish").deepCopy();
        JsonArray people = new JsonArray();
        for (JsonObject user : wishers(goods.get("gid").getAsString())) {
            people.add(userInfo(user));
        }
        ext.addProperty("wishCnt", String.valueOf(people.size()));
        ext.add("wishPeople", people);
        return ext;
    }

    private Object likeGoods(JsonObject user, Map<String, String> p) {
        JsonObject goods = server.find("goods", "gid", p.get("gId"));
        if (goods == null) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "no such goods", null);
        }
        JsonArray liked = list(user, "likedGoods");
        String gid = goods.get("gid").getAsString();
        boolean add = "0".equals(p.get("type"));
        synchronized (server) {
            if (add && !contains(liked, gid)) {
                liked.add(gid);
                addToCount(goods, 1);
            } else if (!add && remove(liked, gid)) {
                addToCount(goods, -1);
            }
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", null);
    }

    private static void addToCount(JsonObject goods, int delta) {
        goods.addProperty("likeCount", String.valueOf(Integer.parseInt(goods.get("likeCount").getAsString()) + delta));
    }

    private Object relatedCollocations(Map<String, String> p) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.seedArray("collocations")) {
            if (contains(e.getAsJsonObject().getAsJsonArray("goodsIds"), p.get("goodsId"))) {
                found.add(collocation(e.getAsJsonObject()));
            }
        }
        JsonObject list = new JsonObject();
        list.add("article_list", page(found, p));
        // the app reads data.data.article_list
        JsonObject data = new JsonObject();
        data.add("data", list);
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    private JsonObject collocation(JsonObject c) {
        JsonObject out = urls(c);
        out.remove("goodsIds");
        JsonObject author = server.find("users", "userId", c.get("userId").getAsString());
        if (author != null) {
            JsonObject info = new JsonObject();
            info.add("userId", author.get("userId"));
            info.add("userName", author.get("nickName"));
            info.addProperty("userIcon", absolute(author.get("avatar").getAsString()));
            out.add("userInfo", info);
        }
        return out;
    }

    // ---- likes ----

    private Object likedCollocations(JsonObject user, Map<String, String> p) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.seedArray("likes")) {
            JsonObject like = e.getAsJsonObject();
            JsonObject c = server.find("collocations", "postId", like.get("id").getAsString());
            if (c != null && "like_dapei".equals(like.get("kind").getAsString())
                    && like.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                found.add(collocation(c));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.add("article_list", page(found, p));
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    private Object likedGoods(JsonObject user, Map<String, String> p) {
        JsonArray found = new JsonArray();
        for (JsonElement id : list(user, "likedGoods")) {
            JsonObject goods = server.find("goods", "gid", id.getAsString());
            if (goods != null) {
                JsonObject item = new JsonObject();
                item.add("userId", user.get("userId"));
                item.add("goodsId", goods.get("gid"));
                item.addProperty("goodsImage", absolute(goods.get("imageURL").getAsString()));
                item.add("goodsName", goods.get("name"));
                item.addProperty("createTime", "1458000000");
                found.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.add("goods_list", page(found, p));
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    // ---- wish list ----

    private Object wishList(JsonObject user, Map<String, String> p) {
        JsonArray items = new JsonArray();
        int onSale = 0;
        for (JsonElement e : list(user, "wishList")) {
            JsonObject wish = e.getAsJsonObject();
            JsonObject goods = server.find("goods", "gid", wish.get("gid").getAsString());
            if (goods == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("gid", goods.get("gid"));
            item.add("goodsName", goods.get("name"));
            item.addProperty("listImageUrl", absolute(goods.get("imageURL").getAsString()));
            item.add("brandStoreName", brandField(goods, "brandStoreName"));
            item.add("marketPrice", goods.get("marketPrice"));
            item.add("vipshopPrice", goods.get("vipshopPrice"));
            item.add("discount", goods.get("discount"));
            item.add("agio", goods.get("agio"));
            item.add("type", goods.get("type"));
            JsonArray sizes = new JsonArray();
            for (String sizeId : wish.get("sizeIds").getAsString().split(",")) {
                for (JsonElement s : goods.getAsJsonArray("sizeTable")) {
                    if (sizeId.equals(s.getAsJsonObject().get("sizeId").getAsString())) {
                        JsonObject size = new JsonObject();
                        size.addProperty("wishSizeId", sizeId);
                        size.add("wishSizeName", s.getAsJsonObject().get("name"));
                        sizes.add(size);
                    }
                }
            }
            item.add("wishSizeList", sizes);
            if (goods.has("wish")) {
                JsonObject ext = wishGoodsExt(goods);
                int missing = Integer.parseInt(ext.get("minWishCnt").getAsString()) - wishers(goods.get("gid").getAsString()).size();
                item.addProperty("status", "0");
                item.add("goodsStatus", ext.get("statusCode"));
                item.add("goodsStatusName", ext.get("statusName"));
                item.add("minWishCnt", ext.get("minWishCnt"));
                item.add("prePrice", ext.get("prePrice"));
                item.addProperty("differenceNumber", String.valueOf(Math.max(missing, 0)));
                if (missing > 0) {
                    item.addProperty("text", "还差" + missing + "人");
                }
            } else if (leavings(goods) > 0) {
                onSale++;
                item.addProperty("status", "1");
                item.addProperty("goodsStatus", "3");
                item.addProperty("goodsStatusName", "已开售");
            } else {
                item.addProperty("status", "0");
                item.addProperty("goodsStatus", "4");
                item.addProperty("goodsStatusName", "已抢光");
                item.add("prePrice", goods.get("vipshopPrice"));
            }
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("allGoodsCount", String.valueOf(items.size()));
        data.addProperty("onSaleGoodsCount", String.valueOf(onSale));
        data.add("goodsList", page(items, p));
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    private Object wishPeople(Map<String, String> p) {
        JsonObject goods = server.find("goods", "gid", p.get("wishGoodsSn"));
        if (goods == null || !goods.has("wish")) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "no such wish goods", null);
        }
        JsonArray people = new JsonArray();
        for (JsonObject user : wishers(goods.get("gid").getAsString())) {
            people.add(userInfo(user));
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasAddWishCount", String.valueOf(people.size()));
        data.add("minWishCount", goods.getAsJsonObject("wish").get("minWishCnt"));
        data.add("userInfoList", page(people, p));
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    private Object addWish(JsonObject user, Map<String, String> p) {
        JsonObject goods = server.find("goods", "gid", p.get("wishGoodsSn"));
        String sizes = p.get("selectedSizeIds");
        if (goods == null || !goods.has("wish")) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "no such wish goods", null);
        }
        if (sizes == null || sizes.length() == 0) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "请选择尺码", null);
        }
        synchronized (server) {
            if (findWish(user, goods.get("gid").getAsString()) != null) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "已在心愿单中", null);
            }
            JsonObject wish = new JsonObject();
            wish.add("gid", goods.get("gid"));
            wish.addProperty("sizeIds", sizes);
            list(user, "wishList").add(wish);
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", userInfo(user));
    }

    private Object randomWish(JsonObject user) {
        JsonObject data = new JsonObject();
        for (JsonElement e : server.seedArray("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (goods.has("wish") && findWish(user, goods.get("gid").getAsString()) == null) {
                data.add("randomGoodsId", goods.get("gid"));
                break;
            }
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    private Object wishTips(JsonObject user) {
        int onSale = 0;
        for (JsonElement e : list(user, "wishList")) {
            JsonObject goods = server.find("goods", "gid", e.getAsJsonObject().get("gid").getAsString());
            if (goods != null && !goods.has("wish") && leavings(goods) > 0) {
                onSale++;
            }
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok",
                onSale == 0 ? null : new JsonPrimitive("你的心愿单中有" + onSale + "件商品已开售，快去看看吧"));
    }

    private JsonObject findWish(JsonObject user, String gid) {
        for (JsonElement e : list(user, "wishList")) {
            if (e.getAsJsonObject().get("gid").getAsString().equals(gid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject removeWish(JsonObject user, String gid) {
        synchronized (server) {
            JsonObject wish = findWish(user, gid);
            if (wish != null) {
                list(user, "wishList").remove(wish);
            }
            return wish;
        }
    }

    private java.util.List<JsonObject> wishers(String gid) {
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : server.seedArray("users")) {
            if (findWish(e.getAsJsonObject(), gid) != null) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ---- messages ----

    private Object unreadCount(JsonObject user) {
        int[] unread = new int[4];
        for (JsonObject m : messagesOf(user, null)) {
            int type = Integer.parseInt(m.get("type").getAsString());
            if ("0".equals(m.get("readStatus").getAsString()) && type >= 1 && type <= 3) {
                unread[type]++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("wishGoods", unread[1]);
        data.addProperty("replyComments", unread[2]);
        data.addProperty("like", unread[3]);
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    /** The user's messages of the type, newest first; listing them marks them read. */
    private Object messages(JsonObject user, Map<String, String> p) {
        JsonArray found = new JsonArray();
        java.util.List<JsonObject> mine = messagesOf(user, p.get("type"));
        for (int i = mine.size() - 1; i >= 0; i--) {
            found.add(urls(mine.get(i)));
        }
        JsonArray page = page(found, p);
        for (JsonElement e : page) {
            JsonObject m = server.find("messages", "notificationId", e.getAsJsonObject().get("notificationId").getAsString());
            m.addProperty("readStatus", "1");
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", page);
    }

    private Object deleteMessage(JsonObject user, Map<String, String> p) {
        JsonObject m = server.find("messages", "notificationId", p.get("notificationId"));
        if (m == null || !m.get("receiveUserId").getAsString().equals(user.get("userId").getAsString())) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "no such message", null);
        }
        synchronized (server) {
            server.seedArray("messages").remove(m);
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", null);
    }

    private java.util.List<JsonObject> messagesOf(JsonObject user, String type) {
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : server.seedArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("receiveUserId").getAsString().equals(user.get("userId").getAsString())
                    && (type == null || type.equals(m.get("type").getAsString()))) {
                out.add(m);
            }
        }
        return out;
    }

    // ---- followed stylists ----

    private Object follows(JsonObject user, Map<String, String> p) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.seedArray("follows")) {
            JsonObject u = server.find("users", "userId", e.getAsJsonObject().get("followedUserId").getAsString());
            if (u != null && e.getAsJsonObject().get("userId").getAsString().equals(user.get("userId").getAsString())) {
                JsonObject info = new JsonObject();
                info.add("userId", u.get("userId"));
                info.add("nickName", u.get("nickName"));
                info.addProperty("avatar", absolute(u.get("avatar").getAsString()));
                info.add("descSign", u.get("signature"));
                info.add("verifiedType", u.get("verifiedType"));
                info.add("gender", new JsonPrimitive(String.valueOf(u.get("gender").getAsInt())));
                int authored = 0;
                for (JsonElement c : server.seedArray("collocations")) {
                    if (u.get("userId").getAsString().equals(c.getAsJsonObject().get("userId").getAsString())) {
                        authored++;
                    }
                }
                info.addProperty("authoredDapei", String.valueOf(authored));
                found.add(info);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("followCount", found.size());
        data.add("userFollowList", page(found, p));
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    // ---- helpers ----

    private JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.add("userId", user.get("userId"));
        info.add("nickname", user.get("nickName"));
        info.addProperty("avatarUrl", absolute(user.get("avatar").getAsString()));
        return info;
    }

    private JsonElement brandField(JsonObject goods, String key) {
        JsonObject brand = server.find("brands", "brandId", goods.get("brandId").getAsString());
        return brand == null ? null : brand.get(key);
    }

    private static int leavings(JsonObject goods) {
        int sum = 0;
        for (JsonElement s : goods.getAsJsonArray("sizeTable")) {
            sum += s.getAsJsonObject().get("leavings").getAsInt();
        }
        return sum;
    }

    /** The user's list named key, made when missing. */
    private static JsonArray list(JsonObject user, String key) {
        synchronized (user) {
            if (!user.has(key)) {
                user.add(key, new JsonArray());
            }
            return user.getAsJsonArray(key);
        }
    }

    private static boolean contains(JsonArray array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (JsonElement e : array) {
            if (e.isJsonPrimitive() && value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static boolean remove(JsonArray array, String value) {
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext();) {
            JsonElement e = it.next();
            if (e.isJsonPrimitive() && value.equals(e.getAsString())) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** The items from offset, at most limit of them (both optional). */
    private static JsonArray page(JsonArray items, Map<String, String> p) {
        int offset = ShopServer.number(p.get("offset"), 0);
        int limit = ShopServer.number(p.get("limit"), items.size());
        JsonArray out = new JsonArray();
        for (int i = offset; i < items.size() && out.size() < limit; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private String absolute(String path) {
        return path.startsWith("/") ? server.getBaseUrl() + path : path;
    }

    /** A deep copy whose "/..." strings, also inside arrays, point at the server. */
    private JsonObject urls(JsonObject item) {
        return (JsonObject) urls((JsonElement) item);
    }

    private JsonElement urls(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                out.add(f.getKey(), urls(f.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(urls(x));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(absolute(e.getAsString()));
        }
        return e.deepCopy();
    }
}
