/*
 * Username and password pair with chaining setters, nested under loginUser by LoginVO.
 */
package com.callavel.utest.vo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 前端登录用户信息
 */
@Getter
@Setter
@Accessors(chain = true)
@ToString
public class LoginUserFrontVO
{
	private String username;
	private String password;
}
