/*
 * Wraps a LoginUserFrontVO under the key loginUser, the shape of the JSON login body.
 */
package com.callavel.utest.vo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * json登录请求体
 */
@Getter
@Setter
@Accessors(chain = true)
@ToString
public class LoginVO
{
	private LoginUserFrontVO loginUser;
}
