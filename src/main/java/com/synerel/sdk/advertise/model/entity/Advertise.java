package com.synerel.sdk.advertise.model.entity;

/**
 * 广告接口返回广告数据元素
 */
public class Advertise {

}
