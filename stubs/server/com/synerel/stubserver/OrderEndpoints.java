/*
 * Stand-in for the shop's address, area, order, logistics and return-goods endpoints (not the
 * vendor's code): they work on the seed's "addresses", "areas", "orders" and "goods" in memory.
 */
package com.synerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

class OrderEndpoints {
    /** How many addresses one user may keep; an add past it is refused with 18501. */
    static final int MAX_ADDRESSES = 5;
    static final int CODE_ADDRESS_OVER_LIMIT = 18501;

    private static final String[] ADDRESS_FIELDS = {"consignee", "mobile", "telephone", "transportDay", "countryId",
            "areaId", "areaName", "address", "postCode", "idcard", "remark"};

    private final ShopServer server;

    OrderEndpoints(ShopServer server) {
        this.server = server;
        server.route("/neptune/address/get_list/v1", p -> server.withUser(p, user -> addressList(user)));
        server.route("/neptune/address/add/v1", p -> server.withUser(p, user -> addAddress(user, p)));
        server.route("/neptune/address/update/v1", p -> server.withUser(p, user -> updateAddress(user, p)));
        server.route("/neptune/address/delete/v1", p -> server.withUser(p, user -> deleteAddress(user, p)));
        server.route("/address/address", this::area);
        server.route("/neptune/order/get_list/v1", p -> server.withUser(p, user -> orderList(user, p)));
        server.route("/neptune/order/get_detail/v1", p -> server.withUser(p, user -> orderDetail(user, p)));
        server.route("/neptune/order/cancel/v1", p -> server.withUser(p, user -> cancelOrders(user, p)));
        server.route("/neptune/order/get_list_count/v1", p -> server.withUser(p, user -> orderCounts(user)));
        server.route("/neptune/order/get_logistics/v1", p -> server.withUser(p, user -> logistics(user, p)));
        server.route("/neptune/return/get_goods_and_reason/v1", p -> server.withUser(p, user -> returnGoods(p)));
        server.route("/neptune/return/apply/v1", p -> server.withUser(p, user -> applyReturn(user, p)));
        server.route("/neptune/return/get_detail/v1", p -> server.withUser(p, user -> returnDetail(user, p)));
    }

    private static String id(JsonObject user) {
        return user.get("userId").getAsString();
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    // ---- addresses ----

    private JsonArray addressesOf(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.seedArray("addresses")) {
            if (id(user).equals(str(e.getAsJsonObject(), "userId"))) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject addressList(JsonObject user) {
        synchronized (server) {
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", addressesOf(user).deepCopy());
        }
    }

    private JsonObject addAddress(JsonObject user, Map<String, String> p) {
        if (empty(p.get("consignee")) || empty(p.get("mobile")) || empty(p.get("areaId"))) {
            return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "consignee, mobile and areaId are required", null);
        }
        synchronized (server) {
            if (addressesOf(user).size() >= MAX_ADDRESSES) {
                return ShopServer.envelope(CODE_ADDRESS_OVER_LIMIT, "too many addresses", null);
            }
            long next = 1;
            for (JsonElement e : server.seedArray("addresses")) {
                next = Math.max(next, Long.parseLong(str(e.getAsJsonObject(), "addressId")) + 1);
            }
            JsonObject a = new JsonObject();
            a.addProperty("addressId", String.valueOf(next));
            a.addProperty("userId", id(user));
            fill(a, p);
            if (addressesOf(user).size() == 0) {
                a.addProperty("isDefault", true);
            }
            keepOneDefault(user, a);
            server.seedArray("addresses").add(a);
            JsonArray out = new JsonArray();
            out.add(a.deepCopy());
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", out);
        }
    }

    private JsonObject updateAddress(JsonObject user, Map<String, String> p) {
        synchronized (server) {
            JsonObject a = ownAddress(user, p.get("addressId"));
            if (a == null) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "no such address", null);
            }
            if (empty(p.get("consignee")) || empty(p.get("mobile"))) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "consignee and mobile are required", null);
            }
            fill(a, p);
            keepOneDefault(user, a);
            JsonArray out = new JsonArray();
            out.add(a.deepCopy());
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", out);
        }
    }

    private JsonObject deleteAddress(JsonObject user, Map<String, String> p) {
        synchronized (server) {
            JsonObject a = ownAddress(user, p.get("addressId"));
            if (a == null) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "no such address", null);
            }
            server.seedArray("addresses").remove(a);
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", null);
        }
    }

    private JsonObject ownAddress(JsonObject user, String addressId) {
        JsonObject a = server.find("addresses", "addressId", addressId);
        return a != null && id(user).equals(str(a, "userId")) ? a : null;
    }

    private static void fill(JsonObject a, Map<String, String> p) {
        for (String field : ADDRESS_FIELDS) {
            if (p.containsKey(field)) {
                a.addProperty(field, p.get(field));
            }
        }
        if (p.containsKey("isDefault")) {
            a.addProperty("isDefault", Boolean.parseBoolean(p.get("isDefault")));
        }
    }

    /** A default address takes the mark from the user's others. */
    private void keepOneDefault(JsonObject user, JsonObject a) {
        if (!a.has("isDefault") || !a.get("isDefault").getAsBoolean()) {
            a.addProperty("isDefault", false);
            return;
        }
        for (JsonElement e : addressesOf(user)) {
            if (e != a) {
                e.getAsJsonObject().addProperty("isDefault", false);
            }
        }
    }

    // ---- areas: {"info": the area asked for, "list": its children}, no envelope ----

    private JsonObject area(Map<String, String> p) {
        String code = p.get("areaid");
        JsonObject answer = new JsonObject();
        JsonElement info = JsonNull.INSTANCE;
        String parent = "";
        if (!empty(code) && !"0".equals(code)) {
            JsonObject a = server.find("areas", "code", code);
            if (a != null) {
                JsonObject detail = a.deepCopy();
                detail.addProperty("full_name", fullName(a));
                detail.addProperty("country_code", "1");
                info = detail;
            }
            parent = code;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : server.seedArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (parent.equals(str(a, "parent_code"))) {
                JsonObject item = new JsonObject();
                item.add("id", a.get("code"));
                item.add("name", a.get("name"));
                list.add(item);
            }
        }
        answer.add("info", info);
        answer.add("list", list);
        return answer;
    }

    private String fullName(JsonObject a) {
        String name = "";
        while (a != null) {
            name = str(a, "name") + name;
            a = empty(str(a, "parent_code")) ? null : server.find("areas", "code", str(a, "parent_code"));
        }
        return name;
    }

    // ---- orders: payStatus -1 cancelled, 0 unpaid, 1 paid, 2 shipped, 3 received, 6 returned ----

    private JsonObject ownOrder(JsonObject user, String orderSn) {
        JsonObject o = server.find("orders", "orderSn", orderSn);
        return o != null && id(user).equals(str(o, "userId")) ? o : null;
    }

    /** The order as the app gets it: each product line with its goods' details. */
    private JsonObject orderView(JsonObject order) {
        JsonObject out = order.deepCopy();
        out.remove("logistics");
        out.remove("returnInfo");
        if (out.has("productList")) {
            for (JsonElement e : out.getAsJsonArray("productList")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject goods = server.find("goods", "gid", str(line, "productId"));
                if (goods != null) {
                    JsonObject info = server.absolute(goods);
                    info.add("id", goods.get("gid"));
                    info.addProperty("sizeName", str(line, "size"));
                    line.add("productInfo", info);
                }
            }
        }
        return out;
    }

    private JsonObject orderList(JsonObject user, Map<String, String> p) {
        synchronized (server) {
            JsonArray out = new JsonArray();
            for (JsonElement e : server.seedArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (id(user).equals(str(o, "userId")) && (empty(p.get("payStatus")) || p.get("payStatus").equals(str(o, "payStatus")))) {
                    out.add(orderView(o));
                }
            }
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", out);
        }
    }

    private JsonObject orderDetail(JsonObject user, Map<String, String> p) {
        synchronized (server) {
            JsonObject o = ownOrder(user, p.get("ordersn"));
            if (o == null) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "no such order", null);
            }
            JsonArray out = new JsonArray();
            out.add(orderView(o));
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", out);
        }
    }

    /** Cancels each order of the comma-separated ordersn; only unpaid or paid, unshipped ones can be. */
    private JsonObject cancelOrders(JsonObject user, Map<String, String> p) {
        synchronized (server) {
            String sns = p.get("ordersn");
            if (empty(sns)) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "ordersn is required", null);
            }
            for (String sn : sns.split(",")) {
                JsonObject o = ownOrder(user, sn);
                String pay = o == null ? null : str(o, "payStatus");
                if (!"0".equals(pay) && !"1".equals(pay)) {
                    return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "order " + sn + " cannot be cancelled", null);
                }
            }
            for (String sn : sns.split(",")) {
                JsonObject o = ownOrder(user, sn);
                o.addProperty("payStatus", "-1");
                o.addProperty("payStatusName", "已取消");
                o.addProperty("status", "97");
                o.addProperty("statusName", "已取消");
            }
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", null);
        }
    }

    private JsonObject orderCounts(JsonObject user) {
        synchronized (server) {
            int all = 0, unpaid = 0, shipping = 0;
            for (JsonElement e : server.seedArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (id(user).equals(str(o, "userId"))) {
                    all++;
                    unpaid += "0".equals(str(o, "payStatus")) ? 1 : 0;
                    shipping += "1".equals(str(o, "payStatus")) || "2".equals(str(o, "payStatus")) ? 1 : 0;
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("allCount", String.valueOf(all));
            counts.addProperty("pendingPayCount", String.valueOf(unpaid));
            counts.addProperty("shippingCount", String.valueOf(shipping));
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", counts);
        }
    }

    /** The tracking of a shipped order; an order not yet handed to the carrier has none. */
    private JsonObject logistics(JsonObject user, Map<String, String> p) {
        synchronized (server) {
            JsonObject o = ownOrder(user, p.get("ordersn"));
            if (o == null || !o.has("logistics")) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "暂无物流信息", null);
            }
            JsonArray out = new JsonArray();
            out.add(o.get("logistics").deepCopy());
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", out);
        }
    }

    // ---- returns: a received order's goods go back with a reason; the order is then "returned" ----

    /** Whether each goods may be returned (goods marked returnedGood "0" may not), and the reasons. */
    private JsonObject returnGoods(Map<String, String> p) {
        synchronized (server) {
            JsonArray goods = new JsonArray();
            for (String goodsId : String.valueOf(p.get("goodsIdList")).split(",")) {
                JsonObject g = server.find("goods", "gid", goodsId);
                if (g != null) {
                    JsonObject back = new JsonObject();
                    back.addProperty("goodsId", goodsId);
                    back.addProperty("canBackGoods", !"0".equals(str(g, "returnedGood")));
                    goods.add(back);
                }
            }
            JsonObject common = new JsonObject();
            common.addProperty("cateId", "0");
            common.add("reasonList", server.seedArray("returnReasons").deepCopy());
            JsonArray commons = new JsonArray();
            commons.add(common);
            JsonObject data = new JsonObject();
            data.add("backGoodsList", goods);
            data.add("commonCateBackReasonList", commons);
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
        }
    }

    /** returnGoodsList: [{"goodsSizeId","goodsNum","reasonId"}] of the received order ordersn. */
    private JsonObject applyReturn(JsonObject user, Map<String, String> p) {
        synchronized (server) {
            JsonObject o = ownOrder(user, p.get("ordersn"));
            if (o == null || !"3".equals(str(o, "payStatus"))) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "this order cannot be returned", null);
            }
            JsonArray asked;
            try {
                asked = JsonParser.parseString(String.valueOf(p.get("returnGoodsList"))).getAsJsonArray();
            } catch (RuntimeException e) {
                asked = new JsonArray();
            }
            double money = 0;
            for (JsonElement e : asked) {
                JsonObject item = e.getAsJsonObject();
                JsonObject line = null;
                for (JsonElement l : o.getAsJsonArray("productList")) {
                    if (String.valueOf(str(item, "goodsSizeId")).equals(str(l.getAsJsonObject(), "size"))) {
                        line = l.getAsJsonObject();
                    }
                }
                int num = item.has("goodsNum") ? item.get("goodsNum").getAsInt() : 0;
                if (line == null || num < 1 || num > Integer.parseInt(str(line, "num"))
                        || server.find("returnReasons", "reasonId", str(item, "reasonId")) == null) {
                    return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "invalid return goods", null);
                }
                money += num * Double.parseDouble(str(line, "endPrice"));
            }
            if (asked.size() == 0) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "no goods to return", null);
            }
            JsonObject amount = new JsonObject();
            amount.addProperty("totalMoney", String.format("%.2f", money));
            amount.addProperty("returnSurplus", String.format("%.2f", money));
            amount.addProperty("couponMoney", "0");
            amount.addProperty("activeFavMoney", "0");
            JsonObject info = new JsonObject();
            info.addProperty("ordersn", str(o, "orderSn"));
            info.addProperty("status", "53");
            info.addProperty("statusName", "退货申请已提交");
            info.add("returnGoodsList", asked);
            info.add("returnAmount", amount);
            info.add("returnAddress", server.seedArray("returnAddresses").get(0).deepCopy());
            o.add("returnInfo", info);
            o.addProperty("payStatus", "6");
            o.addProperty("statusName", "已退货");
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", info.get("returnAddress").deepCopy());
        }
    }

    private JsonObject returnDetail(JsonObject user, Map<String, String> p) {
        synchronized (server) {
            JsonObject o = ownOrder(user, p.get("ordersn"));
            if (o == null || !o.has("returnInfo")) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "no return for this order", null);
            }
            JsonObject detail = o.getAsJsonObject("returnInfo").deepCopy();
            detail.remove("returnGoodsList");
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", detail);
        }
    }
}
