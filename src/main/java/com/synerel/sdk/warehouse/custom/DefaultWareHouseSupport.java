/*
 * Empty subclass of DefaultModuleSupport that WareHouseSupport installs as its default
 * implementation.
 */
package com.synerel.sdk.warehouse.custom;

import com.synerel.sdk.custom.DefaultModuleSupport;

public class DefaultWareHouseSupport extends DefaultModuleSupport
{
}
