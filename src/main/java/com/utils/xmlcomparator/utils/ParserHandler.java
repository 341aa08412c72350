/*
 * Collects, in document order, the value of every attribute whose qualified name ends with the
 * configured suffix, appending to the list the caller passed in. Nothing is recorded until
 * setElementPrefix has been called.
 */
package com.utils.xmlcomparator.utils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * ParserHandler
 * SAX解析：把每个元素上名字以前缀结尾的属性值（如 android:id 的 "@+id/title"）按出现顺序加入id列表
 */
public class ParserHandler extends DefaultHandler {

	/** 解析结果写入的id列表 */
	private ArrayList<String> mIdList;

	/** 要记录的属性名后缀，如 ":id" */
	private String mElementPrefix;

	public ParserHandler(ArrayList<String> idList)
	{
		mIdList = idList;
	}

	public void setElementPrefix(String elementPrefix)
	{
		mElementPrefix = elementPrefix;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		if (mElementPrefix == null)
		{
			return;
		}
		for (int i = 0; i < attributes.getLength(); i++)
		{
			// The match is on the qualified name, prefix included, so ":id" catches android:id and
			// any other namespace's id attribute but not a plain id.
			if (attributes.getQName(i).endsWith(mElementPrefix))
			{
				mIdList.add(attributes.getValue(i));
			}
		}
	}
}
