package com.synerel.vszd.data.push;

import java.io.Serializable;

/**
 * One push message as delivered over MQTT; times are in milliseconds, expiredTime 0 means it
 * never expires. custom_property is a JSON text whose type and value replace the top-level ones.
 */
public class PushModel implements Serializable {

    /**
     * The class is Serializable, so adding, removing or renaming fields changes its serialized
     * form.
     */
    public int type;
    public String value;
    public String push_id;
    public String group_id;
    public int msg_type;
    public long showTime;
    public long expiredTime;
    public String title;
    public String content;
    public String title_color;
    public String content_color;
    public String bg_color;
    public String custom_property;

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
