/*
 * Stand-in for the shop's cart, checkout, usable-coupon, order-create and pay endpoints (not the
 * vendor's code). The state lives in the server's seed: each user's cart lines under "carts", the
 * lines that left the cart under "cart_history", issued add-to-cart captchas under "cart_captchas",
 * created orders under "orders"; stock is the goods' sizeTable "leavings".
 */
package com.synerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class CartEndpoints {
    static final int CODE_CART_EMPTY = 11008;
    static final int CODE_CART_CAPTCHA = 11030;
    static final int CODE_STOCK = 11001;
    static final int CODE_CAPTCHA_WRONG = 11031;
    static final int CODE_WAREHOUSE_CHANGED = 15003;
    /** How long a cart is kept after a change, in seconds. */
    static final long CART_LIFETIME = 20 * 60;
    /** The shop's own goods: coupons and gift cards are for them. */
    static final String SHOP_SUPPLIER = "0";

    private final ShopServer server;
    /** userId → when the user's cart expires (ms). */
    private final Map<String, Long> expiry = new HashMap<String, Long>();

    CartEndpoints(ShopServer server) {
        this.server = server;
        server.route("/neptune/cart/get_cart/v1", p -> server.withUser(p, u -> cartAnswer(u, p)));
        server.route("/neptune/cart/add/v1", p -> server.withUser(p, u -> add(u, p)));
        server.route("/neptune/cart/get_captcha/v1", p -> server.withUser(p, this::captcha));
        server.route("/neptune/cart/update_num/v1", p -> server.withUser(p, u -> update(u, p)));
        server.route("/neptune/cart/delete/v1", p -> server.withUser(p, u -> delete(u, p)));
        server.route("/neptune/cart/extend_time/v1", p -> server.withUser(p, u -> extend(u)));
        server.route("/neptune/cart/get_history/v1", p -> server.withUser(p, u -> history(u)));
        server.route("/neptune/cart/delete_history/v1", p -> server.withUser(p, u -> deleteHistory(u, p)));
        server.route("/neptune/coupon/get_usable_list/v1", p -> server.withUser(p, u -> usableCoupons(u, p)));
        server.route("/neptune/checkout/calc_amount/v1", p -> server.withUser(p, u -> calcAmount(u, p)));
        server.route("/neptune/order/create/v1", p -> server.withUser(p, u -> createOrder(u, p)));
        server.route("/neptune/pay/get_payment_type/v1", p -> server.withUser(p, u -> payTypes()));
        server.route("/neptune/pay/get_bank_list/v1", p -> server.withUser(p, u -> banks()));
        server.route("/neptune/pay/redirect_to_payment/v1", p -> server.withUser(p, u -> payment(u, p)));
    }

    // ---- goods ----

    /** The goods item holding the size, else null. */
    JsonObject goodsOfSize(String sizeId) {
        for (JsonElement e : server.seedArray("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (sizeOf(goods, sizeId) != null) {
                return goods;
            }
        }
        return null;
    }

    static JsonObject sizeOf(JsonObject goods, String sizeId) {
        if (sizeId == null || !goods.has("sizeTable")) {
            return null;
        }
        for (JsonElement s : goods.getAsJsonArray("sizeTable")) {
            if (sizeId.equals(s.getAsJsonObject().get("sizeId").getAsString())) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- cart ----

    /** The user's cart line of the size (changed in place), else null. */
    JsonObject line(String userId, String sizeId) {
        for (JsonElement e : server.seedArray("carts")) {
            JsonObject l = e.getAsJsonObject();
            if (userId.equals(l.get("userId").getAsString()) && l.get("sizeId").getAsString().equals(sizeId)) {
                return l;
            }
        }
        return null;
    }

    /** The user's cart lines; an expired cart is emptied first. */
    JsonArray lines(String userId) {
        synchronized (server) {
            if (expiry.containsKey(userId) && expiry.get(userId) < System.currentTimeMillis()) {
                clear(userId);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : server.seedArray("carts")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                out.add(e);
            }
        }
        if (out.size() > 0 && !expiry.containsKey(userId)) {
            // lines seeded without a change here: their lifetime starts now
            expiry.put(userId, System.currentTimeMillis() + CART_LIFETIME * 1000);
        }
        return out;
    }

    /** Empties the user's cart, its lines going to the history. */
    void clear(String userId) {
        for (Iterator<JsonElement> it = server.seedArray("carts").iterator(); it.hasNext();) {
            JsonObject l = it.next().getAsJsonObject();
            if (userId.equals(l.get("userId").getAsString())) {
                it.remove();
                toHistory(l);
            }
        }
        expiry.remove(userId);
    }

    private void toHistory(JsonObject l) {
        JsonArray history = server.seedArray("cart_history");
        for (Iterator<JsonElement> it = history.iterator(); it.hasNext();) {
            JsonObject h = it.next().getAsJsonObject();
            if (h.get("userId").equals(l.get("userId")) && h.get("sizeId").equals(l.get("sizeId"))) {
                it.remove();
            }
        }
        history.add(l);
    }

    private Object add(JsonObject user, Map<String, String> p) {
        String userId = user.get("userId").getAsString();
        synchronized (server) {
            JsonObject goods = goodsOfSize(p.get("sizeId"));
            int num = parseInt(p.get("sizeNum"));
            if (goods == null || num <= 0) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "商品不存在", null);
            }
            if (goods.has("addCaptcha") && goods.get("addCaptcha").getAsBoolean()) {
                String captcha = p.get("captcha");
                if (captcha == null || captcha.isEmpty()) {
                    return ShopServer.envelope(CODE_CART_CAPTCHA, "请输入验证码", null);
                }
                JsonObject issued = server.find("cart_captchas", "uuid", p.get("uuid"));
                if (issued == null || !issued.get("userId").getAsString().equals(userId)
                        || !issued.get("code").getAsString().equalsIgnoreCase(captcha)) {
                    return ShopServer.envelope(CODE_CAPTCHA_WRONG, "验证码错误", null);
                }
                server.seedArray("cart_captchas").remove(issued);
            }
            JsonObject line = line(userId, p.get("sizeId"));
            int total = num + (line == null ? 0 : line.get("num").getAsInt());
            if (total > sizeOf(goods, p.get("sizeId")).get("leavings").getAsInt()) {
                return ShopServer.envelope(CODE_STOCK, "库存不足", null);
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("userId", userId);
                line.addProperty("sizeId", p.get("sizeId"));
                line.addProperty("id", UUID.randomUUID().toString());
                line.addProperty("addTime", System.currentTimeMillis() / 1000);
                server.seedArray("carts").add(line);
            }
            line.addProperty("num", total);
            expiry.put(userId, System.currentTimeMillis() + CART_LIFETIME * 1000);
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", new JsonObject());
        }
    }

    /** Issues a captcha (a picture and a uuid) that the next add with it must match. */
    private Object captcha(JsonObject user) {
        JsonObject issued = new JsonObject();
        issued.addProperty("uuid", UUID.randomUUID().toString());
        issued.addProperty("code", Integer.toString(1000 + new java.util.Random().nextInt(9000)));
        issued.addProperty("userId", user.get("userId").getAsString());
        synchronized (server) {
            server.seedArray("cart_captchas").add(issued);
        }
        JsonObject data = new JsonObject();
        data.add("uuid", issued.get("uuid"));
        data.addProperty("picString", captchaPicture());
        data.addProperty("expireTime", "300");
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    private String captchaPicture() {
        try {
            java.net.URL url = ShopServer.class.getResource("static/ad_101.png");
            byte[] png = url != null ? url.openStream().readAllBytes()
                    : Files.readAllBytes(new File("stubs/server/com/synerel/stubserver/static/ad_101.png").toPath());
            return Base64.getEncoder().encodeToString(png);
        } catch (IOException e) {
            return "";
        }
    }

    private Object update(JsonObject user, Map<String, String> p) {
        String userId = user.get("userId").getAsString();
        synchronized (server) {
            JsonObject line = line(userId, p.get("sizeId"));
            int num = parseInt(p.get("sizeNum"));
            if (line == null || num <= 0) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "商品不在购物车中", null);
            }
            if (num > sizeOf(goodsOfSize(p.get("sizeId")), p.get("sizeId")).get("leavings").getAsInt()) {
                return ShopServer.envelope(CODE_STOCK, "库存不足", null);
            }
            line.addProperty("num", num);
            return cartAnswer(user, p);
        }
    }

    private Object delete(JsonObject user, Map<String, String> p) {
        String userId = user.get("userId").getAsString();
        synchronized (server) {
            JsonObject line = line(userId, p.get("sizeId"));
            if (line != null) {
                server.seedArray("carts").remove(line);
                toHistory(line);
            }
            return cartAnswer(user, p);
        }
    }

    private Object extend(JsonObject user) {
        String userId = user.get("userId").getAsString();
        synchronized (server) {
            if (lines(userId).size() == 0) {
                return ShopServer.envelope(CODE_CART_EMPTY, "购物车为空", null);
            }
            expiry.put(userId, System.currentTimeMillis() + CART_LIFETIME * 1000);
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", new JsonObject());
        }
    }

    private Object history(JsonObject user) {
        JsonArray out = new JsonArray();
        synchronized (server) {
            for (JsonElement e : server.seedArray("cart_history")) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("userId").getAsString().equals(user.get("userId").getAsString())) {
                    out.add(sizeInfo(h));
                }
            }
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", out);
    }

    private Object deleteHistory(JsonObject user, Map<String, String> p) {
        synchronized (server) {
            for (Iterator<JsonElement> it = server.seedArray("cart_history").iterator(); it.hasNext();) {
                JsonObject h = it.next().getAsJsonObject();
                if (h.get("userId").equals(user.get("userId")) && h.get("sizeId").getAsString().equals(p.get("sizeId"))) {
                    it.remove();
                }
            }
        }
        return history(user);
    }

    /** The cart as the app reads it, or 11008 when it is empty. */
    Object cartAnswer(JsonObject user, Map<String, String> p) {
        String userId = user.get("userId").getAsString();
        synchronized (server) {
            JsonArray lines = lines(userId);
            if (lines.size() == 0) {
                return ShopServer.envelope(CODE_CART_EMPTY, "购物车为空", null);
            }
            Map<String, JsonObject> suppliers = new LinkedHashMap<String, JsonObject>();
            BigDecimal goodsTotal = BigDecimal.ZERO;
            BigDecimal marketTotal = BigDecimal.ZERO;
            int skuCount = 0;
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                JsonObject goods = goodsOfSize(l.get("sizeId").getAsString());
                String supplierId = goods.get("supplierId").getAsString();
                JsonObject supplier = suppliers.get(supplierId);
                if (supplier == null) {
                    supplier = new JsonObject();
                    supplier.addProperty("supplierId", supplierId);
                    supplier.add("supplierName", goods.get("supplierName"));
                    JsonObject info = new JsonObject();
                    info.addProperty("supplierId", supplierId);
                    info.add("supplierName", goods.get("supplierName"));
                    info.addProperty("count", "1");
                    info.addProperty("hasInvoice", "1");
                    info.add("amounts", new JsonObject());
                    info.addProperty("skuCount", 0);
                    info.addProperty("goodsTotal", "0");
                    supplier.add("info", info);
                    supplier.add("brandList", new JsonArray());
                    suppliers.put(supplierId, supplier);
                }
                JsonObject group = new JsonObject();
                group.add("title", goods.get("brandName"));
                JsonArray sizes = new JsonArray();
                sizes.add(sizeInfo(l));
                group.add("sizeList", sizes);
                supplier.getAsJsonArray("brandList").add(group);
                int num = l.get("num").getAsInt();
                BigDecimal lineTotal = new BigDecimal(goods.get("vipshopPrice").getAsString()).multiply(BigDecimal.valueOf(num));
                BigDecimal lineMarket = new BigDecimal(goods.get("marketPrice").getAsString()).multiply(BigDecimal.valueOf(num));
                JsonObject info = supplier.getAsJsonObject("info");
                info.addProperty("skuCount", info.get("skuCount").getAsInt() + num);
                info.addProperty("goodsTotal", new BigDecimal(info.get("goodsTotal").getAsString()).add(lineTotal).toPlainString());
                goodsTotal = goodsTotal.add(lineTotal);
                marketTotal = marketTotal.add(lineMarket);
                skuCount += num;
            }
            JsonObject own = suppliers.get(SHOP_SUPPLIER);
            BigDecimal deduction = own == null ? BigDecimal.ZERO
                    : deduction(user, new BigDecimal(own.getAsJsonObject("info").get("goodsTotal").getAsString()), p);
            JsonArray supplierList = new JsonArray();
            for (JsonObject supplier : suppliers.values()) {
                JsonObject info = supplier.getAsJsonObject("info");
                BigDecimal total = new BigDecimal(info.remove("goodsTotal").getAsString());
                info.add("amounts", amounts(total, supplier == own ? deduction : BigDecimal.ZERO));
                info.addProperty("skuCount", info.get("skuCount").getAsString());
                supplierList.add(supplier);
            }
            long remaining = Math.max(0, (expiry.get(userId) - System.currentTimeMillis()) / 1000);
            JsonObject detail = new JsonObject();
            detail.addProperty("total", goodsTotal.toPlainString());
            detail.addProperty("num", String.valueOf(skuCount));
            detail.addProperty("count", String.valueOf(lines.size()));
            detail.addProperty("skuCount", String.valueOf(skuCount));
            detail.add("amounts", amounts(goodsTotal, deduction));
            detail.addProperty("savingGoodsTotal", money(marketTotal.subtract(goodsTotal)));
            detail.addProperty("remainingTime", String.valueOf(remaining));
            detail.addProperty("expireTime", String.valueOf(expiry.get(userId) / 1000));
            detail.addProperty("lifetime", String.valueOf(expiry.get(userId) / 1000));
            JsonObject data = new JsonObject();
            data.add("cartInfo", detail);
            data.add("supplierList", supplierList);
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
        }
    }

    /** A cart or history line as SizeInfo, with its goods as productInfo. */
    JsonObject sizeInfo(JsonObject l) {
        JsonObject goods = goodsOfSize(l.get("sizeId").getAsString());
        JsonObject size = sizeOf(goods, l.get("sizeId").getAsString());
        JsonObject info = new JsonObject();
        info.add("id", l.get("id"));
        info.add("cartId", l.get("id"));
        info.add("userId", l.get("userId"));
        info.addProperty("num", l.get("num").getAsString());
        info.add("size", size.get("name"));
        info.addProperty("isGift", "1");
        info.add("productId", goods.get("gid"));
        info.add("brandId", goods.get("brandId"));
        info.add("endPrice", goods.get("vipshopPrice"));
        info.addProperty("addType", "1");
        // "0": can be bought again
        info.addProperty("stockType", size.get("leavings").getAsInt() > 0 ? "0" : "1");
        info.add("addTime", l.get("addTime"));
        JsonObject product = server.absolute(goods);
        product.remove("sizeTable");
        product.add("id", goods.get("gid"));
        product.add("sizeId", l.get("sizeId"));
        product.add("sizeName", size.get("name"));
        product.add("leavings", size.get("leavings"));
        product.addProperty("state", "1");
        product.addProperty("buyNumMin", "1");
        product.addProperty("buyNumMax", String.valueOf(Math.min(5, size.get("leavings").getAsInt())));
        info.add("productInfo", product);
        return info;
    }

    /** The amounts of a goods total: no shipping fee, less the deduction. */
    JsonObject amounts(BigDecimal goodsTotal, BigDecimal deduction) {
        BigDecimal pay = goodsTotal.subtract(deduction).max(BigDecimal.ZERO);
        JsonObject a = new JsonObject();
        a.addProperty("goodsTotal", money(goodsTotal));
        a.addProperty("shippingFee", "0.00");
        a.addProperty("couponTotal", money(goodsTotal.subtract(pay)));
        a.addProperty("activeFavTotal", "0.00");
        a.addProperty("exFavMoney", "0.00");
        a.addProperty("surplus", "0.00");
        a.addProperty("payTotal", money(pay));
        a.addProperty("orderTotal", money(goodsTotal));
        return a;
    }

    /**
     * What the coupon (brandCoupon = its couponSn) or gift card (favourableId = its fid) the
     * request names takes off the shop's own goods (vipTotal), when the user has it and the total
     * reaches its minimum.
     */
    BigDecimal deduction(JsonObject user, BigDecimal vipTotal, Map<String, String> p) {
        String userId = user.get("userId").getAsString();
        JsonObject coupon = server.find("coupons", "couponSn", p.get("brandCoupon"));
        if (coupon != null && coupon.get("userId").getAsString().equals(userId) && "1".equals(coupon.get("status").getAsString())
                && vipTotal.compareTo(new BigDecimal(coupon.get("useLimit").getAsString())) >= 0) {
            return new BigDecimal(coupon.get(coupon.has("couponFav") ? "couponFav" : "couponField").getAsString()).min(vipTotal);
        }
        JsonObject card = server.find("giftcards", "fid", p.get("favourableId"));
        if (card != null && card.get("userId").getAsString().equals(userId)
                && vipTotal.compareTo(new BigDecimal(card.get("smallMoney").getAsString())) > 0) {
            return new BigDecimal(card.get("availableMoney").getAsString()).min(vipTotal);
        }
        return BigDecimal.ZERO;
    }

    /** The user's unused coupons for the supplier's goods. */
    private Object usableCoupons(JsonObject user, Map<String, String> p) {
        JsonArray out = new JsonArray();
        synchronized (server) {
            for (JsonElement e : server.seedArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("userId").equals(user.get("userId")) && "1".equals(c.get("status").getAsString())
                        && (p.get("supplierId") == null || !c.has("supplierId") || c.get("supplierId").getAsString().equals(p.get("supplierId")))) {
                    JsonObject item = c.deepCopy();
                    item.addProperty("usable", true);
                    out.add(item);
                }
            }
        }
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", out);
    }

    // ---- checkout and orders ----

    /** The amount of the user's cart for checkout, with the coupon or gift card the request names. */
    private Object calcAmount(JsonObject user, Map<String, String> p) {
        synchronized (server) {
            Object cart = cartAnswer(user, p);
            JsonObject answer = (JsonObject) cart;
            if (answer.get("code").getAsInt() != ShopServer.CODE_OK) {
                return answer;
            }
            JsonObject data = answer.getAsJsonObject("data");
            JsonObject amount = data.getAsJsonObject("cartInfo").getAsJsonObject("amounts").deepCopy();
            amount.add("savingGoodsTotal", data.getAsJsonObject("cartInfo").get("savingGoodsTotal"));
            boolean haitao = false;
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("supplierList")) {
                JsonObject supplier = e.getAsJsonObject();
                JsonObject item = supplier.getAsJsonObject("info").getAsJsonObject("amounts").deepCopy();
                item.add("supplierId", supplier.get("supplierId"));
                item.add("supplierName", supplier.get("supplierName"));
                list.add(item);
            }
            for (JsonElement e : lines(user.get("userId").getAsString())) {
                JsonObject goods = goodsOfSize(e.getAsJsonObject().get("sizeId").getAsString());
                haitao |= goods.has("hiTao") && goods.get("hiTao").getAsBoolean();
            }
            amount.add("amountList", list);
            amount.addProperty("hasHaitaoGoods", haitao);
            amount.addProperty("canInvoice", !haitao);
            JsonObject info = new JsonObject();
            info.add("amount", amount);
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", info);
        }
    }

    /** The warehouse of the province an area code lies in, else null. */
    private String warehouseOf(String areaId) {
        if (areaId == null || areaId.length() < 2) {
            return null;
        }
        JsonObject province = server.find("provinces", "province_id", areaId.substring(0, 2) + "0000");
        return province == null ? null : province.get("warehouse").getAsString();
    }

    /**
     * Creates the unpaid order of the user's whole cart to the address: the stock is taken and the
     * cart emptied. 15003 when the address lies outside the request's warehouse.
     */
    private Object createOrder(JsonObject user, Map<String, String> p) {
        String userId = user.get("userId").getAsString();
        synchronized (server) {
            JsonObject address = server.find("addresses", "addressId", p.get("addressId"));
            if (address == null || !address.get("userId").getAsString().equals(userId)) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "请选择收货地址", null);
            }
            if (!String.valueOf(p.get("warehouse")).equals(warehouseOf(address.get("areaId").getAsString()))) {
                return ShopServer.envelope(CODE_WAREHOUSE_CHANGED, "收货地址不在当前分仓", null);
            }
            JsonObject cart = (JsonObject) cartAnswer(user, p);
            if (cart.get("code").getAsInt() != ShopServer.CODE_OK) {
                return cart;
            }
            JsonArray lines = lines(userId);
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                JsonObject size = sizeOf(goodsOfSize(l.get("sizeId").getAsString()), l.get("sizeId").getAsString());
                if (size.get("leavings").getAsInt() < l.get("num").getAsInt()) {
                    return ShopServer.envelope(CODE_STOCK, "库存不足", null);
                }
            }
            JsonArray products = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                JsonObject size = sizeOf(goodsOfSize(l.get("sizeId").getAsString()), l.get("sizeId").getAsString());
                size.addProperty("leavings", size.get("leavings").getAsInt() - l.get("num").getAsInt());
                products.add(sizeInfo(l));
                server.seedArray("carts").remove(l);
            }
            expiry.remove(userId);
            JsonObject detail = cart.getAsJsonObject("data").getAsJsonObject("cartInfo");
            JsonObject order = new JsonObject();
            String sn = String.valueOf(System.currentTimeMillis() * 10 + server.seedArray("orders").size() % 10);
            order.addProperty("orderId", sn);
            order.addProperty("orderSn", sn);
            order.addProperty("userId", userId);
            order.addProperty("status", "0");
            order.addProperty("statusName", "待审核");
            order.addProperty("payStatus", "0");
            order.addProperty("payStatusName", "待付款");
            order.addProperty("payType", p.get("payType"));
            order.addProperty("payTypeName", payName(p.get("payType")));
            order.addProperty("payId", p.get("payId"));
            order.addProperty("addTime", String.valueOf(System.currentTimeMillis() / 1000));
            order.addProperty("invoiceTitle", p.get("invoice"));
            order.addProperty("hourglass", "1800");
            order.add("amounts", detail.getAsJsonObject("amounts"));
            order.add("productList", products);
            order.add("userAddress", address.deepCopy());
            server.seedArray("orders").add(order);
            JsonArray out = new JsonArray();
            out.add(order.deepCopy());
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", out);
        }
    }

    // ---- pay ----

    private static final String[][] PAYMENTS = {{"108", "支付宝"}, {"137", "微信支付"}, {"-2", "银行卡"}};

    private static String payName(String payId) {
        for (String[] pay : PAYMENTS) {
            if (pay[0].equals(payId)) {
                return pay[1];
            }
        }
        return "";
    }

    private Object payTypes() {
        JsonArray payments = new JsonArray();
        for (String[] pay : PAYMENTS) {
            JsonObject payment = new JsonObject();
            payment.addProperty("payId", pay[0]);
            payment.addProperty("paymentId", pay[0]);
            payment.addProperty("payName", pay[1]);
            payment.addProperty("isPos", "0");
            payment.addProperty("minMoney", "0");
            payment.addProperty("maxMoney", "50000");
            payments.add(payment);
        }
        JsonObject result = new JsonObject();
        result.add("payments", payments);
        result.addProperty("payAdvertise", "");
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", result);
    }

    private Object banks() {
        JsonObject result = new JsonObject();
        JsonArray debit = new JsonArray();
        JsonArray credit = new JsonArray();
        debit.add(bank("1001", "储蓄卡银行", "1"));
        credit.add(bank("2001", "信用卡银行", "2"));
        result.add("debit", debit);
        result.add("credit", credit);
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", result);
    }

    private static JsonObject bank(String bankId, String name, String cardType) {
        JsonObject bank = new JsonObject();
        bank.addProperty("bankId", bankId);
        bank.addProperty("bankName", name);
        bank.addProperty("payName", name);
        bank.addProperty("payType", "-2");
        bank.addProperty("cardType", cardType);
        bank.addProperty("pmsPayId", bankId);
        bank.addProperty("sort", "1");
        return bank;
    }

    /**
     * Payment of the user's unpaid orders (orders: their ids, comma-joined). operate=wap is the
     * bank card's pay page: a billing stand-in that ends unpaid, by sending the browser on to the
     * app's end address with pay_result=0; only an order a test has put under "bank_pay_results"
     * with pay_result 1 ends paid (and is marked paid). Otherwise the Alipay order information,
     * which the Alipay stand-in answers unpaid.
     */
    private Object payment(JsonObject user, Map<String, String> p) {
        synchronized (server) {
            JsonArray orders = new JsonArray();
            for (String id : String.valueOf(p.get("orders")).split(",")) {
                JsonObject order = server.find("orders", "orderId", id.trim());
                if (order == null || !order.get("userId").equals(user.get("userId")) || !"0".equals(order.get("payStatus").getAsString())) {
                    return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "订单不可支付", null);
                }
                orders.add(order);
            }
            if ("wap".equals(p.get("operate"))) {
                String result = "0";
                for (JsonElement e : orders) {
                    JsonObject set = server.find("bank_pay_results", "orderSn", e.getAsJsonObject().get("orderSn").getAsString());
                    result = set == null ? "0" : set.get("pay_result").getAsString();
                }
                if ("1".equals(result)) {
                    for (JsonElement e : orders) {
                        e.getAsJsonObject().addProperty("payStatus", "1");
                        e.getAsJsonObject().addProperty("payStatusName", "已付款");
                    }
                }
                String end = "http://m.checkout-one.example/pay/return?pay_result=" + result;
                return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + end + "\"></head>"
                        + "<body><a href=\"" + end + "\">银行卡支付</a></body></html>";
            }
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : orders) {
                total = total.add(new BigDecimal(e.getAsJsonObject().getAsJsonObject("amounts").get("payTotal").getAsString()));
            }
            JsonObject content = new JsonObject();
            content.addProperty("service", "mobile.securitypay.pay");
            content.addProperty("partner", "2088000000000001");
            content.addProperty("seller_id", "pay@shop.example");
            content.addProperty("_input_charset", "utf-8");
            content.addProperty("out_trade_no", p.get("orders"));
            content.addProperty("subject", "最搭订单");
            content.addProperty("body", "最搭订单");
            content.addProperty("total_fee", money(total));
            content.addProperty("payment_type", "1");
            content.addProperty("notify_url", server.getBaseUrl() + "/neptune/pay/notify");
            JsonObject answer = ShopServer.envelope(ShopServer.CODE_OK, "ok", null);
            answer.addProperty("status", "1");
            answer.addProperty("pay_sn", p.get("orders"));
            // The sign is a fixed text in this stub. In Alipay's mobile.securitypay.pay order
            // information, the sign is an RSA signature of the order's fields made with the
            // merchant's private key.
            answer.addProperty("sign", "stand-in");
            answer.add("content", content);
            return answer;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
