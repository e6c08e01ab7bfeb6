/*
 * Static slots that the base test classes' init hooks fill with the web context and MockMvc, for
 * the request helpers to read.
 */
package com.callavel.utest;

import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.context.WebApplicationContext;

public class AppGlobalTest {
	public static WebApplicationContext WEBCONTEXT = null;
	public static MockMvc MOCKMVC = null;
}
