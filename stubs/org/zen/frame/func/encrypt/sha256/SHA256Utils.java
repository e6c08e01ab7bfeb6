// zen 框架的替身(stand-in for the zen frame, which no registry serves): 只有本项目调用的成员
package org.zen.frame.func.encrypt.sha256;

import org.apache.commons.codec.digest.DigestUtils;

public class SHA256Utils
{
	/** @return 小写十六进制的 SHA-256 */
	public static String sign(byte[] data)
	{
		return DigestUtils.sha256Hex(data);
	}
}
