/*
 * Stand-in for the shop's coupon, gift-card and wallet endpoints (not the vendor's code): answers
 * from the seed's "coupons", "giftcards" and "wallets" parts (and the "banks" and "bankAreas" a
 * card is bound at), per signed-in user, changing them in place. A verification code is "sent"
 * by adding {mobile, code, token, purpose, userId} to the part "sms"; the step that takes it
 * checks token, code and purpose and uses it up.
 */
package com.synerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class WalletEndpoints {
    static final int CODE_WALLET_ERROR = 30001;

    private final ShopServer server;
    private final Random random = new Random();

    WalletEndpoints(ShopServer server) {
        this.server = server;
        server.route("/neptune/coupon/get_list/v1", p -> server.withUser(p, user -> ShopServer.envelope(
                ShopServer.CODE_OK, "ok", ofUser("coupons", user))));
        server.route("/neptune/giftcard/get_info/v1", p -> server.withUser(p, user -> {
            JsonArray cards = ofUser("giftcards", user);
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", cards.size() == 0 ? null : cards.get(0));
        }));

        server.route("/wallet/get_info/v1", p -> withWallet(p, (w, u) -> ok(baseInfo(w))));
        server.route("/wallet/get_detail/v1", p -> withWallet(p, (w, u) -> ok(detail(w, p))));
        // pay password: a code to the bound phone, then set or change
        server.route("/wallet/get_set_password_verify_code/v1", p -> withWallet(p, (w, u) -> sendToBound(w, u, "password", null)));
        server.route("/wallet/get_update_password_verify_code/v1", p -> withWallet(p, (w, u) -> sendToBound(w, u, "password", null)));
        server.route("/wallet/set_password/v1", p -> withWallet(p, (w, u) -> {
            JsonObject sms = takeCode(u, "password", null, p.get("verifyCode"));
            if (sms == null) {
                return error("验证码错误");
            }
            w.addProperty("payPassword", p.get("password"));
            w.addProperty("payPasswdSet", "1");
            return ok(new JsonObject());
        }));
        server.route("/wallet/update_password/v1", p -> withWallet(p, (w, u) -> {
            if (!String.valueOf(p.get("oldPassword")).equalsIgnoreCase(w.get("payPassword").getAsString())) {
                return error("原支付密码错误");
            }
            if (takeCode(u, "password", null, p.get("verifyCode")) == null) {
                return error("验证码错误");
            }
            w.addProperty("payPassword", p.get("newPassword"));
            return ok(new JsonObject());
        }));
        // phone: bind a first one; rebind after checking the bound one
        server.route("/user/mobile/get_bind_verification_code/v1", p -> withWallet(p, (w, u) ->
                ok(token("bindMobileToken", send(u, p.get("mobile"), "bind")))));
        server.route("/user/mobile/bind_number/v1", p -> withWallet(p, (w, u) -> {
            JsonObject sms = takeCode(u, "bind", p, "bindMobileToken", p.get("verify"));
            if (sms == null) {
                return error("验证码错误");
            }
            w.addProperty("mobile", sms.get("mobile").getAsString());
            return ok(new JsonObject());
        }));
        server.route("/user/mobile/get_check_verification_code/v1", p -> withWallet(p, (w, u) ->
                sendToBound(w, u, "check", "checkMobileToken")));
        server.route("/user/mobile/check_number/v1", p -> withWallet(p, (w, u) -> {
            if (takeCode(u, "check", p, "checkMobileToken", p.get("verify")) == null) {
                return error("验证码错误");
            }
            w.addProperty("mobileChecked", true);
            return ok(new JsonObject());
        }));
        server.route("/user/mobile/get_rebind_verification_code/v1", p -> withWallet(p, (w, u) -> {
            if (!w.has("mobileChecked")) {
                return error("请先验证原手机");
            }
            return ok(token("rebindMobileToken", send(u, p.get("mobile"), "rebind")));
        }));
        server.route("/user/mobile/rebind_number/v1", p -> withWallet(p, (w, u) -> {
            JsonObject sms = takeCode(u, "rebind", p, "rebindMobileToken", p.get("verify"));
            if (sms == null || !w.has("mobileChecked")) {
                return error("验证码错误");
            }
            w.remove("mobileChecked");
            w.addProperty("mobile", sms.get("mobile").getAsString());
            return ok(new JsonObject());
        }));
        // bank card: holder, bank, province, city, branch, then a code to the bound phone
        server.route("/wallet/get_candidate_user_name/v1", p -> withWallet(p, (w, u) -> {
            JsonObject names = new JsonObject();
            names.add("defaultUser", w.get("holderName"));
            names.add("users", w.get("holderNames").deepCopy());
            return ok(names);
        }));
        server.route("/wallet/get_bank_list/v1", p -> withWallet(p, (w, u) -> ok(pick(server.seedArray("banks"), "bankCode", "bankName"))));
        server.route("/wallet/get_province_list/v1", p -> withWallet(p, (w, u) -> ok(pick(server.seedArray("bankAreas"), "areaCode", "areaName"))));
        server.route("/wallet/get_city_list/v1", p -> withWallet(p, (w, u) -> {
            JsonObject area = server.find("bankAreas", "areaCode", p.get("areaCode"));
            return ok(area == null ? new JsonArray() : pick(area.getAsJsonArray("cities"), "cityCode", "cityName"));
        }));
        server.route("/wallet/get_branch_bank_list/v1", p -> withWallet(p, (w, u) -> {
            JsonArray out = new JsonArray();
            JsonObject bank = server.find("banks", "bankCode", p.get("bankCode"));
            if (bank != null) {
                for (JsonElement e : bank.getAsJsonArray("branches")) {
                    if (e.getAsJsonObject().get("cityCode").getAsString().equals(p.get("cityCode"))) {
                        out.add(e.deepCopy());
                    }
                }
            }
            return ok(pick(out, "branchCode", "branchName"));
        }));
        server.route("/wallet/get_bind_card_verify_code/v1", p -> withWallet(p, (w, u) -> sendToBound(w, u, "card", "checkMobileToken")));
        server.route("/wallet/bind_bank_card/v1", p -> withWallet(p, (w, u) -> {
            if (takeCode(u, "card", p, "verifyToken", p.get("verifyCode")) == null) {
                return error("验证码错误");
            }
            w.addProperty("bankCode", p.get("bankCode"));
            w.addProperty("bankName", p.get("bankName"));
            w.addProperty("bankCard", p.get("cardNum"));
            w.addProperty("holderName", p.get("userName"));
            return ok(new JsonObject());
        }));
        server.route("/wallet/get_bank_card/v1", p -> withWallet(p, (w, u) -> {
            if (text(w, "bankCard").isEmpty()) {
                return error("未绑定银行卡");
            }
            JsonObject card = new JsonObject();
            card.add("bankCardCode", w.get("bankCard"));
            card.add("bankCode", w.get("bankCode"));
            card.add("bankName", w.get("bankName"));
            card.add("userName", w.get("holderName"));
            return ok(card);
        }));
        // withdraw to the bound card with the pay password
        server.route("/wallet/withdraw_apply/v1", p -> withWallet(p, (w, u) -> {
            if (text(w, "bankCard").isEmpty()) {
                return error("未绑定银行卡");
            }
            if (!String.valueOf(p.get("password")).equalsIgnoreCase(text(w, "payPassword"))) {
                return error("支付密码错误");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(p.get("money"));
            } catch (RuntimeException e) {
                return ShopServer.envelope(ShopServer.CODE_INVALID_PARAMETERS, "money is invalid", null);
            }
            BigDecimal normal = new BigDecimal(text(w, "normalMoney"));
            if (money.signum() <= 0 || money.compareTo(normal) > 0) {
                return error("可提现余额不足");
            }
            w.addProperty("normalMoney", normal.subtract(money).setScale(2).toPlainString());
            w.addProperty("totalMoney", new BigDecimal(text(w, "totalMoney")).subtract(money).setScale(2).toPlainString());
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(System.currentTimeMillis()));
            item.addProperty("type", "1");
            item.addProperty("typeName", "提现");
            item.addProperty("money", money.setScale(2).toPlainString());
            String card = text(w, "bankCard");
            item.addProperty("target", text(w, "bankName") + " " + card.substring(Math.max(0, card.length() - 4)));
            item.addProperty("statusName", "处理中");
            item.addProperty("status", 0);
            item.addProperty("addTime", System.currentTimeMillis() / 1000);
            JsonArray details = new JsonArray();
            details.add(item);
            details.addAll(w.getAsJsonArray("details"));
            w.add("details", details);
            return ok(new JsonObject());
        }));
    }

    interface WalletAnswer {
        Object answer(JsonObject wallet, JsonObject user);
    }

    /** Answers with the signed-in user's wallet (a new empty one if the user has none). */
    private Object withWallet(Map<String, String> p, WalletAnswer answer) {
        return server.withUser(p, user -> {
            synchronized (server) {
                String userId = user.get("userId").getAsString();
                JsonObject wallet = server.find("wallets", "userId", userId);
                if (wallet == null) {
                    wallet = new JsonObject();
                    wallet.addProperty("userId", userId);
                    wallet.addProperty("totalMoney", "0.00");
                    wallet.addProperty("normalMoney", "0.00");
                    wallet.addProperty("freezeMoney", "0.00");
                    wallet.addProperty("payPasswdSet", "0");
                    wallet.add("holderNames", new JsonArray());
                    wallet.add("details", new JsonArray());
                    server.seedArray("wallets").add(wallet);
                }
                return answer.answer(wallet, user);
            }
        });
    }

    private static JsonObject baseInfo(JsonObject w) {
        JsonObject info = new JsonObject();
        for (String field : new String[] {"totalMoney", "normalMoney", "freezeMoney", "payPasswdSet", "mobile",
                "bankName", "bankCard"}) {
            if (!text(w, field).isEmpty()) {
                info.add(field, w.get(field));
            }
        }
        return info;
    }

    /** One page (pageNo from 1) of the records, of one type when walletType is given, newest first. */
    private static JsonObject detail(JsonObject w, Map<String, String> p) {
        JsonArray all = new JsonArray();
        for (JsonElement e : w.getAsJsonArray("details")) {
            String type = p.get("walletType");
            if (type == null || type.isEmpty() || type.equals(e.getAsJsonObject().get("type").getAsString())) {
                all.add(e.deepCopy());
            }
        }
        int pageNo = Math.max(1, ShopServer.number(p.get("pageNo"), 1));
        int pageSize = Math.max(1, ShopServer.number(p.get("pageSize"), 20));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            page.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("userWalletList", page);
        out.addProperty("total", all.size());
        return out;
    }

    /** Sends a code for purpose to the bound phone; answers its token under tokenField (no data when null). */
    private Object sendToBound(JsonObject w, JsonObject user, String purpose, String tokenField) {
        if (text(w, "mobile").isEmpty()) {
            return error("未绑定手机");
        }
        String token = send(user, text(w, "mobile"), purpose);
        return ok(tokenField == null ? new JsonObject() : token(tokenField, token));
    }

    /** Records a new six-digit code for mobile in "sms"; returns its token. */
    private String send(JsonObject user, String mobile, String purpose) {
        JsonObject sms = new JsonObject();
        sms.add("userId", user.get("userId"));
        sms.addProperty("mobile", mobile);
        sms.addProperty("purpose", purpose);
        sms.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        sms.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        server.seedArray("sms").add(sms);
        return sms.get("token").getAsString();
    }

    /** As takeCode, for a step that names the code by the token it was sent with: none without a token. */
    private JsonObject takeCode(JsonObject user, String purpose, Map<String, String> p, String tokenField, String code) {
        String token = p.get(tokenField);
        return token == null || token.isEmpty() ? null : takeCode(user, purpose, token, code);
    }

    /**
     * The user's last unused code for purpose (and token, when given) if it equals code; it is
     * used up. Null when none matches.
     */
    private JsonObject takeCode(JsonObject user, String purpose, String token, String code) {
        JsonArray all = server.seedArray("sms");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject sms = all.get(i).getAsJsonObject();
            if (sms.get("userId").getAsString().equals(user.get("userId").getAsString())
                    && sms.get("purpose").getAsString().equals(purpose)
                    && (token == null || token.equals(sms.get("token").getAsString()))) {
                if (!sms.has("used") && sms.get("code").getAsString().equals(code)) {
                    sms.addProperty("used", true);
                    return sms;
                }
                return null;
            }
        }
        return null;
    }

    private static JsonObject token(String field, String token) {
        JsonObject o = new JsonObject();
        o.addProperty(field, token);
        return o;
    }

    /** Copies of the items with only the named fields. */
    private static JsonArray pick(JsonArray items, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = new JsonObject();
            for (String f : fields) {
                o.add(f, e.getAsJsonObject().get(f));
            }
            out.add(o);
        }
        return out;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static JsonObject ok(JsonElement data) {
        return ShopServer.envelope(ShopServer.CODE_OK, "ok", data);
    }

    private static JsonObject error(String msg) {
        return ShopServer.envelope(CODE_WALLET_ERROR, msg, null);
    }

    /** Copies of the user's items in the seed's part key, without the owner field. */
    private JsonArray ofUser(String key, JsonObject user) {
        JsonArray out = new JsonArray();
        String userId = user.get("userId").getAsString();
        for (JsonElement e : server.seedArray(key)) {
            JsonObject item = e.getAsJsonObject();
            if (userId.equals(item.get("userId").getAsString())) {
                JsonObject copy = item.deepCopy();
                copy.remove("userId");
                out.add(copy);
            }
        }
        return out;
    }
}
