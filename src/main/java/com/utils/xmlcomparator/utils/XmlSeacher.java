/*
 * Finds layout XML files under a directory and pulls id strings out of them with a SAX parser.
 * getXmlList walks the tree through recursiveSearchXml, and parseXml runs a ParserHandler that
 * fills the list handed to it, using Constants.ELEMENT_PREFIX as its prefix. Both return null
 * rather than an empty list when the input is invalid or nothing is found.
 */
package com.utils.xmlcomparator.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * XmlSeacher
 * Xml文件工具类
 */
public class XmlSeacher {

	/**
	 * 记录XML文件的id列表
	 */
	public static Map<File, ArrayList<String>> xmlMap = new HashMap<File, ArrayList<String>>();

	/**
	 * 根据路径获取文件夹中所有xml文件集合
	 * @param path 文件的路径
	 * @return  xml文件集合
	 */
	public static ArrayList<File> getXmlList(String path)
	{
		if ((path == null) || (path.isEmpty()))
		{
			return null;
		} else
		{
			ArrayList<File> xmllist = new ArrayList<File>();
			recursiveSearchXml(path, xmllist);
			// 没有找到xml文件时返回null
			if (xmllist.isEmpty())
			{
				xmllist = null;
			}
			return xmllist;
		}
	}

	/**
	 * 递归遍历文件夹找到文件夹里所有的xml文件
	 * 
	 * @param filePath 文件的路径
	 * @param xmllist 文件列表
	 */
	public static void recursiveSearchXml(String filePath, ArrayList<File> xmllist)
	{
		File file = new File(filePath);
		// 遍历所有文件夹中的文件
		File[] files = file.listFiles();
		// listFiles returns null for a path that is not a directory or cannot be read, so such a
		// path adds nothing to the list.
		if (files != null)
		{
			for (File a_file : files)
			{
				// The absolute path only has to contain "src" and "layout" somewhere, not as exact
				// folder names; for example /p/src/main/res/layout-land/a.xml matches.
				if ((a_file.isFile()) && (a_file.getAbsolutePath().contains("src") && 
						a_file.getAbsolutePath().contains("layout") && a_file.getName().endsWith(".xml")))
				{
					xmllist.add(a_file);
				} else if (a_file.isDirectory())
				{
					// 递归调用
					recursiveSearchXml(a_file.getPath(), xmllist);
				}
			}
		}
	}

	/**
	 * 遍历指定xml文件里的所有需要对比的字符串
	 * @param file 要解析的xml文件
	 * @return id列表，文件无效或解析失败时为null
	 */
	public static ArrayList<String> parseXml(File file)
	{
		if (file != null && file.isFile())
		{
			ArrayList<String> idlist = new ArrayList<String>();
			try
			{
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// 不加载外部实体和外部DTD
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				SAXParser parser = factory.newSAXParser();
				ParserHandler saxHandler = new ParserHandler(idlist);
				// 这里根据需求修改
				saxHandler.setElementPrefix(Constants.ELEMENT_PREFIX);
				parser.parse(file, saxHandler);
			} catch (Exception e)
			{
				// A parse failure discards any ids collected so far and yields null for the whole
				// file.
				e.printStackTrace();
				idlist = null;
			}
			return idlist;
		} else
		{
			return null;
		}

	}

}
