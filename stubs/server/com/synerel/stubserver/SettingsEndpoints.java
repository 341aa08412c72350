/*
 * Stand-in for the shop's statistics log server (log.shop.example), not the vendor's code: the
 * endpoints of the settings area. /log.do keeps each log line the app sends (its query fields) in
 * the state under "statistics_logs" and answers {"result":"1"} (accepted), the bare form
 * Statistics.AqueryGet reads. A result code queued under "statistics_results" answers the next
 * line instead, and a line answered so is not kept.
 */
package com.synerel.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

class SettingsEndpoints {

    SettingsEndpoints(ShopServer server) {
        server.route("/log.do", p -> {
            synchronized (server) {
                String result = server.seedArray("statistics_results").size() > 0
                        ? server.seedArray("statistics_results").remove(0).getAsString() : "1";
                if ("1".equals(result)) {
                    JsonObject line = new JsonObject();
                    for (Map.Entry<String, String> field : p.entrySet()) {
                        line.addProperty(field.getKey(), field.getValue());
                    }
                    server.seedArray("statistics_logs").add(line);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("result", result);
                return answer;
            }
        });
    }
}
