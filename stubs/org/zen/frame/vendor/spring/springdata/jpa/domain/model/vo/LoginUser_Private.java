// zen 框架的替身(stand-in for the zen frame, which no registry serves): 只有本项目调用的成员
package org.zen.frame.vendor.spring.springdata.jpa.domain.model.vo;

import java.io.Serializable;

/**
 * 登录用户，放在 session 的 $loginUser_Private 中
 */
public class LoginUser_Private implements Serializable
{
	private static final long serialVersionUID = 1L;
}
