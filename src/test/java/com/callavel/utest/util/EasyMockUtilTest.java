/*
 * Starts a local WireMock server on a random port, stubs two GET endpoints whose JSON wraps
 * results in success and data, and checks that EasyMockUtil returns only the data part as a list
 * or a map. Unstubbed paths must raise NotFound. The server starts once before the class's tests
 * and stops after them.
 */
package com.callavel.utest.util;

import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.core.WireMockConfiguration.options;
import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertThrows;

import com.github.tomakehurst.wiremock.WireMockServer;

import java.util.List;
import java.util.Map;

import org.springframework.web.client.HttpClientErrorException;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * EasyMockUtil，WireMock 充当 Easy Mock 服务
 */
public class EasyMockUtilTest
{
	private WireMockServer easyMock;
	private String base;

	@BeforeClass
	public void start()
	{
		easyMock = new WireMockServer(options().bindAddress("127.0.0.1").dynamicPort());
		easyMock.start();
		easyMock.stubFor(get("/mock/users").willReturn(okJson("{\"success\":true,\"data\":[{\"name\":\"tom\"},{\"name\":\"ann\"}]}")));
		easyMock.stubFor(get("/mock/users/7").willReturn(okJson("{\"success\":true,\"data\":{\"id\":7,\"name\":\"tom\"}}")));
		base = "http://127.0.0.1:" + easyMock.port();
	}

	/**
	 * alwaysRun stops the server even after failed or skipped tests, so the port is released.
	 */
	@AfterClass(alwaysRun = true)
	public void stop()
	{
		easyMock.stop();
	}

	@Test
	public void listAndMapComeFromData()
	{
		assertEquals(EasyMockUtil.getList(base + "/mock/users"), List.of(Map.of("name", "tom"), Map.of("name", "ann")));
		// The trailing 7 fills {id}, so the request hits /mock/users/7; the id must come back as
		// the Integer 7 for the map to be equal.
		assertEquals(EasyMockUtil.getMap(base + "/mock/users/{id}", 7), Map.of("id", 7, "name", "tom"));
	}

	@Test
	public void unmockedUrlIsNotFound()
	{
		// WireMock answers a request that matches no stub with 404, which must surface as
		// HttpClientErrorException.NotFound.
		assertThrows(HttpClientErrorException.NotFound.class, () -> EasyMockUtil.getList(base + "/mock/none"));
	}
}
