/*
 * Stand-in for the shop's coupon, gift-card and wallet endpoints (not the vendor's code): answers
 * from the seed's "coupons", "giftcards" and "wallets" parts, per signed-in user, changing them in
 * place.
 */
package com.synerel.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class WalletEndpoints {
    private final ShopServer server;

    WalletEndpoints(ShopServer server) {
        this.server = server;
        server.route("/neptune/coupon/get_list/v1", p -> server.withUser(p, user -> ShopServer.envelope(
                ShopServer.CODE_OK, "ok", ofUser("coupons", user))));
        server.route("/neptune/giftcard/get_info/v1", p -> server.withUser(p, user -> {
            JsonArray cards = ofUser("giftcards", user);
            return ShopServer.envelope(ShopServer.CODE_OK, "ok", cards.size() == 0 ? null : cards.get(0));
        }));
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
