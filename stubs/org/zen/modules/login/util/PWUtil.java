// zen 框架登录模块的替身(plain stand-in for the zen frame's sign-in step, not rebuilt): 密码原样返回
package org.zen.modules.login.util;

public class PWUtil
{
	public static String dealPw(String pw)
	{
		return pw;
	}
}
