/*
 * Tests BaseTest's helpers and the DDDCheckTestUtil and FrameApiTestUtil utilities against the
 * started server on port 8080 and its database. Most calls go to EchoController endpoints, which
 * send back what they receive, so each assertion compares what a utility built with what arrived.
 */
package com.callavel.utest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertThrows;
import static org.testng.Assert.assertTrue;

import com.callavel.ApplicationArgsDeal;
import com.callavel.utest.dddutil.DDDCheckTestUtil;
import com.callavel.utest.util.FrameApiTestUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.testng.annotations.Test;
import org.zen.frame.base.domain.obj.OutResult;

/**
 * BaseTest 及其上的 DDDCheckTestUtil、FrameApiTestUtil(相对地址，访问运行中的服务)
 */
public class BaseTestTest extends BaseTest
{
	@Test
	public void contextStartsWithDatabase()
	{
		// dealArgs returns Application.inited, so this holds only if Application.init ran before
		// the context started.
		assertTrue(ApplicationArgsDeal.dealArgs(null));
		assertEquals(AppGlobalTest.WEBCONTEXT.getEnvironment().getProperty("local.server.port"), "8080");
		assertEquals(jdbcTemplate.queryForObject("select 1", Integer.class), 1);
	}

	@Test
	public void pageableIsZeroBased()
	{
		// Page numbers passed in are one-based: page 2 becomes index 1, and a null sort gives an
		// unsorted Pageable.
		Pageable plain = getPageableFromRequest(2, 10, null);
		assertEquals(plain.getPageNumber(), 1);
		assertTrue(plain.getSort().isUnsorted());
		Pageable sorted = getPageableFromRequest(1, 5, Sort.by("name"));
		assertEquals(sorted.getPageNumber(), 0);
		assertEquals(sorted.getSort(), Sort.by("name"));
	}

	@Test
	public void checkUniqueRefusesSecondSave()
	{
		DDDCheckTestUtil.check_unique(new UniqueEntity().setName("a"), UniqueEntity.class, "UniqueEntity已存在");
		assertEquals(countRowsInTableWhere("unique_entity", "name = 'a'"), 1);
		// Both later calls must end in AssertionError: this one expects a different message, and
		// the next passes an entity with an id that no row has.
		assertThrows(AssertionError.class,
			() -> DDDCheckTestUtil.check_unique(new UniqueEntity().setName("b"), UniqueEntity.class, "other"));
		UniqueEntity notRefused = new UniqueEntity().setName("c");
		notRefused.setId("no-such-id");
		assertThrows(AssertionError.class,
			() -> DDDCheckTestUtil.check_unique(notRefused, UniqueEntity.class, "UniqueEntity已存在"));
	}

	@Test
	public void loginFormAndJson() throws Exception
	{
		// login_Form must send username and password as form fields, which /echo/form returns as a
		// flat map; login_Json must nest them under loginUser.
		assertEquals(FrameApiTestUtil.login_Form("/echo/form", "tom", "pw1").getBody(), "{\"username\":\"tom\",\"password\":\"pw1\"}");
		assertEquals(FrameApiTestUtil.login_Json("/echo/json", "tom", "pw1").getBody(),
			"{\"loginUser\":{\"username\":\"tom\",\"password\":\"pw1\"}}");
	}

	@Test
	public void loginFormFileIsMultipart() throws Exception
	{
		Path file = Files.createTempFile("key", ".txt");
		Files.writeString(file, "key-content");
		// The echo adds fileName and the UTF-8 text of the uploaded part beside the request
		// parameters, so these checks show the temp file went as a multipart upload and that t1
		// and k1 arrived as tenantalias and keyFile.
		String body = (String) FrameApiTestUtil.login_Form_File("/echo/file", "t1", "tom", "pw1", "c1", "file", file.toString(), "k1").getBody();
		assertTrue(body.contains("\"content\":\"key-content\""), body);
		assertTrue(body.contains("\"fileName\":\"" + file.getFileName() + "\""), body);
		assertTrue(body.contains("\"tenantalias\":\"t1\"") && body.contains("\"keyFile\":\"k1\""), body);
	}

	@Test
	public void postSendsBodyAndCookie() throws Exception
	{
		// The string SID=abc must reach the server as a cookie named SID, and the map as the JSON
		// body; post hands back the parsed OutResult.
		OutResult result = FrameApiTestUtil.post("/echo/out/7", Map.of("k", "v"), "SID=abc");
		assertTrue(result.getSuccess());
		assertEquals(result.getDatas().get("id"), "7");
		assertEquals(result.getDatas().get("body"), Map.of("k", "v"));
		assertEquals(result.getDatas().get("cookies"), Map.of("SID", "abc"));

		// This variant takes an already serialized JSON string and keeps the status with the body.
		ResponseEntity<OutResult> entity = FrameApiTestUtil.post_ResponseEntity("/echo/out/8", "{\"k\":\"w\"}");
		assertEquals(entity.getStatusCode(), HttpStatus.OK);
		assertEquals(entity.getBody().getDatas().get("body"), Map.of("k", "w"));
	}

	@Test
	public void getSendsCookiesAndKeepsRedirect() throws Exception
	{
		// Each name=value string in the list becomes its own cookie.
		assertEquals(FrameApiTestUtil.get("/echo/cookies", List.of("A=1", "B=2")).getBody(), "{\"A\":\"1\",\"B\":\"2\"}");
		// The 302 must come back as is, so get does not follow redirects; an empty cookie string
		// is accepted.
		ResponseEntity<String> redirect = FrameApiTestUtil.get("/echo/redirect", "");
		assertEquals(redirect.getStatusCode(), HttpStatus.FOUND);
		assertTrue(redirect.getHeaders().getLocation().toString().endsWith("/echo/cookies"));
	}

	@Test
	public void dealPasswordByLevel()
	{
		// Each level gives its own fixed lowercase hex digest of the same password.
		assertEquals(FrameApiTestUtil.dealPassword("secret", "level1"), "5eb65d433a752f20d1da4eb86c784c8a");
		assertEquals(FrameApiTestUtil.dealPassword("secret", "level2"), "9f9e3438b7f76ecf07cc21be5b7613c8540711552b6435541af8fabd4b58aba8");
	}
}
