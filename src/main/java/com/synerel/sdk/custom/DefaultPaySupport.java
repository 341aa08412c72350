/*
 * Pay module support with no overrides, forwarding every call to the SDK-wide support.
 */
package com.synerel.sdk.custom;

public class DefaultPaySupport extends DefaultModuleSupport {}
