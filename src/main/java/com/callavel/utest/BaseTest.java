/*
 * Base class for TestNG tests that need the Spring context. When the class loads, its static block
 * runs startup first. Spring then boots ApplicationTest on the configured port and injects the web
 * context, and init publishes that context to AppGlobalTest. Propagation NEVER means no
 * test-managed transaction wraps the test methods. Rollback is off as well, so whatever the tests
 * write stays in the database.
 */
package com.callavel.utest;

import com.callavel.Application;
import com.callavel.ApplicationArgsDeal;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockitoTestExecutionListener;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.test.annotation.Rollback;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestExecutionListeners;
import org.springframework.test.context.testng.AbstractTransactionalTestNGSpringContextTests;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

/**
 * 对目前提供服务类的简单测试<br> 提供的功能<br>
 * 1)spring容器<br>
 * 缺点:<br>
 * 1)无法执行到contrller层<br>
 * 适用于做一般内部实现类功能测试
 */
@TestExecutionListeners(listeners = MockitoTestExecutionListener.class)
@SpringBootTest(classes = ApplicationTest.class,webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@Rollback(false)
@Transactional(propagation = Propagation.NEVER)
@ContextConfiguration
public class BaseTest extends AbstractTransactionalTestNGSpringContextTests
{
    private static final Logger log = LoggerFactory.getLogger(BaseTest.class);

	@Autowired
	private WebApplicationContext webApplicationContext;

	public static String testUrl = null;
	public static String newTestUrl = null;

	@PostConstruct
	public void init()
	{
		AppGlobalTest.WEBCONTEXT = webApplicationContext;
	}

	/**
	 * Runs once when the class loads, before the Spring context starts. If argument handling
	 * reports that nothing was initialized, the application is initialized directly. Any failure
	 * is printed and swallowed, so class loading still succeeds.
	 */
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
	 * Converts a 1-based page number to Spring Data's 0-based index. For example, curPage 3 with
	 * pageSize 20 gives page 2, which is rows 40 to 59. A curPage below 1 yields a negative index,
	 * which PageRequest rejects.
	 */
	protected Pageable getPageableFromRequest(int curPage, int pageSize, Sort sort)
	{
		Pageable pageable = null;
		if (sort == null)
		{
			pageable = PageRequest.of(curPage - 1, pageSize);
		}
		else
		{
			pageable = PageRequest.of(curPage - 1, pageSize, sort);
		}
		return pageable;
	}
}
