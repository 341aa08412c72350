/*
 * Records named events with timing, a property, a success flag and a status description. A CpEvent
 * instance goes through start, then optional property, status and describe calls, then end, which
 * builds an EventParam, releases any tag and submits the record. trig submits a one-off event
 * without an instance. hold and retrieve keep events in a static tag map, so other code can finish
 * an event started elsewhere. Every record gets shared user and app fields from commonConfig,
 * including the page id last set by CpPage.
 */
package com.synerel.sdk.statistics;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.statistics.param.EventParam;
import com.synerel.sdk.statistics.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件点统计
 */
public class CpEvent {

    private String active = null;
    private String property = null;
    private String start_time = null;
    private String end_time = null;
    private boolean status = true;
    private String status_description = null;
    /**
     * Static map from hold tags to events, shared by hold, retrieve and release.
     */
    private static Map<Object, CpEvent> cp_holder = new HashMap<Object, CpEvent>();
    /**
     * The tag this event is held under, or null when the event is not held.
     */
    private Object tag = null;

    public CpEvent(String active) {
        this.active = active;
    }

    /**
     * 开启事件
     */
    public static void start(CpEvent event) {
        if (event != null) {
            // start resets status to success and clears the description, so a reused event starts
            // clean. end records nothing until start has set a start time.
            event.start_time = Long.toString(System.currentTimeMillis() + CpConfig.time_deviation);
            event.status = true;
            event.status_description = null;
        }
    }

    /**
     * 事件属性
     */
    public static void property(CpEvent event, Object property) {
        if (event != null) {
            // String.valueOf turns a null property into the text "null", which formalValue does
            // not clear.
            event.property = String.valueOf(property);
        }
    }

    /**
     * 标记事件状态
     */
    public static void status(CpEvent event, boolean status) {
        if (event != null) {
            event.status = status;
        }
    }

    /**
     * 事件状态描述
     */
    public static void describe(CpEvent event, Object description) {
        if (event != null) {
            event.status_description = String.valueOf(description);
        }
    }

    /**
     * 结束事件统计
     */
    public static void end(CpEvent event) {
        // An event without a start time is ignored. release clears start_time only for a held
        // event, so an event that was never held keeps its start time and can be ended again.
        if (event != null && event.start_time != null) {
            event.end_time = Long.toString(System.currentTimeMillis() + CpConfig.time_deviation);
            EventParam param = event.build();

            if (param != null) {
                event.release();
                // summit keeps the end time set above.
                summit(param);
            }
        }
    }

    /**
     * 元统计
     */
    public static void end(CpEvent event, String start_time, String end_time) {
        if (event != null) {
            event.start_time = start_time;
            // Only the end time gets the deviation; start_time is used as passed. For example,
            // end_time "1000" with a deviation of 50 gives "1050". A non-numeric end_time throws
            // NumberFormatException.
            event.end_time = Long.toString(Long.parseLong(end_time) + CpConfig.time_deviation);
            EventParam param = event.build();
            if (param != null) {
                event.release();
                summit(param);
            }
        }
    }

    /**
     * 结束事件统计并标记事件状态
     */
    public static void end(CpEvent event, boolean status) {
        // The status must be set before end runs, because end copies it into the record.
        CpEvent.status(event, status);
        CpEvent.end(event);
    }

    /**
     * 无开始事件事件点统计
     */
    public static void trig(String active, Object property) {
        trig(active, property, null, true);
    }

    /**
     * Builds a JSONObject that maps key to a JSONArray of the values in their given order, then
     * serializes it. A JSONException yields the empty string.
     */
    public static String JsonKeyArrayValuePairToString(String key, Object... values) {
        String ret = "";
        JSONObject json = null;
        try {
            json = new JSONObject();
            JSONArray jsonarray = new JSONArray();
            for (Object v : values) {
                jsonarray.put(v);
            }
            json.put(key, jsonarray);
            ret = (json instanceof JSONObject)
                    ? NBSJSONObjectInstrumentation.toString(json)
                    : json.toString();
        } catch (JSONException e) {
        }
        return ret;
    }

    public static String JsonKeyValuePairToString(String key, String value) {
        String ret = "";
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(key, value);
            ret = (json instanceof JSONObject)
                    ? NBSJSONObjectInstrumentation.toString(json)
                    : json.toString();
        } catch (JSONException e) {
        }
        return ret;
    }

    /**
     * A JSONException skips the trig call, so nothing is recorded.
     */
    public static void trigWithJsonKeyValuePair(String activity, String key, String value) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(key, value);
            String v = (json instanceof JSONObject)
                    ? NBSJSONObjectInstrumentation.toString(json)
                    : json.toString();
            CpEvent.trig(activity, v);
        } catch (JSONException e) {
        }
    }

    public static void trig(String active) {
        trig(active, null, null, true);
    }

    /**
     * 无开始事件事件点统计并标记事件状态
     */
    public static void trig(String active, Object property, boolean status) {
        trig(active, property, null, status);
    }

    /**
     * 事件点统计，可标记事件状态，加入状态描述
     */
    public static void trig(String active, Object property, Object status_description, boolean status) {

        // A null activity name records nothing. Otherwise the start time is the moment of the
        // call, and summit fills the missing end time with the same moment.
        if (active != null) {
            EventParam param = new EventParam();
            param.activity = active;
            // property and status_description are converted to String; a null argument stays null.
            param.activity_propety = formalValue(property == null ? null : String.valueOf(property));
            param.activity_starttime = Long.toString(System.currentTimeMillis() + CpConfig.time_deviation);
            // Status is "1" for true and "0" for false.
            param.status = !status ? "0" : "1";
            param.status_descrit = formalValue(status_description == null ? null : String.valueOf(status_description));
            commonConfig(param);
            summit(param);
        }

    }

    /**
     * 标记当前具有给定标志的事件为范围处于“活动”状态
     */
    public static void hold(CpEvent event, Object tag) {
        if (tag != null && event != null) {
            // put returns the event previously held under the same tag. That event's tag is
            // cleared so that its release cannot remove the new entry.
            CpEvent pre_event = cp_holder.put(tag, event);
            if (pre_event != null) pre_event.tag = null;
            event.tag = tag;
        }
    }

    /**
     * 提取指定标志的事件，如果无标志为空
     * 如果有具有该标志的活动事件，返回第一个，并移除之
     */
    public static CpEvent retrieve(Object... tags) {
        CpEvent ret = null;
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                if (tags[i] != null) {
                    // Every given tag is removed, not only the first match. With events held under
                    // a and b, retrieve(a, b) empties both entries and returns the event from a.
                    CpEvent e = cp_holder.remove(tags[i]);
                    if (e != null) {
                        e.tag = null;
                        if (ret == null) ret = e;
                    }
                }
            }
        }
        return ret;
    }

    private static void summit(EventParam param) {
        // Keeps any end time set by build; otherwise the recorded end is the moment of
        // submission.
        if (param.activity_endtime == null) {
            param.activity_endtime = String.valueOf(System.currentTimeMillis() + CpConfig.time_deviation);
        }
        Statistics.getInstance().Record(param);
    }

    private static String formalValue(String value) {
        return value == null || value.length() <= 0 ? null : value;
    }

    private void release() {
        // Only a held event is removed from the map and has its start time reset.
        if (tag != null) {
            cp_holder.remove(tag);
            start_time = null;
            tag = null;
        }
    }

    private EventParam build() {
        EventParam param = null;
        // Returns null only when the activity name is null.
        if (active != null) {
            param = new EventParam();
            param.activity = active;
            param.activity_starttime = start_time;
            param.activity_propety = formalValue(property);
            param.status = !status ? "0" : "1";
            param.status_descrit = formalValue(status_description);
            param.activity_endtime = end_time;
            commonConfig(param);
        }
        return param;
    }

    private static void commonConfig(EventParam param) {
        // 当前页面ID
        param.page_id = CpPage.last_page_id;
        param.channel = formalValue(CpConfig.channel);
        param.userid = formalValue(CpConfig.userid);
        param.vipruid = formalValue(CpConfig.vipruid);
        param.user_class = formalValue(CpConfig.user_class);
        param.user_group = formalValue(CpConfig.user_group);
        param.app_name = CpConfig.app_name;
        param.app_version = Utils.getVersion();
        param.warehouse = CpConfig.warehouse;
        param.location = formalValue(CpConfig.location);
    }
}
