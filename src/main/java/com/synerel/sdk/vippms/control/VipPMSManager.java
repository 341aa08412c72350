package com.synerel.sdk.vippms.control;

/**
 * Vip's PMS manager
 * 
 */
public class VipPMSManager {
}
