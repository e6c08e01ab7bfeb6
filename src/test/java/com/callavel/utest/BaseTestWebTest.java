/*
 * Tests BaseTest_Web's ControllerTestUtil helpers against the echo endpoints: path variables, JSON
 * bodies and uploads must arrive intact, and passing a LoginUser_Private must make EchoController
 * report loggedIn while omitting it must not. It also checks that multiThreadTestDe waits on a
 * condition another thread sets.
 */
package com.callavel.utest;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import com.callavel.utest.util.ControllerTestUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.testng.annotations.Test;
import org.zen.frame.base.domain.obj.OutResult;
import org.zen.frame.vendor.spring.springdata.jpa.domain.model.vo.LoginUser_Private;

/**
 * BaseTest_Web 及其上的 ControllerTestUtil(MockMvc)
 */
public class BaseTestWebTest extends BaseTest_Web
{
	@Test
	public void postRequestWithAndWithoutLogin() throws Exception
	{
		OutResult anonymous = ControllerTestUtil.postRequestTest("/echo/out/{id}", Map.of("k", "v"), "5");
		assertEquals(anonymous.getDatas().get("id"), "5");
		assertEquals(anonymous.getDatas().get("body"), Map.of("k", "v"));
		assertEquals(anonymous.getDatas().get("loggedIn"), false);

		// The trailing 6 fills {id}; the login user must end up in the session attribute that
		// EchoController reads for loggedIn.
		OutResult loggedIn = ControllerTestUtil.postRequestTest("/echo/out/{id}", Map.of("k", "v"), new LoginUser_Private(), "6");
		assertEquals(loggedIn.getDatas().get("id"), "6");
		assertEquals(loggedIn.getDatas().get("loggedIn"), true);
	}

	@Test
	public void fileRequestWithAndWithoutLogin() throws Exception
	{
		// A new temp directory allows the fixed name note.txt, which must come back as fileName.
		Path file = Files.createTempDirectory("utest").resolve("note.txt");
		Files.writeString(file, "hello");
		OutResult anonymous = ControllerTestUtil.fileRequestTest(file.toString(), "note.txt", "/echo/file");
		assertTrue(anonymous.getSuccess());
		assertEquals(anonymous.getDatas().get("fileName"), "note.txt");
		assertEquals(anonymous.getDatas().get("content"), "hello");
		assertEquals(anonymous.getDatas().get("loggedIn"), false);

		OutResult loggedIn = ControllerTestUtil.fileRequestTest(file.toString(), "note.txt", "/echo/file", new LoginUser_Private());
		assertEquals(loggedIn.getDatas().get("loggedIn"), true);
	}

	@Test
	public void multiThreadTestDeWaitsForOtherThread()
	{
		AtomicBoolean done = new AtomicBoolean(false);
		new Thread(() ->
		{
			try
			{
				// The delay keeps done false when multiThreadTestDe starts, so the test expects it
				// to wait until the thread sets the flag.
				Thread.sleep(700);
			}
			catch (InterruptedException e)
			{
				return;
			}
			done.set(true);
		}).start();
		assertTrue(multiThreadTestDe(done::get));
		assertTrue(done.get());
	}
}
