/*
 * Stand-in for the shop servers' home-tab endpoints (collocations, stylists, comments, hot
 * products, articles), not the vendor's code: answers from the seed's "collocations", "users",
 * "goods", "brands", "articles" and keeps likes, follows and comments in memory.
 */
package com.synerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

class HomeEndpoints {
    private final ShopServer server;
    /** Ids of the comments posted here (the seeded ones are below 9000). */
    private int nextCommentId = 9000;

    HomeEndpoints(ShopServer server) {
        this.server = server;
        server.route("/zd/collocation_group_list/get/v2", this::collocationList);
        server.route("/zd/collocation/group/detail/v2", p -> detail(p.get("collocationGroupId")));
        server.route("/zd/dpzx/detail", p -> detail(p.get("postId")));
        server.route("/zd/favorite_check/get", p -> server.withUser(p, user -> favoriteCheck(user, p)));
        server.route("/zd/like_dapei/post", p -> server.withUser(p, user -> like(user, "collocations", "postId",
                p.get("collocationId"), "like_dapei", p.get("type"))));
        server.route("/zd/collocation/comment/list", this::comments);
        server.route("/zd/collocation/comment/add", p -> server.withUser(p, user -> addComment(user, p)));
        server.route("/zd/collocation/comment/delete", p -> server.withUser(p, user -> deleteComment(user, p.get("commentId"))));
        server.route("/zd/user/info/get", p -> p.get("userId") != null ? coordinator(p.get("userId"))
                : server.withUser(p, user -> coordinator(user.get("userId").getAsString())));
        server.route("/zd/collocation_group_list/get_by_user", this::collocationsOfUser);
        server.route("/zd/user/bgimage/update", p -> server.withUser(p, user -> background(user, p)));
        server.route("/zd/brand/onsale", p -> ok(brandsOnSale()));
        server.route("/zd/brand/detail/v3", p -> brandDetail(p.get("brandId")));
        server.route("/neptune/goods/list/v1", this::goodsOfBrand);
        server.route("/zd/article_enhanced/get", p -> article(p.get("articleId")));
        server.route("/zd/article_content/get", p -> articleContent(p.get("articleUrl")));
        server.route("/zd/article_goods_list/get", p -> articleGoods(p.get("articleId")));
        server.route("/zd/like_article/post", p -> server.withUser(p, user -> like(user, "articles", "postId",
                p.get("articleId"), "like_article", p.get("type"))));
        server.route("/zd/user/follow/add", p -> server.withUser(p, user -> follow(user, p.get("followedUserId"), true)));
        server.route("/zd/user/follow/delete", p -> server.withUser(p, user -> follow(user, p.get("followedUserId"), false)));
        server.route("/zd/user/follow/check", p -> server.withUser(p, user -> ok(new JsonPrimitive(
                following(user.get("userId").getAsString(), p.get("followedUserId")) ? "true" : "false"))));
    }

    // ---- collocations ----

    /** One page (offset, limit) of the collocations that match the filter tags, newest first. */
    private Object collocationList(Map<String, String> p) {
        int offset = ShopServer.number(p.get("offset"), 0);
        int limit = ShopServer.number(p.get("limit"), 10);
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

    /** The detail form of a collocation (CollectionDpGroupModel / VszdCollocationGroup). */
    private Object detail(String postId) {
        JsonObject c = server.find("collocations", "postId", postId);
        if (c == null) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "搭配不存在", null);
        }
        JsonObject d = server.absolute(c);
        d.remove("filters");
        d.remove("goods");
        JsonObject user = server.find("users", "userId", c.get("userId").getAsString());
        if (user != null) {
            d.add("author", person(user));
        }
        JsonArray goods = new JsonArray();
        for (JsonElement gid : c.getAsJsonArray("goods")) {
            JsonObject g = server.absolute(server.find("goods", "gid", gid.getAsString()));
            JsonObject base = new JsonObject();
            base.add("gid", g.get("gid"));
            base.add("name", g.get("name"));
            base.add("marketPrice", g.get("marketPrice"));
            base.add("vipShopPrice", g.get("vipshopPrice"));
            base.add("discount", g.get("discount"));
            base.add("image", g.get("image"));
            base.add("brandStoreSnName", g.get("brandName"));
            JsonObject item = new JsonObject();
            item.addProperty("type", "0");
            item.add("baseInfo", base);
            goods.add(item);
        }
        JsonObject picture = new JsonObject();
        picture.addProperty("collocationId", postId);
        picture.add("name", c.get("title"));
        picture.add("largeImageUrl", d.get("coverImage"));
        picture.addProperty("width", 600);
        picture.addProperty("height", 800);
        picture.add("goodsTagList", new JsonArray());
        picture.add("goodsList", goods);
        JsonArray diffData = new JsonArray();
        diffData.add(picture);
        d.add("diffData", diffData);
        JsonArray liked = new JsonArray();
        for (JsonElement e : server.seedArray("likes")) {
            JsonObject like = e.getAsJsonObject();
            if (postId.equals(like.get("id").getAsString()) && "like_dapei".equals(like.get("kind").getAsString())) {
                liked.add(person(server.find("users", "userId", like.get("userId").getAsString())));
            }
        }
        d.add("likedUsers", liked);
        d.addProperty("shareHtmlUrl", server.getBaseUrl() + "/static/ad_101.html");
        return ok(d);
    }

    /** nickname, userId, avatarUrl of a user (the EditorInfo / UserInfo forms). */
    private JsonObject person(JsonObject user) {
        JsonObject p = new JsonObject();
        p.add("nickname", user.get("nickName"));
        p.add("userId", user.get("userId"));
        p.addProperty("avatarUrl", server.absolute(user).get("avatar").getAsString());
        return p;
    }

    // ---- stylists ----

    /** CoordinatorInfo of a user: profile, follower count, collocation count. */
    private Object coordinator(String userId) {
        JsonObject user = server.find("users", "userId", userId);
        if (user == null) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "用户不存在", null);
        }
        JsonObject abs = server.absolute(user);
        JsonObject info = new JsonObject();
        info.add("userId", user.get("userId"));
        info.add("nickName", user.get("nickName"));
        info.add("avatar", abs.get("avatar"));
        info.add("descSign", user.get("signature"));
        info.add("gender", user.get("gender"));
        info.add("birthday", user.get("birthday"));
        if (user.has("verifiedType")) {
            info.add("verifiedType", user.get("verifiedType"));
        }
        if (user.has("backgroundUrl")) {
            info.add("backgroundUrl", abs.get("backgroundUrl"));
        }
        int followers = 0;
        int following = 0;
        for (JsonElement e : server.seedArray("follows")) {
            followers += userId.equals(e.getAsJsonObject().get("followedUserId").getAsString()) ? 1 : 0;
            following += userId.equals(e.getAsJsonObject().get("userId").getAsString()) ? 1 : 0;
        }
        info.addProperty("beingFollowed", String.valueOf(followers));
        info.addProperty("followedPeople", String.valueOf(following));
        int authored = 0;
        for (JsonElement e : server.seedArray("collocations")) {
            authored += userId.equals(e.getAsJsonObject().get("userId").getAsString()) ? 1 : 0;
        }
        info.addProperty("authoredDapei", String.valueOf(authored));
        return ok(info);
    }

    /** One page of the collocations a user made. */
    private Object collocationsOfUser(Map<String, String> p) {
        int offset = ShopServer.number(p.get("offset"), 0);
        int limit = ShopServer.number(p.get("limit"), 20);
        JsonArray page = new JsonArray();
        int index = 0;
        for (JsonElement e : server.seedArray("collocations")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equals(p.get("userId"))) {
                if (index >= offset && page.size() < limit) {
                    page.add(listItem(c));
                }
                index++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("article_list", page);
        return ok(data);
    }

    /** The uploaded picture (backgroundURL, a file part) becomes the user's background. */
    private Object background(JsonObject user, Map<String, String> p) {
        String url = p.get("backgroundURL");
        if (url == null) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "backgroundURL is required", null);
        }
        user.addProperty("backgroundUrl", url);
        JsonObject data = new JsonObject();
        data.addProperty("backgroundUrl", url);
        return ok(data);
    }

    // ---- hot products ----

    /** The brands on sale (HotProductInfo). */
    private JsonArray brandsOnSale() {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.seedArray("brands")) {
            JsonObject b = server.absolute(e.getAsJsonObject());
            JsonObject info = new JsonObject();
            info.add("bid", b.get("brandId"));
            info.add("name", b.get("brandName"));
            info.add("brandImage", b.get("image"));
            info.add("agio", b.get("agio"));
            info.add("explanation", b.get("explanation"));
            info.add("brand_store_sn", b.get("brandStoreSn"));
            info.add("warehouse", b.get("warehouse"));
            info.addProperty("imageWidth", "600");
            info.addProperty("imageHeight", "300");
            list.add(info);
        }
        return list;
    }

    private Object brandDetail(String brandId) {
        JsonObject b = server.find("brands", "brandId", brandId);
        if (b == null) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "品牌不存在", null);
        }
        return ok(server.absolute(b));
    }

    /** The brand's goods (HotGoodInfo): limit of them from start, which counts from 1. */
    private Object goodsOfBrand(Map<String, String> p) {
        int start = Math.max(ShopServer.number(p.get("start"), 1), 1);
        int limit = ShopServer.number(p.get("limit"), 20);
        JsonArray list = new JsonArray();
        int index = 1;
        for (JsonElement e : server.seedArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("brandId").getAsString().equals(p.get("brandId"))) {
                if (index >= start && list.size() < limit) {
                    list.add(server.absolute(g));
                }
                index++;
            }
        }
        return ok(list);
    }

    // ---- recommendation articles ----

    /** {article: RecomendationSubjectDetailInfo}. */
    private Object article(String articleId) {
        JsonObject a = server.find("articles", "postId", articleId);
        if (a == null) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "文章不存在", null);
        }
        JsonObject article = server.absolute(a);
        article.remove("pages");
        article.remove("goods");
        JsonObject data = new JsonObject();
        data.add("article", article);
        return ok(data);
    }

    /** The pages of the article at articleUrl (RecomendationSubjectInfo). */
    private Object articleContent(String articleUrl) {
        for (JsonElement e : server.seedArray("articles")) {
            JsonObject a = server.absolute(e.getAsJsonObject());
            if (a.get("url").getAsString().equals(articleUrl)) {
                JsonArray pages = new JsonArray();
                for (JsonElement page : e.getAsJsonObject().getAsJsonArray("pages")) {
                    pages.add(server.absolute(page.getAsJsonObject()));
                }
                JsonObject data = new JsonObject();
                data.addProperty("articleUrl", articleUrl);
                data.add("pageList", pages);
                return ok(data);
            }
        }
        return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "文章不存在", null);
    }

    /** {goods_list: [VipProductItem]} of the article. */
    private Object articleGoods(String articleId) {
        JsonObject a = server.find("articles", "postId", articleId);
        if (a == null) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "文章不存在", null);
        }
        JsonArray goods = new JsonArray();
        for (JsonElement gid : a.getAsJsonArray("goods")) {
            JsonObject g = server.absolute(server.find("goods", "gid", gid.getAsString()));
            // VipProductItem reads smallImage as a list of pictures
            if (g.has("smallImage") && g.get("smallImage").isJsonPrimitive()) {
                JsonArray small = new JsonArray();
                small.add(g.remove("smallImage"));
                g.add("smallImage", small);
            }
            goods.add(g);
        }
        JsonObject data = new JsonObject();
        data.add("goods_list", goods);
        return ok(data);
    }

    // ---- comments ----

    /** The item's comments, newest first: {count, commentList} from offset, at most limit. */
    private Object comments(Map<String, String> p) {
        int offset = ShopServer.number(p.get("offset"), 0);
        int limit = ShopServer.number(p.get("limit"), 10);
        JsonArray list = new JsonArray();
        int count = 0;
        JsonArray all = server.seedArray("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            // an item is its id within its kind (type: 1 collocation, 3 consultation, 4 discover post)
            if (!c.get("collocationGroupId").getAsString().equals(p.get("collocationGroupId"))
                    || (p.get("type") != null && !p.get("type").equals(c.get("type").getAsString()))) {
                continue;
            }
            if (count >= offset && list.size() < limit) {
                list.add(commentModel(c));
            }
            count++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        data.add("commentList", list);
        return ok(data);
    }

    /** CommentModel: commentId, content, createTime (ms), userInfo of the commenter. */
    private JsonObject commentModel(JsonObject c) {
        JsonObject m = new JsonObject();
        m.add("commentId", c.get("commentId"));
        m.add("content", c.get("content"));
        m.add("createTime", c.get("createTime"));
        m.add("userInfo", person(server.find("users", "userId", c.get("userId").getAsString())));
        return m;
    }

    private synchronized Object addComment(JsonObject user, Map<String, String> p) {
        String content = p.get("content");
        if (content == null || content.trim().length() == 0 || p.get("collocationGroupId") == null) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "评论内容不能为空", null);
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", String.valueOf(nextCommentId++));
        c.addProperty("type", p.get("type"));
        c.addProperty("collocationGroupId", p.get("collocationGroupId"));
        c.addProperty("content", content);
        c.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        c.add("userId", user.get("userId"));
        for (String reply : new String[] {"replyCommentId", "replyUserId", "replyUserName"}) {
            if (p.get(reply) != null) {
                c.addProperty(reply, p.get(reply));
            }
        }
        server.seedArray("comments").add(c);
        return ok(commentModel(c));
    }

    /** Only the commenter may delete a comment. */
    private synchronized Object deleteComment(JsonObject user, String commentId) {
        JsonObject c = server.find("comments", "commentId", commentId);
        if (c == null || !c.get("userId").getAsString().equals(user.get("userId").getAsString())) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "不能删除该评论", null);
        }
        server.seedArray("comments").remove(c);
        return ok(null);
    }

    // ---- likes and follows ----

    private JsonObject findLike(String userId, String kind, String id) {
        for (JsonElement e : server.seedArray("likes")) {
            JsonObject like = e.getAsJsonObject();
            if (like.get("userId").getAsString().equals(userId) && like.get("kind").getAsString().equals(kind)
                    && like.get("id").getAsString().equals(id)) {
                return like;
            }
        }
        return null;
    }

    /** data[typeNames] is "1" when the user likes the item ids. */
    private Object favoriteCheck(JsonObject user, Map<String, String> p) {
        String kind = p.get("typeNames");
        JsonObject data = new JsonObject();
        data.addProperty(kind, findLike(user.get("userId").getAsString(), kind, p.get("ids")) != null ? "1" : "0");
        return ok(data);
    }

    /** type 0 likes the item, type 1 takes the like back; the item's likeCount follows. */
    private synchronized Object like(JsonObject user, String key, String idField, String id, String kind, String type) {
        JsonObject item = server.find(key, idField, id);
        if (item == null) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "not found", null);
        }
        String userId = user.get("userId").getAsString();
        JsonObject like = findLike(userId, kind, id);
        int count = ShopServer.number(item.has("likeCount") ? item.get("likeCount").getAsString() : null, 0);
        if ("1".equals(type)) {
            if (like != null) {
                server.seedArray("likes").remove(like);
                count--;
            }
        } else if (like == null) {
            like = new JsonObject();
            like.addProperty("userId", userId);
            like.addProperty("kind", kind);
            like.addProperty("id", id);
            server.seedArray("likes").add(like);
            count++;
        }
        item.addProperty("likeCount", String.valueOf(count));
        return ok(null);
    }

    boolean following(String userId, String followedUserId) {
        for (JsonElement e : server.seedArray("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsString().equals(userId) && f.get("followedUserId").getAsString().equals(followedUserId)) {
                return true;
            }
        }
        return false;
    }

    private synchronized Object follow(JsonObject user, String followedUserId, boolean on) {
        if (server.find("users", "userId", followedUserId) == null) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "用户不存在", null);
        }
        String userId = user.get("userId").getAsString();
        JsonArray follows = server.seedArray("follows");
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject f = follows.get(i).getAsJsonObject();
            if (f.get("userId").getAsString().equals(userId) && f.get("followedUserId").getAsString().equals(followedUserId)) {
                follows.remove(i);
            }
        }
        if (on) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", userId);
            f.addProperty("followedUserId", followedUserId);
            follows.add(f);
        }
        return ok(null);
    }

    // ---- plumbing ----

    private static JsonObject ok(JsonElement data) {
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }
}
