package com.utils.xmlcomparator.utils;

/**
 * Constants
 * 这里根据需要，定义变量
 */
public class Constants {
	// 元素前缀
	public static final String ELEMENT_PREFIX = ":id";
}
