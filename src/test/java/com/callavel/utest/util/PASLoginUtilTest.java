/*
 * Checks PASLoginUtil's sign-in against one local WireMock server that serves the console and
 * vault URLs under different paths of the same port, with mappings loaded from stubs/pas. A right
 * password must yield exactly two cookies keyed by name, and a wrong one must fail with NotFound.
 */
package com.callavel.utest.util;

import static com.github.tomakehurst.wiremock.core.WireMockConfiguration.options;
import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertThrows;
import static org.testng.Assert.assertTrue;

import com.github.tomakehurst.wiremock.WireMockServer;

import java.util.Map;

import org.springframework.web.client.HttpClientErrorException;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * PASLoginUtil，stubs/pas 充当 PAS console 与 vault
 */
public class PASLoginUtilTest
{
	private WireMockServer pas;
	private String base;

	@BeforeClass
	public void start()
	{
		// The directory is relative, so the working directory must contain stubs/pas for the
		// mappings to load.
		pas = new WireMockServer(options().bindAddress("127.0.0.1").dynamicPort().usingFilesUnderDirectory("stubs/pas"));
		pas.start();
		base = "http://127.0.0.1:" + pas.port();
	}

	@AfterClass(alwaysRun = true)
	public void stop()
	{
		pas.stop();
	}

	@Test
	public void signsInAcrossConsoleAndVault() throws Exception
	{
		Map<String, String> cookies = PASLoginUtil.PASLogin(base + "/console", base + "/vault", "pasadmin", "Passw0rd", "t1");
		assertEquals(cookies.size(), 2);
		// Each value holds the whole cookie string, name=value followed by a semicolon; only that
		// leading part is compared.
		assertTrue(cookies.get("USERCENTERSESSION").startsWith("USERCENTERSESSION=uc-7f3a;"));
		assertTrue(cookies.get("WEBPORTALSESSIONID").startsWith("WEBPORTALSESSIONID=wp-user-9;"));
	}

	@Test
	public void wrongPasswordIsRefused()
	{
		assertThrows(HttpClientErrorException.NotFound.class,
			() -> PASLoginUtil.PASLogin(base + "/console", base + "/vault", "pasadmin", "wrong", "t1"));
	}
}
