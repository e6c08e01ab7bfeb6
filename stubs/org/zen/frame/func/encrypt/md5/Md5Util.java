// zen 框架的替身(stand-in for the zen frame, which no registry serves): 只有本项目调用的成员
package org.zen.frame.func.encrypt.md5;

import org.apache.commons.codec.digest.DigestUtils;

public class Md5Util
{
	/** @return 小写十六进制的 MD5 */
	public static String getMD5(String str)
	{
		return DigestUtils.md5Hex(str);
	}
}
