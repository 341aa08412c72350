/*
 * Checks that every id in each SDK layout also appears in the app layout that has the same file
 * name. compare collects both XML lists, filtrateXmlList pairs files by name into sdkFinalList and
 * appFinalList, parseXml maps each file name to its id list, and compareId prints each missing id
 * to standard output. filtrateXmlList appends to those static lists, and nothing in this class
 * empties them.
 */
package com.utils.xmlcomparator.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * XmlVerify
 * Xml文件校验工具类
 */
public class XmlVerify {


	/**集成的SDK项目中的Xml集合*/
	static Map<String, List<String>> mSdkFileMap;
	/**APP工程中的Xml集合*/
	static Map<String, List<String>> mAppFileMap;

	/**集成的SDK项目中的Xml最终列表*/
	static List<File> sdkFinalList = new ArrayList<File>();
	/**APP工程中的Xml最终列表*/
	static List<File> appFinalList = new ArrayList<File>();
	public static StringBuffer CompareResult = new StringBuffer();

	/**
	 * 根据路径对比两个工程中相同的布局文件
	 * @param sdkPath SDK模块的路径
	 * @param appPath APP工程的路径
	 * @return 是否全部校验通过
	 */
	public static boolean compare(String sdkPath, String appPath)
	{
		// Stays false when either path yields no XML files, because the comparison is then never
		// run.
		boolean result = false;
		List<File> sdkXmlList = XmlSeacher.getXmlList(sdkPath);
		if (sdkXmlList != null && !sdkXmlList.isEmpty())
		{
			List<File> appXmlList = XmlSeacher.getXmlList(appPath);
			if (appXmlList != null && !appXmlList.isEmpty())
			{
				// 过滤
				filtrateXmlList(sdkXmlList, appXmlList);
				// 解析xml文件
				mSdkFileMap = parseXml(sdkFinalList);
				mAppFileMap = parseXml(appFinalList);
				result = compareId(mSdkFileMap, mAppFileMap);
			} else
			{
				System.out.println("无效路径：" + appPath);
			}

		} else
		{
			System.out.println("无效路径：" + sdkPath);
		}

		return result;
	}

	/**
	 * 过滤list 找到两个列表中文件名相同的文件
	 * 
	 * @param sdkxmllist 记录在集成的SDK里的文件列表
	 * @param appxmllist 记录在APP中的文件列表
	 */
	private static void filtrateXmlList(List<File> sdkxmllist, List<File> appxmllist)
	{
		if ((sdkxmllist == null) || (appxmllist == null))
		{

			return;
		}
		HashMap<String, File> sdkHashMap = new HashMap<String, File>();
		for (File file : sdkxmllist)
		{
			// Keyed by bare file name, so when layout/a.xml and layout-land/a.xml are both found,
			// only the one listed last stays in the map.
			sdkHashMap.put(file.getName(), file);
		}
		HashMap<String, File> appHashMap = new HashMap<String, File>();
		for (File file : appxmllist)
		{
			appHashMap.put(file.getName(), file);
		}
		Set<String> sdkXmlNameSet = sdkHashMap.keySet();
		Iterator<String> it = sdkXmlNameSet.iterator();
		while (it.hasNext())
		{
			String filename = it.next();
			// Only names present on both sides are kept, so an SDK layout with no same-named app
			// file is never checked.
			if (appHashMap.containsKey(filename))
			{
				sdkFinalList.add(sdkHashMap.get(filename));
				appFinalList.add(appHashMap.get(filename));
			}
		}
	}

	/**
	 * 解析xml文件
	 * @param filelist 最终要解析的xml列表
	 * @return 解析结果
	 */
	private static Map<String, List<String>> parseXml(List<File> filelist)
	{
		Map<String, List<String>> fileMap = new HashMap<String, List<String>>();
		for (File file : filelist)
		{
			// A file that fails to parse maps to null; containSdkIds treats a null SDK list as
			// passing and a null app list as failing whenever the SDK side has ids.
			fileMap.put(file.getName(), XmlSeacher.parseXml(file));
		}
		return fileMap;
	}

	/**
	 * 比对sdk和app里相同文件名的id是否都存在,通过比对记录在文件里的ID集合
	 * 
	 * @param sdkmap 记录SDK中所有id的List
	 * @param appmap 记录APP中所有id的List
	 * 
	 * @return 判断是否全部存在(Boolean) true全部存在 false不全是存在即出现丢失
	 */
	private static boolean compareId(Map<String, List<String>> sdkmap, Map<String, List<String>> appmap)
	{
		Set<String> filenames = sdkmap.keySet();
		boolean allEquals = true;
		for (Iterator<String> iterator = filenames.iterator(); iterator.hasNext();)
		{
			String filename = iterator.next();
			boolean isequal = containSdkIds(sdkmap.get(filename), appmap.get(filename),filename);
			// Once false the flag stays false, but the loop goes on over all files so every
			// missing id is printed rather than only the first.
			if (!(allEquals && isequal))
			{
				allEquals = false;
			}
		}
		
		return allEquals;
	}

	/**
	 * 判断sdkIdList里的元素在appIdList里是否存在
	 * 
	 * @param sdkIdList SDK所有的id的List
	 * @param appIdList APP所有的id的List
	 * @param filename 文件名称
	 * 
	 * @return 判断sdkIdList的所有id是否都在appIdList里(Boolean)
	 */
	private static boolean containSdkIds(List<String> sdkIdList, List<String> appIdList,String filename)
	{
		boolean result;
		if (sdkIdList == null || sdkIdList.isEmpty())
		{
			// sdk的id集合为空，直接返回true
			result = true;
		} else
		{
			if (appIdList == null || appIdList.isEmpty())
			{
				// app的id集合为空返回false
				result = false;
			} else
			{
				// 需要初始化 默认为true
				result = true;
				// The loop does not stop at the first miss, so every absent id in this file gets
				// printed; each contains call scans the app list linearly.
				for (String id : sdkIdList)
				{
					// 假如sdk的id没有在app的id集合中 返回false
					if (!appIdList.contains(id))
					{
						System.out.print("{id=" + id + "; xml="+filename+"}\n");
						result = false;
					}
				}
			}
		}

		return result;
	}
}
