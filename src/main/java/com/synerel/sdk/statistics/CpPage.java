/*
 * Records page views with a start time, property, status, description and jump origin. A CpPage is
 * created with a name and is recorded when enter is called. If it was built with wait_property, it
 * is recorded later, when property is set. Each record sets the static last_page_id, which CpEvent
 * attaches to its events. origin marks a source code with an uptime timestamp that the next
 * entered page may adopt. hold and retrieve keep pages in a static tag map, as CpEvent does.
 */
package com.synerel.sdk.statistics;

import android.os.SystemClock;

import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.statistics.param.PageParam;
import com.synerel.sdk.statistics.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面统计
 */
public class CpPage {

    protected String page = null;
    protected String property = null;
    protected String start_time = null;
    // 页面打开状态
    protected boolean status = true;
    // 页面状态描述
    protected String status_description = null;
    private static Map<Object, CpPage> cp_holder = new HashMap<Object, CpPage>();
    private Object tag = null;
    /**
     * -99 means no jump origin has been adopted.
     */
    private int org = -99;
    private static String orgTarget = null;
    private static long orgMarkTime;
    private boolean wait_property = false;
    static String last_page_id = null;
    private String page_origin = null;
    public static String current_page;

    /**
     * 打开页面
     *
     *
     * page_name
     *            页面名称
     */
    public CpPage(String page_name) {
        this(page_name, false);
    }

    /**
     * 打开页面
     *  page_name 页面名称
     *  wait_property 控制是否等待给页面价属性
     */
    public CpPage(String page_name, boolean wait_property) {
        page = page_name;
        this.wait_property = wait_property;
    }


    private void getOrigin() {
        // A targeted mark applies only to a page of that name entered within 3000 ms; a page with
        // a different name leaves the mark pending. An untargeted mark applies to any page entered
        // within 500 ms and is not consumed. Example: origin(5, "home") followed by entering
        // "home" 1 s later sets org to 5.
        if (orgTarget != null && SystemClock.uptimeMillis() - orgMarkTime < 3000) {
            if (orgTarget.equals(page)) {
                org = origin;
                orgTarget = null;
            } else return;
        } else if (SystemClock.uptimeMillis() - orgMarkTime < 500) {
            org = origin;
            orgTarget = null;
        }
    }

    /**
     * 重命名页面
     *  p 页面对象
     *  page_name 重命名后的页面名称
     */
    public static void rename(CpPage p, String page_name) {
        if (p != null) p.page = page_name;
    }

    /**
     * 标记页面状态
     *  p 页面对象
     *  status 标记的页面状态
     */
    public static void status(CpPage p, boolean status) {
        if (p != null) p.status = status;
    }

    /**
     * 标记页面状态描述
     *  p 页面对象
     *  status_description 页面状态描述
     */

    public static void describe(CpPage p, Object status_description) {
        // A null description becomes the text "null".
        if (p != null) p.status_description = String.valueOf(status_description);
    }

    /**
     * 打开页面
     */
    public static void enter(CpPage p) {
        if (p != null) {
            // The origin is resolved before start_time is set, and build uses both. A page with
            // wait_property records nothing until property is called.
            p.getOrigin();
            p.start_time = Long.toString(System.currentTimeMillis() + CpConfig.time_deviation);
            if (p.wait_property == false) p.push();
            CpPage.current_page = p.page;
        }
    }

    public void pushExposure(CpPage p, String impressionProperty) {
        if (p != null) {
            // The record is built from this page; p is only checked against null.
            PageParam param = build();
            if (param != null) {
                param.impression_property = impressionProperty;
                release();
                CpPage.summit(param);
            }
        }
    }

    /**
     * 修改给定页面的属性值
     */
    public static void property(CpPage p, Object property) {
        if (p != null) {
            // A null property becomes the text "null". For a page waiting on its property, this
            // call triggers the single deferred record.
            p.property = String.valueOf(property);
            if (p.wait_property == true) {
                p.wait_property = false;
                p.push();
            }
        }
    }

    /**
     * 标记当前具有给定标志的页面为范围处于“活动”状态
     */
    public static void hold(CpPage page, Object tag) {
        if (tag != null && page != null) {
            // As in CpEvent.hold, a page previously held under this tag loses its tag, so its
            // release cannot remove the new entry.
            CpPage pre_page = cp_holder.put(tag, page);
            if (pre_page != null) pre_page.tag = null;
            page.tag = tag;
        }
    }

    /**
     * 提取指定标志的页面，如果无标志为空
     * 如果有具有该标志的活动页面，返回第一个，并移除之
     */
    public static CpPage retrieve(Object... tags) {
        CpPage ret = null;
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                if (tags[i] != null) {
                    // Every given tag is removed, and the page found under the earliest tag is
                    // returned.
                    CpPage p = cp_holder.remove(tags[i]);
                    if (p != null) {
                        p.tag = null;
                        if (ret == null) ret = p;
                    }
                }
            }
        }
        return ret;
    }

    // to record the origins data
    private static int origin;

    /**
     * 记录页面跳转来源
     */
    public static void origin(int org) {
        // Marks the time with uptimeMillis, so only a page entered soon after adopts this origin.
        origin = org;
        orgMarkTime = SystemClock.uptimeMillis();
    }

    /**
     * 类似origin(org), 但增加目标页面判断
     */
    public static void origin(int org, String target_page_name) {
        origin = org;
        orgTarget = target_page_name;
        orgMarkTime = SystemClock.uptimeMillis();
    }

    /**
     * 设置页面来源的接口
     */
    public static void setOrigin(String origin, CpPage cpPage) {
        cpPage.page_origin = origin;
    }

    private static void summit(PageParam param) {
        Statistics.getInstance().Record(param);
    }

    private static String formalValue(String value) {
        return value == null || value.length() <= 0 ? null : value;
    }

    private void push() {
        PageParam param = build();
        if (param != null) {
            release();
            CpPage.summit(param);
        }
    }

    private void release() {
        if (tag != null) {
            cp_holder.remove(tag);
            tag = null;
        }
    }

    private PageParam build() {
        PageParam param = null;
        if (page != null) {
            param = new PageParam();
            param.page = page;
            param.page_propety = formalValue(property);
            // An origin set through setOrigin comes first, then the jump source that origin() marked.
            param.page_origin = page_origin != null || org == -99 ? page_origin : String.valueOf(org);

            param.page_start_time = start_time;
            // For page "home" started at "12345", the id is "home_12345". It becomes last_page_id
            // for later event records.
            param.page_id = (page + "_" + start_time);
            last_page_id = param.page_id;
            param.channel = formalValue(CpConfig.channel);
            param.userid = formalValue(CpConfig.userid);
            param.vipruid = formalValue(CpConfig.vipruid);
            param.user_class = formalValue(CpConfig.user_class);
            param.user_group = formalValue(CpConfig.user_group);
            param.app_name = CpConfig.app_name;
            param.app_version = Utils.getVersion();
            param.warehouse = CpConfig.warehouse;
            param.location = formalValue(CpConfig.location);
            param.status = this.status ? "1" : "0";
            // Unlike the property, the description is not passed through formalValue, so an empty
            // string is kept.
            param.status_descrit = this.status_description;
        }
        return param;
    }
}
