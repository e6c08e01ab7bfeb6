// zen 框架的替身(stand-in for the zen frame, which no registry serves): 只有本项目调用的成员
package org.zen.frame.func.databus;

public class DatabusPool
{
	private static final Databus DATABUS = new Databus();

	/** @return 共用的数据总线 */
	public static Databus get()
	{
		return DATABUS;
	}
}
