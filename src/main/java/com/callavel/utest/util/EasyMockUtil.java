/*
 * Fetches a JSON object over REST with one shared RestTemplate and returns only its data field,
 * either as a list or as a map.
 */
package com.callavel.utest.util;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.web.client.RestTemplate;

/**
 * 用于解析easymock的rest请求返回的list与map数据
 */
public class EasyMockUtil
{
	private static RestTemplate restTemplate = new RestTemplate();

	/**
	 * args expand URI template variables in order. A null response body gives null, and a response
	 * with no data field also gives null.
	 */
	public static List getList(String url, Object... args)
	{
		EasyMockList easyMockList = restTemplate.getForObject(url, EasyMockList.class, args);
		if (easyMockList != null)
		{
			return easyMockList.getData();
		}
		return null;
	}

	public static Map getMap(String url, Object... args)
	{
		EasyMockMap easyMockMap = restTemplate.getForObject(url, EasyMockMap.class, args);
		if (easyMockMap != null)
		{
			return easyMockMap.getData();
		}
		return null;
	}

	/**
	 * 内部类，用于解析json
	 */
	@Getter
	@Setter
	@Accessors(chain = true)
	@ToString
	private static class EasyMockList
	{
		/**
		 * Lombok generates the accessors that Jackson uses to fill this field from the response's
		 * data field.
		 */
		private List data;
	}

	/**
	 * 内部类，用于解析json
	 */
	@Getter
	@Setter
	@Accessors(chain = true)
	@ToString
	private static class EasyMockMap
	{
		private Map data;
	}
}
