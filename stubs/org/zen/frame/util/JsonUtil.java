// zen 框架的替身(stand-in for the zen frame, which no registry serves): 只有本项目调用的成员
package org.zen.frame.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil
{
	private static final ObjectMapper mapper = new ObjectMapper();

	public static String obj2Json(Object obj) throws JsonProcessingException
	{
		return mapper.writeValueAsString(obj);
	}
}
