/*
 * Stand-in for the push server (push.shop.example), not the vendor's code. Registration keeps the
 * device and subscribes its MQTT session at the broker named by -Dvszd.mqtt, as the push gateway
 * does: the client id is the device_token, the session is kept (clean session off), and the topic
 * is push/<device_token>. The app's MQTTService then resumes that session and gets what push()
 * publishes.
 */
package com.synerel.stubserver;

import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class PushEndpoints {

    private final ShopServer server;

    PushEndpoints(ShopServer server) {
        this.server = server;
        server.route("/apns/device_reg", this::register);
    }

    /** Answers {"result":"ok"} once the device's session at the broker holds its subscription. */
    private JsonObject register(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        String token = p.get("device_token");
        if (token == null || token.length() == 0 || !"zuida_android".equals(p.get("app_name"))) {
            answer.addProperty("result", "invalid parameters");
            return answer;
        }
        try {
            MqttClient client = connect(token);
            client.subscribe(topic(token), 1);
            client.disconnect();
            client.close();
        } catch (MqttException e) {
            answer.addProperty("result", "broker unreachable: " + e.getMessage());
            return answer;
        }
        JsonObject device = server.find("devices", "device_token", token);
        if (device == null) {
            device = new JsonObject();
            server.seedArray("devices").add(device);
        }
        for (Map.Entry<String, String> field : p.entrySet()) {
            device.addProperty(field.getKey(), field.getValue());
        }
        answer.addProperty("result", "ok");
        return answer;
    }

    /** Publishes the message (a JSON array of push models) to every registered device. */
    public void push(String message) throws MqttException {
        MqttClient client = connect(MqttClient.generateClientId());
        for (com.google.gson.JsonElement device : server.seedArray("devices")) {
            String token = device.getAsJsonObject().get("device_token").getAsString();
            client.publish(topic(token), message.getBytes(StandardCharsets.UTF_8), 1, false);
        }
        client.disconnect();
        client.close();
    }

    private static MqttClient connect(String clientId) throws MqttException {
        MqttClient client = new MqttClient(System.getProperty("vszd.mqtt", "tcp://127.0.0.1:1883"), clientId,
                new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(false);
        options.setConnectionTimeout(5);
        client.connect(options);
        return client;
    }

    private static String topic(String token) {
        return "push/" + token;
    }
}
