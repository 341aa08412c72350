/*
 * Command-line check that app layout XML files hold every id found in same-named SDK layouts;
 * args[0] is the SDK module path and args[1] the app path.
 */
package com.utils.xmlcomparator;

import com.utils.xmlcomparator.utils.XmlVerify;

/**
 * 入口：校验APP中的布局Xml是否包含SDK模块布局Xml中的全部id
 */
public class Main
{
	public static void main(String[] args) throws Exception
	{
		System.out.println("======================开始：Xml文件校验======================");
		if(args == null||args.length<2)
		{
			throw new Exception("无效的路径参数！");
		}
		System.out.println("path_sdk_module = "+args[0]);
		System.out.println("path_app = "+args[1] +"\n");
		// A false result, including when either path yields no XML files, becomes an exception so
		// the run fails.
		if(XmlVerify.compare(args[0], args[1]) == false)
		{
			throw new Exception("校验异常，请根据上面打印信息检查对应APP Xml中缺少的id！");
		}
		System.out.println("校验通过！\n");
	}
}
