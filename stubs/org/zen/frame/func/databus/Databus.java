// zen 框架的替身(stand-in for the zen frame, which no registry serves): 只有本项目调用的成员
package org.zen.frame.func.databus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 线程安全的键值数据总线
 */
public class Databus
{
	private final Map<String, Object> datas = new ConcurrentHashMap<>();

	public void set(String key, Object value)
	{
		datas.put(key, value);
	}

	public Object get(String key)
	{
		return datas.get(key);
	}
}
