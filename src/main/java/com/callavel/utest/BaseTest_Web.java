/*
 * Base class for TestNG web tests. It boots ApplicationTest on the configured port with
 * auto-configured MockMvc. After injection it publishes the web context and MockMvc to
 * AppGlobalTest, where ControllerTestUtil picks up MockMvc. The static block does the same startup
 * as BaseTest when the class loads. multiThreadTestDe lets a test wait for work that finishes on
 * other threads.
 */
package com.callavel.utest;

import com.callavel.Application;
import com.callavel.ApplicationArgsDeal;

import java.util.function.BooleanSupplier;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockitoTestExecutionListener;
import org.springframework.test.annotation.Rollback;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestExecutionListeners;
import org.springframework.test.context.testng.AbstractTestNGSpringContextTests;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.context.WebApplicationContext;
import org.zen.frame.vendor.spring.global.SpringGlobal;

@TestExecutionListeners(listeners = MockitoTestExecutionListener.class)
@SpringBootTest(classes = ApplicationTest.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@Rollback(false)
@ContextConfiguration
@AutoConfigureMockMvc
public class BaseTest_Web extends AbstractTestNGSpringContextTests
{
	
    private static final Logger log = LoggerFactory.getLogger(BaseTest_Web.class);
	// spring容器
	@Autowired
	private WebApplicationContext webApplicationContext;

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	private SpringGlobal sg;

	/**
	 * This must have run before any ControllerTestUtil call; until then AppGlobalTest.MOCKMVC is
	 * still null.
	 */
	@PostConstruct
	public void init()
	{
		AppGlobalTest.WEBCONTEXT = webApplicationContext;
		AppGlobalTest.MOCKMVC = mockMvc;
	}

	static
	{
		// 是否进行初始化的判断
		boolean inited = false;
		try
		{
			inited = ApplicationArgsDeal.dealArgs(null);
			if (!inited) Application.init(null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 多线程校验，等主动作完成
	 * 
	 * @param myCheck 完成条件，每500毫秒检查一次
	 * @return 超时前是否已完成
	 */
	public boolean multiThreadTestDe(BooleanSupplier myCheck)
	{
		boolean result = false;
		long startTime = System.currentTimeMillis();
		long endTime = 0;
		int outTimeMin = 1; // 超时时间(分钟)
		// The condition is checked before each sleep, so a condition that is already true returns
		// at once. The timeout test comes after the sleep and breaks without a final check, which
		// gives roughly 120 checks over 60,000 ms.
		while (true)
		{
			// 检验
			if (myCheck.getAsBoolean())
			{
				result = true;
				break;
			}
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				// An interrupt only cuts the current sleep short. It is printed and polling
				// continues.
				e.printStackTrace();
			}
			// 超时中断
			endTime = System.currentTimeMillis();
			if ((endTime - startTime) >= (outTimeMin * 60 * 1000))
			{
				break;
			}
		}
		return result;
	}

}
