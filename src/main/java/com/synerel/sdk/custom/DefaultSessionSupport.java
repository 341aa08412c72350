/*
 * Session module support with no overrides, so every call reaches the SDK-wide support.
 */
package com.synerel.sdk.custom;

public class DefaultSessionSupport extends DefaultModuleSupport {}
