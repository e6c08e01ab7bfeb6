package com.callavel;

/**
 * 启动参数处理
 */
public class ApplicationArgsDeal
{
	/**
	 * 是否进行初始化的判断
	 *
	 * @param args 启动参数
	 * @return Application.init 已执行过时为true
	 */
	public static boolean dealArgs(String[] args)
	{
		// The args are never read; only the flag set by Application.init decides.
		return Application.inited;
	}
}
